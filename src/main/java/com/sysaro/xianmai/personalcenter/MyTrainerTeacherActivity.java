/*
 * Shows the user's training teacher's WeChat and QQ contact details and lets the user copy them or
 * save the WeChat QR image. onCreate binds the views, then initData posts the user's token to the
 * teacher endpoint with this activity as the callback, and Success fills or hides the WeChat and
 * QQ blocks from the parsed reply. Success also stores the QR image URL in group_img and the reply
 * in info, which the copy buttons and the save-to-album flow read later. Long-pressing the QR code
 * opens a full-screen popup list, whose single entry downloads that image.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.bean.personalcenter.MyTrainerTeacherInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.NativeUtil;
import net.zalvovan.util.XmImageLoader;

//我的培训老师
public class MyTrainerTeacherActivity extends BaseOfActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_copy_wx)
    TextView tvCopyWx;

    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;

    @BindView(R.id.iv_qq2)
    ImageView ivQq2;

    @BindView(R.id.ll_contain_qq)
    LinearLayout llContainQq;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.ll_contain)
    LinearLayout llContain;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;

    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.iv_qq_tip)
    ImageView ivQqTip;
    @BindView(R.id.tv_qq_tips)
    TextView tvQqTips;
    @BindView(R.id.tv_tips3)
    TextView tvTips3;
    @BindView(R.id.iv_qr_code2)
    LinearLayout ivQrCode2;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_qq)
    TextView tvQq;

    /**
     * Parsed reply from the teacher request; stays null until Success receives a non-null object,
     * so the copy handlers return early before that.
     */
    MyTrainerTeacherInfo info;

    /**
     * Full-screen popup built by popWindow; kept so a second long press does not stack another
     * one, and so a tap on its root or a list pick can dismiss it.
     */
    PopupWindow popupWindowSave;

    private PopupWindow loadingPopupWindow;
    private MyDialog loadingDialog;
    /**
     * URL of the WeChat QR image, set only when the reply has a WeChat block; the save-to-album
     * item returns without doing anything while it is null.
     */
    String group_img;

    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trainer_teacher);
        // Binding must come before the immersive title and initView calls below, because they use
        // the bound title views.
        ButterKnife.bind(this);
        //沉浸式代码配置
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        //修改状态栏颜色  true--黑色 false--白色
        OtherStatic.changStatusIconCollor(getActivity(),true);
        initView();
        initData();
        setLayout();
    }

    private void initView() {
        title.setText("我的培训老师");

    }

    /**
     * Left empty, so this screen does nothing when the base class calls it.
     */
    @Override
    public void checkShowClipDialog() {

    }

    @Override
    public void Success(Message msg, int what, String result, Object[] ParamsObject) {
        // Parsing and code checking happen in GsonStatic; only onSuceed changes the screen, and
        // parse errors and non-success codes are ignored here.
        GsonStatic.parserObjectAndCheckCode(getActivity(), gson, result, MyTrainerTeacherInfo.class, new GsonStatic.SimpleSucceedCallBack<MyTrainerTeacherInfo>() {
            @Override
            public void onJsonParserFail() {

            }

            @Override
            public void onSuceed(MyTrainerTeacherInfo success) {
                if (success == null)
                    return;
                info = success;
                // With no WeChat block, its row is hidden and the QQ row gets a 230 dp top margin,
                // so it sits lower on the screen in the WeChat row's place.
                if(info.getWeixin() == null){
                    rlWx.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlQq.getLayoutParams();
                    layoutParams.topMargin = OtherStatic.dip2px(MyTrainerTeacherActivity.this,230);
                    rlQq.setLayoutParams(layoutParams);
                }else{
                    rlWx.setVisibility(View.VISIBLE);
                    // Kept for the save-to-album item, which downloads from this same URL.
                    group_img = success.getWeixin().getUrl();
                    tvWx.setText(success.getWeixin().getNumber());
                    XmImageLoader.loadImage(getActivity(),ivQrCode,success.getWeixin().getUrl(),true);
                    // getIntroduce() is assumed non-null here; an empty introduction hides the tip
                    // line rather than showing a blank one.
                    if(success.getWeixin().getIntroduce().isEmpty()){
                        tvTip2.setVisibility(View.GONE);
                    }else{
                        tvTip2.setVisibility(View.VISIBLE);
                        tvTip2.setText(success.getWeixin().getIntroduce());
                    }
                }

                if(success.getQq() == null){
                    rlQq.setVisibility(View.GONE);
                }else{
                    rlQq.setVisibility(View.VISIBLE);
                    // The number is written only when present; otherwise tvQq keeps its layout
                    // text, which the QQ copy branch falls back to.
                    if(success.getQq().getNumber() != null)
                         tvQq.setText(String.valueOf(success.getQq().getNumber()));
                    if(success.getQq().getIntroduce().isEmpty()){
                        tvTips2.setVisibility(View.GONE);
                    }else{
                        tvTips2.setVisibility(View.VISIBLE);
                        tvTips2.setText(success.getQq().getIntroduce());
                    }

                }

            }

            @Override
            public void onFail(int rspCode) {

            }
        });
    }

    @Override
    public void Failure(Message msg, int what, Throwable e, Object[] ParamsObject) {
        Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    @com.lidroid.xutils.view.annotation.event.OnClick({R.id.linearLayout_root_pop, R.id.back})
    public void onClick(View v) {
        // The keyboard is hidden on every click before the view is dispatched.
        OtherStatic.setHiddenKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.linearLayout_root_pop:
                if (popupWindowSave != null && popupWindowSave.isShowing()) {
                    popupWindowSave.dismiss();
                }
                break;
        }
    }

    @OnClick({R.id.back, 2131296979, R.id.tv_tips, R.id.tv_copy_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_copy_wx:
                if (info == null)
                    return;
                // Copies the WeChat number when there is one; otherwise it copies whatever tvWx
                // currently shows.
                if(info.getWeixin().getNumber() != null){
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(String.valueOf(info.getWeixin().getNumber()));
                }else
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(tvWx.getText());
                MyDialog.popupToast2(getActivity(),"复制成功",3000);
                break;
            // The tv_tips view acts as the QQ copy button; besides the clipboard, the QQ number is
            // also passed to MyDialog.setClipLastText.
            case R.id.tv_tips:
                if (info == null)
                    return;
                if(info.getQq().getNumber() != null){
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(String.valueOf(info.getQq().getNumber()));
                    MyDialog.setClipLastText(MyTrainerTeacherActivity.this.getActivity(),String.valueOf(info.getQq().getNumber()));
                }else
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(tvQq.getText());
                MyDialog.popupToast2(getActivity(),"复制成功",3000);
                break;
        }
    }


    /**
     * Builds the save popup each time it is opened, unless one is already showing. It covers the
     * whole screen, using the display width and height in pixels, and lists a single entry, so
     * position 0 in onItemClick is always the save action.
     */
    public void popWindow() {

        if (popupWindowSave != null && popupWindowSave.isShowing()) {
            return;
        }

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_listview, null);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int popWindowWidth = displayMetrics.widthPixels;

        int popWindowHeight = displayMetrics.heightPixels;
        popupWindowSave = new PopupWindow(popView, popWindowWidth, popWindowHeight);
        popupWindowSave.setFocusable(true);
        popupWindowSave.setOutsideTouchable(true);
        // A background drawable is set, so the outside-touchable and focusable settings above can
        // dismiss the popup on back or on an outside touch.
        popupWindowSave.setBackgroundDrawable(new ColorDrawable(0x55000000));
        popupWindowSave.showAtLocation(popView, Gravity.TOP, 0, 0);

        LinearLayout pop_root = (LinearLayout) popView.findViewById(R.id.linearLayout_root_pop);
        pop_root.setOnClickListener(this);

        ListView listView = (ListView) popView.findViewById(R.id.listView);
        List<String> stringList = new ArrayList<>();
        stringList.add("保存到相册");
        AddLVAdapter adapter = new AddLVAdapter(stringList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


    }

    private void initData() {
        // The endpoint is the application base URL plus the path in R.string.My_Trainer_Teacher;
        // the reply comes back through Success or Failure.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.My_Trainer_Teacher);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        this.getKeep(null, url, params, 0, null,this);
    }
    /**
     * Must run after ButterKnife.bind, because it uses ivQrCode. It loads group_img into the QR
     * view, which does nothing useful if the reply has not set it yet, and creates the
     * loadingDialog used by the download callbacks.
     */
    public void setLayout(){
        loadingDialog = new MyDialog();
        XmImageLoader.loadImage(getActivity(),ivQrCode,group_img);
        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popWindow();
                // Returning false leaves the long press unconsumed, so other touch handling on the
                // view still runs.
                return false;
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only list clicks from the save popup are handled; the popup is dismissed before the
        // download starts.
        if (parent.getId() == R.id.listView) {
            if (popupWindowSave != null && popupWindowSave.isShowing()) {
                popupWindowSave.dismiss();
            }
            if (position == 0) {
                if (group_img == null)
                    return;
                if (NativeUtil.avaiableMedia()) {
                    // The file name is the part of the URL after its last slash, so a URL ending
                    // in "/qr/a1.png" is saved as "a1.png".
                    int index = group_img.lastIndexOf("/");
                    String fileName = group_img.substring(index + 1);
                    XmImageLoader.downloadImage(getActivity(),group_img,fileName
                    ,new XmImageLoader.XmImageDownloader() {

                            // onSuccess and onFailure both dismiss the progress popup that onStart
                            // created, then report the outcome in a dialog.
                            @Override
                            public void onSuccess() {
                                loadingPopupWindow.dismiss();
                                MyDialog.popupDialog(getActivity(), getActivity(), "提示", "已保存到手机相册", "", "确定", true, false);
                            }

                            @Override
                            public void onStart() {
                                loadingPopupWindow = loadingDialog.popupProgressDialog(MyTrainerTeacherActivity.this.getActivity());
                            }

                            @Override
                            public void onFailure() {
                                loadingPopupWindow.dismiss();
                                MyDialog.popupDialog(getActivity(), getActivity(), "提示", "保存失败", "", "确定", true, false);
                            }
                    });
                } else {
                    Toast.makeText(getActivity(), "没有SD卡，不能保存图片", Toast.LENGTH_SHORT).show();

                }
            }

        }
    }
}
