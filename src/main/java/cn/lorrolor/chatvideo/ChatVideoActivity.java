/*
 * Runs the live video call screen. It reads the agent name and the channel id, registers itself as
 * the status listener of the VideoChatProxy singleton, shows the local preview in a floating
 * window and joins the channel. Engine callbacks post view updates to the UI thread to attach,
 * hide or drop the remote video. An observer on the CHAT_VIDEO_TIME channel drives the
 * elapsed-time label. Camera, microphone and camera-direction choices are written to the shared
 * NConversationManager, so if the proxy reports the room as already started when the screen opens,
 * those choices are applied again instead of asking for permissions.
 */
package cn.lorrolor.chatvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lorrolor.api.Lorrolor;
import cn.lorrolor.api.impl.XNSDKUICore;
import cn.lorrolor.base.NBaseActivity;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.conversation.NConversationManager;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.utils.base.GlobalUtilFactory;
import cn.lorrolor.utils.common.ObserverTools;
import cn.lorrolor.utils.entity.ObMsgBean;
import cn.lorrolor.utils.permisions.PermissionUtils;
import cn.lorrolor.videochat.IChatVideoStatusChangeListener;
import cn.lorrolor.videochat.VideoChatProxy;

import com.lorrolor.nttools.TimeTool;
import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.nttools.XNUIUtils;
import com.lorrolor.xnchatui.R;

import java.util.Objects;

/**
 * <strong>视频聊天</strong>
 * <p>Class name: ChatVideoActivity </p>
 */
public class ChatVideoActivity extends NBaseActivity implements IChatVideoStatusChangeListener, View.OnClickListener, View.OnTouchListener, ObserverTools.OnObserverToolListener {
    /**聊天视频实例*/
    private VideoChatProxy instance;
    /**
     * Receives the remote SurfaceView from setupRemoteVideo; onUserMuteVideo expects that view to
     * be the container's first child.
     */
    private FrameLayout remoteContainer;
    private TextView cameraChangeTv, timeTv;
    private TextView voiceChangeTv;
    private TextView reversCameraTv;
    private FrameLayout localContainer;
    /**
     * Root layout; initView detaches localContainer from it so the floating window can host that
     * view.
     */
    private ViewGroup nt_base_layout;
    private TextView kfName;
    private View bottomParent;//底部的按钮
    private View bottomParent2;
    private FloatingWindow floatingView;//本地窗口的小视图
    private NConversationManager conversationManager;//会话缓存

    /**
     * Starts the activity with no extras; the channel id comes later from GlobalUtilFactory's
     * videoTaskId, not from the intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChatVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.nt_activity_chat_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData passes localContainer, cameraChangeTv and
        // voiceChangeTv (all looked up in initView) to the proxy and to the mute toggles.
        initView();
        initData();
    }

    private void initView() {
        remoteContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        cameraChangeTv = findViewById(R.id.tv_chat_camera_change);
        voiceChangeTv = findViewById(R.id.tv_chat_voice_change);
        reversCameraTv = findViewById(R.id.tv_chat_revers_camera);
        localContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
        nt_base_layout = findViewById(R.id.nt_base_layout);
        kfName = findViewById(R.id.tv_chat_video_kf_name);
        bottomParent = findViewById(R.id.ll_bottom_parent);
        bottomParent2 = findViewById(R.id.ll_bottom_parent2);
        timeTv = findViewById(R.id.tv_chat_video_time);
        localContainer.setOnClickListener(this);
        remoteContainer.setOnClickListener(this);
        // localContainer is removed from its parent before initFloatWindow because an Android view
        // can have only one parent. It is then shown as a floating window of 95 x 170 dp,
        // converted to pixels for the screen density.
        floatingView = new FloatingWindow(this);
        nt_base_layout.removeView(localContainer);
        floatingView.initFloatWindow(localContainer, XNUIUtils.dip2px(this, 95), XNUIUtils.dip2px(this, 170));
        floatingView.showFloatWindow();
        // Starts the first 5 second auto-hide of the bottom button rows as soon as the views
        // exist.
        hideBottomButton();
    }


    private void initData() {
        conversationManager = NSDKMsgUtils.getInstance().getConversationManager();
        kfName.setText(conversationManager.waitername);
        // requireNonNull throws a NullPointerException here if there is no global util, so
        // creation fails before any channel is joined.
        String channelId = Objects.requireNonNull(GlobalUtilFactory.getGlobalUtil()).videoTaskId;
        instance = VideoChatProxy.getInstance();
        // The listener is registered before the local view is set up and the channel is joined, so
        // first-frame, offline and mute callbacks reach this activity; onDestroy unregisters it.
        instance.init(getApplicationContext(), this);
        //本地视图
        instance.setupLocalVideo(this, localContainer);
        instance.joinChannel(channelId);
        ObserverTools.getInstance(ObMsgBean.CHAT_VIDEO_TIME).addXNObserver(this, this);
        // When the proxy already reports a running room, the remote view is attached at once
        // instead of waiting for onFirstRemoteVideoDecoded. The saved camera and microphone states
        // are then replayed.
        if (instance.isStarting()) {  //房间已经创建
            instance.setupRemoteVideo(getBaseContext(), remoteContainer);
            // The mute handlers are toggles, so each one is called only when its saved flag says
            // the device was off, flipping the button once from its current state.
            if (!conversationManager.isOpenCamera) {
                onLocalVideoMuteClicked(cameraChangeTv);
            }
            if (!conversationManager.isOpenMicrophone) {
                onLocalAudioMuteClicked(voiceChangeTv);
            }
        } else {
            checkPersimission();
        }
    }

    /**
     * 检查授权
     */
    private void checkPersimission() {
        boolean canUse = true;
        // Runtime permission prompts do not exist before Android 6.0, so the camera is probed
        // directly and a blocked camera ends the activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {  //小于6.0的手机直接判断是否被禁用和
            canUse = PermissionUtils.cameraIsCanUse();  //判断相机是否被禁用
            if (!canUse) {
                permissionFail();
                return;
            }
            canUse = PermissionUtils.checkAudioPermission(context);
            if (canUse) {
                permissionFail();
                return;
            }
        }
        // Request code 6 identifies this request to the permission helper; VideoWaitingActivity
        // asks for the same four permissions with code 9.
        String[] perssionArr = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE};
        // A result of REQUESTED ends the activity through permissionFail. Any other result lets the
        // call go on.
        int apply = XNSDKUICore.getInstance().setPermissions((Activity) context, 6, perssionArr);
        if (apply == PermissionUtils.REQUESTED) {
            permissionFail();
        }
    }

    /**
     * Shows the video-authority toast and finishes without calling levelChannel.
     */
    private void permissionFail() {
        ToastUtils.getInstance().showToast(context, context.getResources().getString(R.string.xn_toast_videoauthority));
        finish();

    }

    /**
     * The selected state means the camera is muted. Selecting the button sends true to
     * muteLocalVideoStream, switches the label and icon to the open-camera variants, hides every
     * SurfaceView in localContainer and sets the saved isOpenCamera to false. A second call
     * reverses each of these.
     */
    private void onLocalVideoMuteClicked(View view) {
        TextView iv = (TextView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        VideoChatProxy.getInstance().muteLocalVideoStream(iv.isSelected());
        iv.setText(getString(iv.isSelected() ? R.string.xn_video_open_camera : R.string.xn_video_close_camera));
        iv.setCompoundDrawablesWithIntrinsicBounds(0, iv.isSelected() ? R.drawable.nt_video_chat_video_open : R.drawable.nt_video_chat_video_close, 0, 0);
        for (int i = 0; i < localContainer.getChildCount(); i++) {  //关闭摄像头
            View s = localContainer.getChildAt(i);
            if (s instanceof SurfaceView) {
                s.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
            }
        }
        // Saved in the conversation manager so initData can restore the camera state when this
        // screen is opened again during a running room.
        conversationManager.isOpenCamera = !iv.isSelected();
    }

    /**
     * Same selected-means-muted toggle as the camera, applied to the local audio stream and to
     * isOpenMicrophone; no view is hidden.
     */
    private void onLocalAudioMuteClicked(View view) {
        TextView iv = (TextView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
        } else {
            iv.setSelected(true);
        }
        instance.muteLocalAudioStream(iv.isSelected());
        iv.setText(getString(iv.isSelected() ? R.string.xn_video_open_voice : R.string.xn_video_close_voice));
        iv.setCompoundDrawablesWithIntrinsicBounds(0, iv.isSelected() ? R.drawable.nt_video_chat_voice_open : R.drawable.nt_video_chat_voice_close, 0, 0);
        conversationManager.isOpenMicrophone = !iv.isSelected();
    }

    /**
     * 摄像头转换监听
     *
     * @param view
     */
    public void onSwitchCameraClicked(View view) {
        // isReversalCamra is flipped alongside switchCamera, so it stays in step with the camera
        // only while every switch goes through this method.
        instance.switchCamera();
        conversationManager.isReversalCamra = !conversationManager.isReversalCamra;
    }

    /**
     * 闪光灯监听
     *
     * @param view
     */
    public void onLocalFlashlightClicked(View view) {
    }

    /**
     * 退出视频监听
     *
     * @param view
     */
    public void onEncCallClicked(View view) {
        leaveVideoChat();
    }

    /**
     * Leaves the channel, then finishes; onBackClicked and permissionFail only finish.
     */
    private void leaveVideoChat() {
        instance.levelChannel();
        finish();
    }

    /**
     * 监听退出
     *
     * @param view
     */
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * 接收远端视频
     *
     * @param uid     uid
     * @param width
     * @param height
     * @param elapsed
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // View work is posted with runOnUiThread because Android views may only be changed on the
        // UI thread; if the call is already on that thread, it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The remote view is attached only after the first remote frame is decoded, so the
                // container stays empty until then.
                instance.setupRemoteVideo(getBaseContext(), remoteContainer);
            }
        });
    }

    /**
     * 处理用户掉线
     *
     * @param uid
     * @param reason
     */
    @Override
    public void onUserOffline(final int uid, int reason) {
        //正好和创建连接一一相反了，所以落对方下线时，我们主动关闭连接
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Remote views are cleared before leaving the channel, so no remote surface stays
                // attached while the activity finishes.
                remoteContainer.removeAllViews();
                leaveVideoChat();
            }
        });
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the container is empty, the remote view is set up now. Otherwise the surface
                // is shown or hidden only when its Integer tag equals uid; for example, muted true
                // for the tagged uid gives GONE, and any other uid leaves it unchanged.
                SurfaceView surface = (SurfaceView) remoteContainer.getChildAt(0);
                if (surface == null) {
                    instance.setupRemoteVideo(getBaseContext(), remoteContainer);
                } else {
                    Object tag = surface.getTag();
                    if (tag != null && (Integer) tag == uid) {
                        surface.setVisibility(muted ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void netError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.getInstance().showBottomToast(ChatVideoActivity.this, getString(R.string.xn_video_net_error));
            }
        });
    }

    @Override
    public int getVideoProfile() {
        // Returns the profile from the custom provider when one is set, and -1 when none is.
        if (Lorrolor.getInstance().getCustomVideoProfile() != null) {
            return Lorrolor.getInstance().getCustomVideoProfile().setVideoProfile();
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        // Any exception from the view handling is caught and printed rather than thrown out of the
        // click handler.
        try {
            int viewID = view.getId();
            if (viewID == R.id.local_video_view_container) {
            } else if (viewID == R.id.remote_video_view_container) {
                // A tap on the remote video shows both button rows and restarts the 5 second hide
                // timer.
                bottomParent.setVisibility(View.VISIBLE);
                bottomParent2.setVisibility(View.VISIBLE);
                hideBottomButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //显示隐藏按钮
                bottomParent.setVisibility(View.VISIBLE);
                bottomParent2.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                hideBottomButton();
                break;
        }
        // Returning false leaves the event unconsumed, so other handlers for the view still
        // receive it.
        return false;
    }

    /**
     * Kept as one shared instance so that removeCallbacks in hideBottomButton can match and cancel
     * a pending hide.
     */
    private final Runnable hideBottomRunnable = new Runnable() {
        @Override
        public void run() {
            bottomParent.setVisibility(View.GONE);
            bottomParent2.setVisibility(View.GONE);
        }
    };

    private void hideBottomButton() {
        //5秒后隐藏底部按钮
        bottomParent.removeCallbacks(hideBottomRunnable);
        bottomParent.postDelayed(hideBottomRunnable, 5 * 1000);
    }

    private Camera m_Camera = null;
    private CameraManager manager;

    private void lightSwitch(boolean isOpenFlash) {
        if (isOpenFlash) {//关闭
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode("0", false);//关闭闪光灯
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (m_Camera != null) {
                    m_Camera.stopPreview();
                    m_Camera.release();
                    m_Camera = null;
                }
            }
        } else {//打开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    manager.setTorchMode("0", true);//打开闪光灯
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                PackageManager pm = this.getPackageManager();
                FeatureInfo[] features = pm.getSystemAvailableFeatures();
                for (FeatureInfo f : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        if (m_Camera == null) {
                            m_Camera = Camera.open();
                        }
                        Camera.Parameters parameters = m_Camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        m_Camera.setParameters(parameters);
                        m_Camera.startPreview();
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the status listener so later engine callbacks no longer reach this activity,
        // then clears the field.
        if (instance != null) {
            instance.destroyIChatVideoStatusChangeListener();
            instance = null;
        }
        // Removes only this activity's observers from the time channel and destroys the floating
        // window before the base class is destroyed.
        ObserverTools.getInstance(ObMsgBean.CHAT_VIDEO_TIME).deleteContextObservers(this);
        if (null != floatingView) floatingView.destroy();
        super.onDestroy();
    }

    @Override
    public void onNext(int what, Object... obj) throws Exception {
        // Message 2 on CHAT_VIDEO_TIME refreshes the timer label; the seconds count is read from
        // the proxy, not from obj.
        if (what == 2) {//显示时间
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int chatVideoTime = VideoChatProxy.getInstance().getChatVideoTime();
                    // A count of zero is skipped, so the label keeps its previous text; any other
                    // count is formatted by getTimeStrBySecond, logged and shown.
                    if (chatVideoTime != 0) {
                        String timeStrBySecond = TimeTool.getTimeStrBySecond(chatVideoTime);
                        NLogger.t("声网").i("NtChatAgora   视频时间" + timeStrBySecond + chatVideoTime);
                        timeTv.setText(timeStrBySecond);
                    }
                }
            });
        }
    }
}
