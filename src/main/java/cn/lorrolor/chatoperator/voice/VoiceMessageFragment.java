/*
 * Hold-to-record voice message panel. BtnVoiceTouchStatusDispatcher reports touches on the talk
 * button: the first press checks permissions and starts VoiceModelImpl, moving past an upward
 * limit changes the guide text, releasing below the limit finishes the recording and releasing
 * above it cancels. The recorder's RecordListener callbacks drive the button animation, a seconds
 * counter and the wave view, all posted to a main-looper handler. The conversation manager's
 * isTouchVoice flag is true from record start until record stop.
 */
package cn.lorrolor.chatoperator.voice;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.chatoperator.base.BaseChatExtensionFragment;
import cn.lorrolor.chatoperator.wave.ShellWaveView;
import cn.lorrolor.chatoperator.wave.VoicePageScrollListener;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.utils.common.XNThemeManager;
import cn.lorrolor.utils.permisions.PermissionUtils;

import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

public class VoiceMessageFragment extends BaseChatExtensionFragment
        implements VoiceModelImpl.RecordListener, BtnVoiceTouchStatusDispatcher.OnTouchStatusChangedListener {

    private ImageView mBtnTalk;
    private TextView mTvTime;
    private ShellWaveView mWv;
    /**
     * Timer state: mOnTiming stops pending ticks once it is false, and mSecond counts whole
     * seconds since timing started.
     */
    private int mSecond;
    private boolean mOnTiming;
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());
    private VoiceModelImpl mRecorder;
    private AnimationDrawable mAnim;
    private TextView mTvGuide;
    private boolean mPermissionGranted;

    /**
     * Told when recording starts and stops; stays null with the no-argument constructor.
     */
    private VoicePageScrollListener voicePageScrollListener = null;

    public VoiceMessageFragment() {

    }

    public VoiceMessageFragment(VoicePageScrollListener voicePageScrollListener) {
        this.voicePageScrollListener = voicePageScrollListener;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nt_chat_operator_fragment_voice, container, false);
        mBtnTalk = (ImageView) root.findViewById(R.id.btn_talk);
        mTvTime = (TextView) root.findViewById(R.id.tv_voice_time);
        mTvGuide = (TextView) root.findViewById(R.id.tv_voice_guide);
        mWv = (ShellWaveView) root.findViewById(R.id.swv);
        return root;
    }

    @Override
    protected void initData() {
        checkPermission();
        initBtnVoice();
        initAnim();
        // Built with the application context and this fragment as its listener for record
        // callbacks.
        mRecorder = new VoiceModelImpl(mContext.getApplicationContext(), this);
    }

    @Override
    protected void initCustomData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onVisiabilityChanged(boolean visiability) {
        if (visiability) {
            initAnim();
            showAnim(false);
        } else stopRecord(true);
    }

    @Override
    protected void recycle() {
        if (mRecorder != null) {
            // Nulled after destroy so stopRecord's null check skips it.
            mRecorder.destory();
            mRecorder = null;
        }
    }

    @Override
    public void onRecordStart() {
        NSDKMsgUtils.getInstance().getConversationManager().isTouchVoice = true;
        // Paired with the false calls in onRecordStop and onRecordError.
        requestInterceptStatusChange(true);
        NLogger.t("RecordTime").e("aaa");
        mTimerHandler.post(new Runnable() {
            @Override
            public synchronized void run() {
                NLogger.t("RecordTime").e("bbb");
                showAnim(true);
                startTiming();
            }
        });
        NLogger.t("RecordTime").e("ccc");
    }

    @Override
    public void onRecordStop() {
        requestInterceptStatusChange(false);
        // Removing pending callbacks first drops any queued timer tick and any start runnable not
        // yet run; posting the reset afterwards keeps the reset itself from being removed.
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
                showAnim(false);
                stopTiming();
                onVolumeChange(0);
            }
        });
        NSDKMsgUtils.getInstance().getConversationManager().isTouchVoice = false;
    }

    @Override
    public void onRecordError() {
        requestInterceptStatusChange(false);
        // A recorder error is treated as lost permission, so later finger moves cancel instead of
        // updating the guide text.
        mPermissionGranted = false;
        showPermissionDeniedToast();
    }

    @Override
    public void onVolumeChange(int volume) {
        // Only volumes from 0 to 199 reach the wave; for example 250 is ignored.
        if (mWv != null && volume >= 0 && volume < 200) mWv.input(volume);
    }

    @Override
    public void onMaliciousContinualTouch() {
        showMediateToast();
    }

    private void showMediateToast() {
    }

    @Override
    public void onFirstPress(MotionEvent event) {
        judgeStartRecordByPermission();
    }

    @Override
    public void onTouchBelowUpwardLimit(MotionEvent event) {
        // While allowed and recording, this shows the slide hint; otherwise stopRecord(true)
        // cancels, and it does nothing if the recorder is not recording.
        if (mPermissionGranted && mRecorder.isRecording())
            mTvGuide.setText(R.string.xn_fingerslip_totalk);
        else
            stopRecord(true);
    }

    @Override
    public void onTouchAboveUpwardLimit(MotionEvent event) {
        if (mPermissionGranted && mRecorder.isRecording())
            mTvGuide.setText(R.string.xn_releasetotalk);
        else
            stopRecord(true);
    }

    @Override
    public void onReleaseBelowUpwardLimit(MotionEvent event) {
        // Releasing below the limit stops without cancelling, so the recording is kept; releasing
        // above the limit passes true and cancels it.
        stopRecord(false);
    }

    @Override
    public void onReleaseAboveUpwardLimit(MotionEvent event) {
        stopRecord(true);
    }

    private void initAnim() {
        mAnim = new AnimationDrawable();
        // 500指的是在500毫秒现在该图片
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking1), 500);
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking2), 500);
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking3), 500);
        mAnim.setOneShot(false);
    }

    @Override
    public float getContainerHeight() {
        return 210f;
    }

    private boolean checkPermission() {
        String writeExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String permissionRecord = Manifest.permission.RECORD_AUDIO;
        String ReadPhoneState = Manifest.permission.READ_PHONE_STATE;

        String[] dangerousPermissions = {
                permissionRecord,
                writeExternalStorage,
                ReadPhoneState
        };

        // Three permissions are checked, and the outcome is kept for the touch handlers.
        int permssinoRt = PermissionUtils.checkPermissions(getActivity(), 4, dangerousPermissions);

        if (permssinoRt == PermissionUtils.GRANTED) {
            mPermissionGranted = true;
        } else {
            showPermissionDeniedToast();
            mPermissionGranted = false;
        }

        return mPermissionGranted;
    }

    private void initBtnVoice() {
        // The dispatcher is created with the button and this listener; the returned object is not
        // kept here.
        new BtnVoiceTouchStatusDispatcher(mBtnTalk, this);
    }

    private void showPermissionDeniedToast() {
        ToastUtils.getInstance().showToast(mContext, R.string.xn_toast_authority);
    }

    private void judgeStartRecordByPermission() {
        if (checkPermission()) startRecord();
    }

    private void startRecord() {
        mRecorder.startRecord();
        if (voicePageScrollListener != null) voicePageScrollListener.startRecorder();
    }

    private void stopRecord(boolean isCancle) {

        // Acts only while the recorder is recording, and resets the guide text to the slide hint
        // before stopping.
        if (mRecorder != null && mRecorder.isRecording()) {
            mTvGuide.setText(R.string.xn_fingerslip_totalk);
            mRecorder.stopRecord(isCancle);
            if (voicePageScrollListener != null) voicePageScrollListener.stopRecorder();
        }
    }

    private void showAnim(boolean show) {
        if (show) {
            mBtnTalk.setImageDrawable(mAnim);
        } else {
            mBtnTalk.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking1));
        }
        toggleAnim(show);
    }

    private void toggleAnim(boolean animStart) {
        if (mAnim == null) return;
        if (animStart) {
            if (!mAnim.isRunning()) mAnim.start();
        } else {
            if (mAnim.isRunning()) mAnim.stop();
        }
    }

    private synchronized void startTiming() {
        // The guard stops a second call from starting a second tick chain.
        if (!mOnTiming) {
            mSecond = 0;
            mOnTiming = true;
            mTimerHandler.post(mVoiceTimer);
        }
    }

    private synchronized void stopTiming() {
        // A tick still in the queue sees mOnTiming false and returns, so the cleared text is not
        // overwritten.
        mOnTiming = false;
        mSecond = 0;
        mTvTime.setText("");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAnim != null) mAnim.stop();
    }

    private Runnable mVoiceTimer = new Runnable() {
        @Override
        public void run() {
            if (!mOnTiming) return;
            // After 60 ticks rescheduling stops, and the display stays at "0 : 60".
            if (mSecond >= 60) return;
            // The first tick is posted with no delay and pre-increments the counter, so "0 : 01"
            // shows as soon as timing starts and then goes up once a second.
            updateTime(++mSecond);
            mTimerHandler.postDelayed(this, 1000);
        }
    };

    private void updateTime(int second) {
        String timeText;
        // Seconds below 10 get a leading zero, for example 7 shows "0 : 07" and 42 shows "0 : 42".
        if (second < 10) timeText = "0 : 0" + second;
        else timeText = "0 : " + second;
        mTvTime.setText(timeText);
        NLogger.t("RecordTime").e("Time : " + second);
    }
}
