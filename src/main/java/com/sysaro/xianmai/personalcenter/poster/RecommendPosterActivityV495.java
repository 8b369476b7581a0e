/*
 * Shows an invite screen with a horizontal carousel of poster cards, the user's invite code, and
 * buttons to copy the code, open the rules page, share a link, share the centred poster or save it
 * to the photo album. onCreate binds the views, registers with EventBus and styles the title bar,
 * then initialize builds the title and carousel and sends the poster request tagged with flag 0.
 * Success parses that response into mInfo and fills the code text and the adapter. The rules, copy
 * and share-link handlers stop early while mInfo is still null. Sharing and saving a poster both
 * take the card found by getCurrentItemView, which relies on the carousel's child count and on
 * mCardScaleHelper's offset.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbRequestParams;
import com.mob.tools.utils.BitmapHelper;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.PosterV495Info;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.personalcenter.view.CardScaleHelper;
import com.sysaro.xianmai.personalcenter.view.SpeedRecyclerView;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import net.zalvovan.util.NativeUtil;

import org.greenrobot.eventbus.EventBus;

public class RecommendPosterActivityV495 extends BaseOfFragmentActivity {


    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.textView_setIP)
    TextView textViewSetIP;
    @BindView(R.id.setIP)
    FrameLayout setIP;
    @BindView(R.id.linearLayout_root_title)
    LinearLayout linearlayout_root_title;

    @BindView(R.id.tv_ask)
    TextView tvAsk;
    @BindView(R.id.tv_ask_code)
    TextView tvAskCode;
    @BindView(R.id.tv_ask_code_btn)
    TextView tvAskCodeBtn;

    @BindView(R.id.recyclerView)
    SpeedRecyclerView recyclerView;

    @BindView(R.id.linearlayout_content)
    LinearLayout linearlayoutContent;
    @BindView(R.id.iv_coupon_empty)
    LinearLayout ivCouponEmpty;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.linearLayout_root)
    LinearLayout linearLayoutRoot;

    @BindView(R.id.tv_share_link)
    TextView tvShareLink;
    @BindView(R.id.tv_share_placard)
    TextView tvSharePlacard;
    @BindView(R.id.tv_save_placard)
    TextView tvSavePlacard;


    LinearLayoutManager linearLayoutManager;
    PostChangeReclerViewGalleryAdapter adapter;

    /**
     * Set only in setReclerViewGallery; getCurrentItemView dereferences it, so that method must
     * not run before initialize.
     */
    private CardScaleHelper mCardScaleHelper = null;
    /**
     * Stays null until a flag-0 response parses to a non-null result; Success is its only writer.
     */
    PosterV495Info mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_change_v495);
        // Binding has to follow setContentView, because the required views are looked up in the
        // inflated layout and the lookup fails if they are absent.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        //设置底部虚拟按键
        OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
        linearlayout_root_title.setBackgroundColor(Color.WHITE);
        OtherStatic.changStatusIconCollor(getActivity(), true);

        initialize();
    }

    /**
     * The carousel must be built before the request is sent, because Success calls adapter.setList
     * and the adapter is created in setReclerViewGallery.
     */
    private void initialize() {

        setTitle();
        setReclerViewGallery();
        setLoadCateData();//获取数据
    }


    /**
     * 添加图片滚动视图
     */
    private void setReclerViewGallery() {
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PostChangeReclerViewGalleryAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // 初始化图片放大缩小组件
        mCardScaleHelper = new CardScaleHelper();
        // The carousel starts with the first card as the current item.
        mCardScaleHelper.setCurrentItemPos(0);
        mCardScaleHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText("邀请好友");
        setIP.setVisibility(View.VISIBLE);
        textViewSetIP.setText("邀请规则");
        textViewSetIP.setVisibility(View.VISIBLE);
    }

    /**
     * 加载获取海报信息的接口
     */
    public void setLoadCateData() {
        // The endpoint is the application's base URL plus a path from string resources, sent with
        // the account token; flag 0 is the tag Success checks to recognise this response.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_Poster_CategoryV495);
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getInstance().getToken());
        getKeep(null, url, params, 0, null, this);
    }


    @Override
    public void Failure(Message msg, int flag, Throwable error, Object[] obj) {
        // For flag 1 the first extra object is treated as a progress popup and dismissed if it is
        // showing; the error dialog below is shown for any flag whose error has a non-empty
        // message.
        if (flag == 1) {
            if (obj != null && obj.length > 0) {
                PopupWindow popupProgress = (PopupWindow) obj[0];
                if (popupProgress != null && popupProgress.isShowing()) {
                    popupProgress.dismiss();
                }
            }
        }

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            //自定义只有确定按钮
            MyDialog.popupDialog(getActivity(), getActivity(), "提示", error.getMessage(), "",
                    "确定", true, false);
        }
    }

    @Override
    public void Success(Message msg, int flag, String content, Object[] obj) {
        if (flag == 0) {
            GsonStatic.parserObjectAndCheckCode(getActivity(), gson, content,
                    PosterV495Info.class, new GsonStatic.SimpleSucceedCallBack<PosterV495Info>() {
                        @Override
                        public void onSuceed(PosterV495Info objResult) {
                            // A null result leaves the screen and mInfo exactly as they were.
                            if (objResult == null) {
                                return;
                            }
                            mInfo = objResult;
                            tvAskCode.setText(objResult.getInvite_info().getInvite_code());

                            // The same invite code is passed to the adapter along with the poster
                            // list.
                            adapter.setList(objResult.getPosts(), objResult.getInvite_info().getInvite_code());
                        }
                    });
        }
    }

    @Override
    public void checkShowClipDialog() {
        //父类活动中执行了此方法 此界面不做任何操作
    }


    @OnClick({R.id.back, R.id.setIP, R.id.tv_ask_code_btn, R.id.tv_share_link, R.id.tv_share_placard, R.id.tv_save_placard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.setIP:
                if (mInfo == null) {
                    return;
                }
                //邀请规则
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), WebActivity.class);
                bundle.putBoolean("state", true);
                // A null rule URL is replaced by an empty string, so the extra is always a
                // non-null String.
                bundle.putString("value", mInfo.getInvite_info().getInvite_rule_url() == null ? "" : mInfo.getInvite_info().getInvite_rule_url());
                bundle.putString("title", "邀请规则");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_ask_code_btn:

                // Without loaded info the button only shows a toast and copies nothing.
                if (mInfo == null) {
                    MyDialog.popupToast2(getActivity(), "邀请码为空", 1500);
                    return;
                }
                // A non-null code from the response is copied; otherwise the text shown in
                // tvAskCode is copied. In both cases the same text goes to
                // MyDialog.setClipLastText as well.
                if (mInfo.getInvite_info().getInvite_code() != null) {
                    ClipboardManager cmb = (ClipboardManager) this.getSystemService     //获取系统剪贴板
                            (Context.CLIPBOARD_SERVICE);
                    cmb.setText(String.valueOf(mInfo.getInvite_info().getInvite_code()));
                    MyDialog.setClipLastText(getActivity(), String.valueOf(mInfo.getInvite_info().getInvite_code()));

                } else {
                    ClipboardManager cmb = (ClipboardManager) this.getSystemService     //获取系统剪贴板
                            (Context.CLIPBOARD_SERVICE);
                    cmb.setText(tvAskCode.getText());
                    MyDialog.setClipLastText(getActivity(), tvAskCode.getText().toString());
                }
                MyDialog.popupToast2(getActivity(), "复制成功", 3000);
                break;
            case R.id.tv_share_link://分享链接
                if (mInfo == null) {
                    return;
                }
                shareLink();
                break;
            case R.id.tv_share_placard:
                // Stored in the field, then shared only when a card view exists; with no children
                // nothing happens.
                shareView = getCurrentItemView();
                if (shareView != null) {
                    requestSharePosterApi(shareView);
                }
                break;
            case R.id.tv_save_placard:
                // Saving goes through the permission flow below rather than calling savePhoto
                // directly.
                checkPermision();
                break;
        }
    }


    private void checkPermision() {
        // On API 29 and above the photo is saved with no storage permission request. Below that, a
        // missing permission first shows an explanation dialog whose confirm button starts the
        // request, while an already granted permission goes straight into the same request chain,
        // which calls savePhoto when granted.
        if (Build.VERSION.SDK_INT >= 29) {
            savePhoto();
        } else {
            // A one-element array lets the click listener reach the dialog, which is only assigned
            // after the listener has been created.
            final PopupWindow[] dialogNew = {null};
            if (!AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = NativeUtil.noticeSaveImage();
                dialogNew[0] = MyDialog.popupDialogNew(this, this, "保存图片到相册权限使用说明", message,
                        "暂不开启", "去开启", false, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authCarmraPermission();
                                if (dialogNew[0] != null) {
                                    dialogNew[0].dismiss();
                                }
                            }
                        });
            } else {
                authCarmraPermission();
            }
        }
    }

    /**
     * 申请操作储存卡权限
     */
    protected void authCarmraPermission() {

        AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        //一个权限组里面权限同时通过
                        savePhoto();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        // A permanently denied permission gets a two-button dialog that leads to
                        // the app's settings page; an ordinary denial gets a single-button notice.
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {

                            //定义两个按钮的对话框
                            MyDialog.popupDialog(getActivity(), this, "提示", "没有获取储存权限，无法分享图片", "取消", "去设置", null,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //去设置页面
                                            AndPermission.permissionSetting(getActivity()).execute();
                                        }
                                    });
                        } else {
                            //自定义只有确定按钮
                            MyDialog.popupDialog(getActivity(), this, "提示", "没有获取储存权限，无法分享图片",
                                    "", "确定", true, false);
                        }
                    }
                }).start();
    }

    View shareView;

    /**
     * 保存图片
     */
    private void savePhoto() {
        // The card is read again here, so the saved image is whichever card is centred at save
        // time, not the one last shared.
        shareView = getCurrentItemView();
        if (NativeUtil.avaiableMedia()) {
            try {
                // The view is rendered at its current size. If no card view exists, reading its
                // width throws, and the catch below shows the same failure dialog.
                Bitmap bitmapFamily = BitmapHelper.captureView(shareView, shareView.getWidth(), shareView.getHeight());
                // The millisecond timestamp keeps repeated saves from reusing a file name.
                String photoName = "viewShare" + System.currentTimeMillis() + ".png";
                boolean state = OtherStatic.saveBmpToAlbum(getActivity(), bitmapFamily, photoName, 100);
                // The bitmap is released once the album call returns, whether the save worked or
                // not.
                bitmapFamily.recycle();
                if (state) {
                    MyDialog.popupToast2(getActivity(), "图片已保存到手机相册 ", 5000);
                } else {
                    //自定义只有确定按钮
                    MyDialog.popupDialog(getActivity(), this, "提示", "保存失败", "",
                            "确定", true, false);
                }
            } catch (Throwable t) {
                //自定义只有确定按钮
                MyDialog.popupDialog(getActivity(), this, "提示", "保存失败", "",
                        "确定", true, false);
                t.printStackTrace();
            }
        } else {
            //自定义只有确定按钮
            MyDialog.popupDialog(getActivity(), this, "提示", "没有SD卡，不能完成操作", "",
                    "确定", true, false);
        }
    }


    //获取当前居中显示的控件
    public View getCurrentItemView() {
        // Null before binding, or after the binding has been cleared.
        if (recyclerView == null) {
            return null;
        }
        //有三个子控件时中间的为当前项
        if (recyclerView.getChildCount() == 3) {
            return recyclerView.getChildAt(1);
        }

        // With other child counts the offset decides: for example, two children and an offset of 4
        // return child 0, and an offset of 25 returns child 1. With a single child, an offset of
        // 10 or more asks for index 1, and getChildAt returns null for it.
        if (mCardScaleHelper.getmCurrentItemOffset() < 10) {
            return recyclerView.getChildAt(0);
        } else {
            return recyclerView.getChildAt(1);
        }
    }

    /**
     * 显示海报分享视图
     */
    private void requestSharePosterApi(View shareView) {
        // The centred card view is handed to OtherStatic.showShareView together with fixed option
        // flags.
        OtherStatic.showShareView(RecommendPosterActivityV495.this, shareView, true, false, null, true, null, null);
    }

    /**
     * 默认分享标题和内容
     */
    String shareTitle = "火遍全网的兼职任务";
    String shareContent = "开启您的副业之旅，家庭和事业两不误！";

    private void shareLink() {
        // Without a share URL the link share is silently skipped.
        if (mInfo == null || mInfo.getInvite_info() == null || TextUtils.isEmpty(mInfo.getInvite_info().getShare_invite_url())) {
            return;
        }
        if (!TextUtils.isEmpty(mInfo.getInvite_info().getShare_title())) {
            shareTitle = mInfo.getInvite_info().getShare_title();
        }
        if (!TextUtils.isEmpty(mInfo.getInvite_info().getShare_content())) {
            shareContent = mInfo.getInvite_info().getShare_content();
        }
        // The link card uses the server's title, content and URL, with MyApplication.image_url as
        // its image.
        OtherStatic.showShare(getActivity(), null, false, shareTitle, shareContent, mInfo.getInvite_info().getShare_invite_url(),
                MyApplication.image_url,
                null, 0, 0, false, null, null, null, null, true, null, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with result code 1 shows the success toast; every other result is
        // ignored.
        if (requestCode == 200 && resultCode == 1) {
            MyDialog.popupToast2(getActivity(), "分享成功", 1500);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
