/*
 * Shows the account's invitation summary and the actions around it. On creation it requests the
 * recommended-info endpoint with the account token and parses the reply into a RecommendInfo,
 * whose fields fill the text views. setReloadState switches the loading and reload panels around
 * that request: 1 before sending, 2 after a parsed success, and 0 on a network, code or parse
 * failure. Clicks bound by xUtils go to the copy, share, poster, reward or reload branches.
 * popWindow builds a full-screen popup with one save item that writes bitmap1 into the system
 * image store. thisState turns false in onDestroy, so a late response no longer fills the views.
 */
package com.sysaro.xianmai.fragment.invite;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.AddLVAdapter;
import com.sysaro.xianmai.bean.personalcenter.RecommendInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.invite.MoneyRewardActivity;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.XmImageLoader;

public class RecommendFragment extends BaseOfFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Host activity captured in onAttach; it is the context for every request, dialog, clipboard
     * lookup and intent here.
     */
    public FragmentActivity main;
    @ViewInject(R.id.reward)
    private TextView reward;
    @ViewInject(R.id.people)
    private TextView people;
    @ViewInject(R.id.loading)
    private LinearLayout loading;
    @ViewInject(R.id.reload)
    private LinearLayout reload;
    @ViewInject(R.id.invite_code)
    private TextView invite_code;
    @ViewInject(R.id.invite_code_url)
    private TextView invite_code_url;
    @ViewInject(R.id.copy)
    private TextView copy;
    @ViewInject(R.id.imageView)
    private ImageView imageView;
    @ViewInject(R.id.invite_desc)
    private TextView invite_desc;
    @ViewInject(R.id.valid_invite)
    private TextView valid_invite;
    @ViewInject(R.id.open_service_reward)
    private TextView open_service_reward;
    /**
     * Null until the first successful response; the copy branches and goShare check it before
     * reading from it.
     */
    RecommendInfo info;
    Bitmap bitmap1;
    /**
     * Set true in initialize and false in onDestroy; setLayout writes nothing while it is false.
     */
    Boolean thisState = true;
    /**
     * popupWindowSave is the save popup built by popWindow; popupWindow is only ever dismissed, in
     * the imageView_x branch of onClick.
     */
    PopupWindow popupWindow, popupWindowSave;

    @Override
    public void onAttach(Activity activity) {
        // The cast assumes the host is a FragmentActivity; any other host throws
        // ClassCastException here.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        // Injection must run before initialize, because setLoadData calls setReloadState, which
        // uses the injected loading and reload views.
        ViewUtils.inject(this, view); //注入view和事件
        initialize();
        return view;
    }

    //初始化视图
    public void initialize() {
        thisState = true;
        setLoadData();
        // The image comes from a fixed drawable resource and does not depend on the response.
        XmImageLoader.loadImage(main, imageView, R.drawable.colourful_recommend, 0, 0);
    }

    /**
     * 设置刷新的等待状态
     *
     * @param state 0:失败，1：等待，2：隐藏等待界面停止刷新动画
     */
    public void setReloadState(int state) {
        // State 0 shows reload in place of loading. Any value other than 0, 1 or 2 only shows
        // reload.
        switch (state) {
            case 0:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    //设置布局
    public void setLayout() {
        if (thisState) {
            // Only reached from onSuceed, after info has been assigned, so info is not null here.
            people.setText(info.getPeople());
            reward.setText(info.getReward());
            invite_code.setText(info.getInvite_code());
            // Wrapping the link in u tags makes Html.fromHtml render it underlined.
            invite_code_url.setText(Html.fromHtml("<u>" + info.getInvite_code_url() + "</u>"));
            info.getInvite_img();
            invite_desc.setText(info.getInvite_desc());
            valid_invite.setText(info.getValid_invite());
            open_service_reward.setText(info.getOpen_service_reward());
        }
    }

    //弹窗
    public void popWindow() {
        //判断是否已经打开
        if (popupWindowSave != null && popupWindowSave.isShowing()) {
            // Returning here stops a second popup from being stacked on one that is already open.
            return;
        }
        View popView = LayoutInflater.from(main).inflate(R.layout.pop_listview,
                null);
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        main.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The popup is sized to the full display in pixels, so its tinted background covers the
        // whole screen.
        popupWindowSave = new PopupWindow(popView, screenWidth, screenHeight);
        popupWindowSave.setFocusable(true);
        popupWindowSave.setOutsideTouchable(true);

        // ARGB colour whose alpha is 0x55, roughly one-third opaque black, used to dim the content
        // behind the list.
        ColorDrawable cd = new ColorDrawable(0x55000000);
        popupWindowSave.setBackgroundDrawable(cd);

        popupWindowSave.showAtLocation(popView, Gravity.TOP, 0, 0);

        LinearLayout linearLayout_back = (LinearLayout) popView.findViewById(R.id.linearLayout_root_pop);
        // The backdrop is registered here by hand, not by the @OnClick list, and onClick dismisses
        // popupWindowSave when it receives this id.
        linearLayout_back.setOnClickListener(this);
        ListView listView = (ListView) popView.findViewById(R.id.listView);

        List<String> courtList = new ArrayList<String>();
        // The list has a single entry, so position 0 in onItemClick always means save.
        courtList.add("保存到相册");

        AddLVAdapter adapter = new AddLVAdapter(courtList, main);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    /**
     * 分享
     */
    public void goShare() {
        if (MyApplication.shareImgUrl == null) { //防止报错
            MyApplication.shareImgUrl = "";
        }
        // Before info has loaded, or when the response has no share_config, tapping share does
        // nothing.
        RecommendInfo.Share_config share_config = info == null ? null : info.getShare_config();//分享时的配置参数
        // Sharing needs the configuration from the loaded response, so nothing is shared before
        // data arrives.
        if (share_config != null) {
            String title = share_config.getTitle();//标题
            String description = share_config.getDesc();//描述
            String url = share_config.getUrl();//分享之后的跳转
            String logo = share_config.getLogo();//分享时的图标
            // The title, description, link and logo from the response's share configuration are
            // passed to the common share helper.
            OtherStatic.showShare(main, null, false, title, description, url, logo, null, false);
        }
    }

    //获取数据
    public void setLoadData() {
        // The loading panel is shown first; one of the callbacks below later hides it or swaps it
        // for the reload panel.
        setReloadState(1);
        // The full address is the application's base URL followed by the endpoint path taken from
        // a string resource.
        String url = ((MyApplication) main.getApplicationContext()).getURL() + main.getString(R.string.Port_MyRecommended);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        // Request code 0 is the only code that Success and Failure handle, so both callbacks must
        // keep matching it.
        getKeep(null, url, params, 0, null, main);
    }

    //加入网络队列失败
    @Override
    public void Failure(Message message, int requestCode, Throwable error,
                        Object[] cannotBeNull) {
        switch (requestCode) {
            case 0:
                // The network error text is shown as a toast, and then the reload panel replaces
                // the loading panel.
                Hint.showToast(main, error.getMessage(), Toast.LENGTH_SHORT);
                setReloadState(0);
                break;
        }
    }

    //网络队列成功返回
    @Override
    public void Success(Message message, int requestCode, String content,
                        Object[] cannotBeNull) {
        switch (requestCode) {
            case 0://获取推荐信息
                // Each of the three outcomes ends the loading state: a parsed success hides both
                // panels, while a failure code or unreadable JSON shows the reload panel.
                GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content, RecommendInfo.class, new GsonStatic.SimpleSucceedCallBack<RecommendInfo>() {
                    @Override
                    public void onSuceed(RecommendInfo recommendInfo) {
                        // info is stored before setLayout runs, because setLayout reads every
                        // field from it.
                        info = recommendInfo;
                        setLayout();
                        setReloadState(2);
                    }

                    @Override
                    public void onFail(int code) {
                        setReloadState(0);
                    }

                    @Override
                    public void onJsonParserFail() {
                        setReloadState(0);
                    }
                });
                break;
        }
    }

    @Override
    @OnClick({R.id.imageview_wifi, R.id.textview_failure, R.id.textview_reload,
            R.id.copy, R.id.copy1, R.id.moneyReward, R.id.share, R.id.generalize})
    public void onClick(View view) {
        ClipboardManager cm;
        // The clipboard service is looked up on every click, though only the two copy branches use
        // it.
        cm = (ClipboardManager) main
                .getSystemService(Context.CLIPBOARD_SERVICE);
        int id = view.getId();
        if (id == R.id.generalize) { //生成海报
            Intent intent = new Intent(main, RecommendPosterActivity.class);
            startActivity(intent);

        } else if (id == R.id.moneyReward) {
            Intent intent = new Intent(main, MoneyRewardActivity.class);
            startActivity(intent);
        } else if (id == R.id.copy && info != null) { //复制
            // The copied text is recorded through MyDialog and placed on the clipboard, then a
            // dialog confirms the copy using a string resource.
            MyDialog.setClipLastText(getActivity(), info.getInvite_code());
            cm.setText(info.getInvite_code());
            MyDialog.popupDialog(main, main, "提示", main.getString(R.string.invitefriends_content15), "", "确定", true, false);
        } else if (id == R.id.copy1 && info != null) { //复制
            MyDialog.setClipLastText(getActivity(), info.getInvite_code_url());
            cm.setText(info.getInvite_code_url());
            MyDialog.popupDialog(main, main, "提示", main.getString(R.string.invitefriends_content15), "", "确定", true, false);
        } else if (id == R.id.linearLayout_root_pop) {//弹窗背景界面
            if (popupWindowSave != null
                    && popupWindowSave.isShowing()) {
                popupWindowSave.dismiss();
            }
        } else if (id == R.id.share) { //分享
            goShare();
        } else if (id == R.id.imageView_x) { //弹窗的x
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.imageview_wifi || id == R.id.textview_failure || id == R.id.textview_reload) {//重新加载
            setLoadData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Item clicks are filtered by the list's id, so only the save popup's list is handled.
        int id = adapterView.getId();
        if (id == R.id.listView) {
            //关闭窗口
            if (popupWindowSave != null && popupWindowSave.isShowing()) {
                // The popup is closed before the save is attempted, whatever the result.
                popupWindowSave.dismiss();
            }
            if (position == 0) {//保存
                // With no bitmap, the tap closes the popup and shows no dialog.
                if (bitmap1 != null) {
                    try {
                        // The bitmap is added to the system image store with the title myPhoto and
                        // an empty description.
                        MediaStore.Images.Media.insertImage(main.getContentResolver(), bitmap1, "myPhoto", "");
                        // From KitKat on, a media scan of the external storage root is requested;
                        // older versions get a media-mounted broadcast for the same path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                            scanIntent.setData(uri);
                            main.sendBroadcast(scanIntent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MEDIA_MOUNTED);
                            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                            main.sendBroadcast(intent);
                        }
                        //保存成功
                        MyDialog.popupDialog(main, main, "提示", "保存成功", "", "确定", true, false);
                    } catch (Exception e) {
                        //保存失败
                        MyDialog.popupDialog(main, main, "提示", "保存失败", "aa", "确定", true, false);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thisState = false;
    }
}
