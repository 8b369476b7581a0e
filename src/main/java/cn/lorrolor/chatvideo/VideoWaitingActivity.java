/*
 * Shows the wait screen for an incoming or outgoing video call, with the agent's icon and name, an
 * optional description and a looping ring tone. An incoming call (type 0, also the default when
 * the extra is missing) waits for the user to answer or exit. An outgoing call (type 1) hides the
 * answer button and asks the SDK to start the video chat. Messages on the CHAT_VIDEO observer
 * channel then open ChatVideoActivity, report a cancellation or close the screen, while
 * mobile-data and network-error notices from the base activity run checkNet.
 */
package cn.lorrolor.chatvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.api.impl.XNSDKUICore;
import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.common.XNGeneralDialog;
import cn.lorrolor.utils.entity.ObMsgBean;
import cn.lorrolor.utils.imageutil.ImageShow;
import cn.lorrolor.utils.permisions.PermissionUtils;

import com.lorrolor.nttools.MD5Util;
import com.lorrolor.nttools.NetUtil;
import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

/**
 * <strong>视频等待</strong>
 * <p>Class name: VideoWaitingActivity </p>
 */
public class VideoWaitingActivity extends NBaseActivity implements View.OnClickListener, ObserverTools.OnObserverToolListener, NBaseActivity.OnNetWorkListener {
    private ImageView iconImg, loadingImg;
    private View anwserBtn;
    private TextView kfNameIV, hintIv;
    /**
     * Values expected in the ACTIVITY_TYPE extra; any other value makes startVideo do nothing,
     * just as for answer.
     */
    public static final int ACTIVITY_TYPE_ANSWER = 0;//接听电话
    private static final int ACTIVITY_TYPE_CALL = 1;//拨打
    private static String ACTIVITY_TYPE = "ACTIVITY_TYPE";
    private static final String KEY_CONVER_ID = "KEY_CONVER_ID";
    private static final String KEY_DESCRIPTION = "KEY_DESCRIPTION";
    private int activityType;
    private String converId;
    private String description;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as the
     * application context.
     */
    public static void startActivity(Context context, int activityType, String converId, String description) {
        Intent intent = new Intent(context, VideoWaitingActivity.class);
        intent.putExtra(ACTIVITY_TYPE, activityType);
        intent.putExtra(KEY_CONVER_ID, converId);
        intent.putExtra(KEY_DESCRIPTION, description);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_video_waiting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        checkPermission();
        setOnNetWorkListener(this);
        Intent intent = getIntent();
        // Falls back to 0, the answer type, when the extra is absent.
        activityType = intent.getIntExtra(ACTIVITY_TYPE, 0);
        converId = intent.getStringExtra(KEY_CONVER_ID);
        description = intent.getStringExtra(KEY_DESCRIPTION);
        // startVideo reads activityType and anwserBtn, so it must run after initView and after the
        // extras are read.
        startVideo();
        // The agent icon is cached under picthumbdir as the MD5 of its URL plus .jpg, so the same
        // URL always maps to the same file. nt_cust_serv is passed for both fallback drawables.
        NConversationManager conversationManager = NSDKMsgUtils.getInstance().getConversationManager();
        //欲显示的图片的地址
        ImageShow.getInstance(VideoWaitingActivity.this).DisplayImage(1, GlobalUtilFactory.getGlobalUtil().picthumbdir + MD5Util.encode(conversationManager.waiterIconUrl) + ".jpg",
                conversationManager.waiterIconUrl, iconImg, null, R.drawable.nt_cust_serv, R.drawable.nt_cust_serv, true, null);
        ImageShow.getInstance(VideoWaitingActivity.this).DisplayImage(5, GlobalUtilFactory.getGlobalUtil().picthumbdir, R.drawable.nt_chat_video_waiting_loading, loadingImg);

        kfNameIV.setText(conversationManager.waitername);
        if (!TextUtils.isEmpty(description)) {
            hintIv.setText(description);
        }
        // Registered before the ring starts; onNext handles the outcome of the call, and onDestroy
        // clears the CHAT_VIDEO observers.
        ObserverTools.getInstance(ObMsgBean.CHAT_VIDEO).addXNObserver(this, this);
        mediaPlayer = MediaPlayer.create(this, R.raw.ring);
        // The ring loops until onDestroy releases the player.
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    private MediaPlayer mediaPlayer;

    /**
     * On mobile data, a dialog asks the user to confirm: cancel finishes the activity and confirm
     * keeps waiting. With no network, a toast is shown and the activity finishes. On Wi-Fi nothing
     * happens.
     */
    private void checkNet() {
        if (NetUtil.isMobileNet(context)) {
            XNGeneralDialog dialog = new XNGeneralDialog(this);
            dialog.builder(dialog, getString(R.string.xn_video_waiting_mobile_net_hint), getString(R.string.xn_confirm), getString(R.string.xn_cancel), new XNGeneralDialog.OnCustomDialogListener() {
                @Override
                public void back(String name) {
                    finish();
                }

                @Override
                public void confirm(String password) {

                }
            });
            dialog.show();
        } else if (!GlobalUtilFactory.getGlobalUtil().checkNetState()) {
            ToastUtils.getInstance().showToast(this, getString(R.string.nt_exit_not_net_video_chat));
            finish();
        } else {
            //WIFI网络
        }
    }

    /**
     * 检查授权
     */
    private boolean checkPermission() {
        // Before Android 6.0, a blocked camera or a true checkAudioPermission result calls
        // permissionFail and returns true. Otherwise the four permissions are requested with code
        // 9.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  //小于6.0的手机直接判断是否被禁用和
            boolean canUse = PermissionUtils.cameraIsCanUse();  //判断相机是否被禁用
            if (!canUse || PermissionUtils.checkAudioPermission(context)) {
                permissionFail();
                return true;
            }
        }
        String[] perssionArr = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        // Unlike ChatVideoActivity, a REQUESTED result only toasts and does not finish.
        int apply = XNSDKUICore.getInstance().setPermissions((Activity) context, 9, perssionArr);
        if (apply == PermissionUtils.REQUESTED) {  //授权失败
            permissionFail();
        }
        return false;
    }

    /**
     * Shared by both branches of checkPermission; it only shows the toast and leaves closing to
     * other paths.
     */
    private void permissionFail() {
        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.xn_toast_videoauthority));
    }

    private void startVideo() {
        if (activityType == ACTIVITY_TYPE_ANSWER) {
            //接听电话 目前不用处理
        } else if (activityType == ACTIVITY_TYPE_CALL) {
            // The calling side does not answer its own call, so the answer button is hidden before
            // the SDK starts the video chat.
            anwserBtn.setVisibility(View.GONE);
            NSDKMsgUtils.getInstance().startChatVideo();
        }
    }

    private void initView() {
        View exitIv = findViewById(R.id.nt_iv_video_waiting_exit);
        iconImg = findViewById(R.id.nt_iv_video_waiting_kficon);
        hintIv = findViewById(R.id.nt_tv_video_waiting_kf_hint);
        kfNameIV = findViewById(R.id.nt_tv_video_waiting_kf_name);
        anwserBtn = findViewById(R.id.nt_iv_video_waiting_answer);
        loadingImg = findViewById(R.id.nt_iv_video_waiting_loading);

        anwserBtn.setOnClickListener(this);
        exitIv.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Exit refuses the call through the SDK, then closes. Answer first joins the video chat,
        // then opens the call screen and closes this one.
        if (id == R.id.nt_iv_video_waiting_exit) {
            NSDKMsgUtils.getInstance().refuseVideoChat();
            finish();
        } else if (id == R.id.nt_iv_video_waiting_answer) {//接听电话
            NSDKMsgUtils.getInstance().jionVideoChat();
            ChatVideoActivity.startActivity(this);
            finish();
        }
    }

    @Override
    public void onNext(int what, Object... obj) throws Exception {
        // Codes: 1 opens the call screen; 4 shows obj[0] as a cancel hint, both as a toast and as
        // a chat text message, then closes; 5 closes silently; other codes are ignored.
        switch (what) {
            case 1://进入视频
                ChatVideoActivity.startActivity(this);
                finish();
                break;
            case 4://取消视频
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String cancelHint = obj[0].toString();
                            ToastUtils.getInstance().showToast(GlobalUtilFactory.appContext, cancelHint);
                            NSDKMsgUtils.getInstance().showRightTextMsg(cancelHint,2);
                        } catch (Exception e) {
                            // 提示失败时忽略
                        }
                    }
                });
                finish();
                break;
            case 5:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the CHAT_VIDEO observers registered in initData and releases the ring player.
        ObserverTools.getInstance(ObMsgBean.CHAT_VIDEO).deleteObservers();
        mediaPlayer.release();
    }

    /**
     * No prompt is needed on Wi-Fi.
     */
    @Override
    public void onWIFI() {
    }

    /**
     * Mobile data and network errors both go through checkNet, which either shows the confirm
     * dialog or finishes the activity.
     */
    @Override
    public void onMOBILE() {
        checkNet();
    }

    @Override
    public void onERROR() {
        checkNet();
    }

}
