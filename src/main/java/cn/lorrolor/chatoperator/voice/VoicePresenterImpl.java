/*
 * A presenter connecting the button's touch dispatcher, the recording model and a voice view. A
 * first press checks permissions and, unless a video chat is starting, asks the model to record.
 * Model callbacks are posted to a main-looper handler, which also runs a once-per-second timer
 * capped at MAX_VOICE_SECOND and forwards the latest volume. Moves above or below the upward limit
 * switch the view's hint. A release below stops with giveUp false and a release above with giveUp
 * true. bindView creates the dispatcher, and releaseView nulls the view so later callbacks skip
 * it.
 */
package cn.lorrolor.chatoperator.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.lorrolor.utils.permisions.PermissionUtils;
import cn.lorrolor.videochat.VideoChatProxy;

import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

public class VoicePresenterImpl implements VoiceMsgContract.IVoicePresenter,
        VoiceModelImpl.RecordListener, BtnVoiceTouchStatusDispatcher.OnTouchStatusChangedListener {

    /**
     * 最长录音时间,60秒
     */
    private static final int MAX_VOICE_SECOND = 60;
    /**
     * 时钟更新的时间
     */
    private static final int TIMER_DELAY = 1000 * 1; // ms


    /**
     * This handler runs on the main looper, so the view calls in these runnables happen on the UI
     * thread. onRecordStop clears every pending callback on it.
     */
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());
    private Runnable mVoiceTimer = new Runnable() {
        @Override
        public void run() {
            // The tick increments before formatting. The first run, posted at once by startTiming,
            // reports (0, "0 : 01"). The run at mSecond 59 reports (59, "0 : 60") and reposts, and
            // the next run sees 60 < 60 fail and stops.
            if (mOnTiming && mSecond < MAX_VOICE_SECOND) {
                if (mView != null) {
                    mView.onTimeUpdate(mSecond, parseTime(++mSecond));
                }
                mTimerHandler.postDelayed(this, TIMER_DELAY);
            }
        }
    };

    /**
     * mVolume is read when the runnable runs, so several posts queued before it runs all show the
     * newest value.
     */
    private Runnable mVolumeUpdater = new Runnable() {
        @Override
        public void run() {
            if (mView != null) {
                mView.onVolumeChange(mVolume);
            }
        }
    };

    private VoiceMsgContract.IVoiceView mView;

    private BtnVoiceTouchStatusDispatcher mDispatcher;

    private Context mContext;

    /**
     * 执行录音功能的model
     */
    private VoiceMsgContract.IVoiceModel mModel;

    /**
     * 记录权限申请的结果
     */
    private boolean mPermissionGranted;

    private int mVolume;

    /**
     * 是否正在计时中
     */
    private boolean mOnTiming;

    /**
     * 当前已经计时的秒数
     */
    private int mSecond;


    public VoicePresenterImpl(Context context) {
        mContext = context;
        // The model gets the application context, while mContext stays as passed because
        // startRecord casts it to Activity.
        mModel = new VoiceModelImpl(mContext.getApplicationContext(), this);
    }


    @Override
    public void bindView(VoiceMsgContract.IVoiceView view, View touchTarget) {
        mView = view;
        // A new dispatcher wraps touchTarget on each bind and reports touch states back to this
        // presenter.
        mDispatcher = new BtnVoiceTouchStatusDispatcher(touchTarget, this);
    }

    @Override
    public void releaseView() {
        mView = null;
        mDispatcher = null;
    }


    @Override
    public void startRecord() {
        /**
         * 检查录音权限
         */

        if (!checkPermission((Activity) mContext)) {
            return;
        }

        // While a video chat is starting, recording is refused and a toast is shown instead.
        if (VideoChatProxy.getInstance().isStarting()) {
            ToastUtils.getInstance().showToast(mContext, mContext.getResources().getString(R.string.xn_toast_chat_video_staring));
        } else {
            if (mModel != null) {
                mModel.startRecord();
            }
        }
    }

    @Override
    public void stopRecord(boolean giveUp) {
        // The isRecording guard makes repeated stops, such as a release after a move has already
        // stopped, do nothing.
        if (mModel != null && mModel.isRecording()) {
            mModel.stopRecord(giveUp);
        }
    }


    @Override
    public void onRecordStart() {
        // startTiming is synchronized and ignores the call while timing is active, so a second
        // start notification does not reset the count.
        mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
                startTiming();
                if (mView != null) {
                    mView.onRecordStart();
                }
            }
        });
    }

    @Override
    public void onRecordStop() {
        // Pending timer ticks and volume updates are dropped first. The posted stop then resets
        // timing, and volume 0 resets the view's indicator.
        mTimerHandler.removeCallbacksAndMessages(null);
        mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
                stopTiming();
                if (mView != null) {
                    mView.onRecordStop();
                    mView.onVolumeChange(0);
                }
            }
        });
    }

    @Override
    public void onRecordError() {
        // Clearing the flag makes later move events stop the recording with giveUp true instead of
        // updating the hint.
        mPermissionGranted = false;
        showPermissionDeniedToast();
    }


    @Override
    public void onVolumeChange(int volume) {
        mVolume = volume;
        mTimerHandler.post(mVolumeUpdater);
    }


    @Override
    public void onMaliciousContinualTouch() {
        showMediateToast();
    }

    @Override
    public void onFirstPress(MotionEvent e) {
        startRecord();
    }

    @Override
    public void onTouchBelowUpwardLimit(MotionEvent e) {
        // Hint changes happen only while permission was granted and the model is recording;
        // otherwise the move stops recording with giveUp true.
        if (mPermissionGranted && mModel.isRecording()) {
            if (mView != null) {
                mView.onTouchBottom();
            }
        } else {
            stopRecord(true);
        }
    }

    @Override
    public void onTouchAboveUpwardLimit(MotionEvent e) {
        if (mPermissionGranted && mModel.isRecording()) {
            if (mView != null) {
                mView.onTouchTop();
            }
        } else {
            stopRecord(true);
        }
    }

    @Override
    public void onReleaseBelowUpwardLimit(MotionEvent e) {
        // A release below the limit stops with giveUp false, while a release above it passes true.
        stopRecord(false);
    }

    @Override
    public void onReleaseAboveUpwardLimit(MotionEvent e) {
        stopRecord(true);
    }


    private boolean checkPermission(Activity activity) {
        int results = PermissionUtils.checkPermissions(activity,
                5,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        );
        // Only the result GRANTED counts as granted. Any other result shows the denied toast and
        // blocks recording.
        if (results == PermissionUtils.GRANTED) {
            mPermissionGranted = true;
        } else {
            showPermissionDeniedToast();
            mPermissionGranted = false;
        }
        return mPermissionGranted;
    }

    private void showPermissionDeniedToast() {
        ToastUtils.getInstance().showToast(mContext.getApplicationContext(), R.string.xn_toast_authority);
    }

    private void showMediateToast() {
    }


    private synchronized void startTiming() {
        if (!mOnTiming) {
            mSecond = 0;
            mOnTiming = true;
            mTimerHandler.post(mVoiceTimer);
        }
    }

    private synchronized void stopTiming() {
        // No tick needs removing here, because onRecordStop has already cleared the handler before
        // posting this.
        mOnTiming = false;
        mSecond = 0;
    }


    private String parseTime(int second) {
        // One-digit seconds get a padding zero and others print as is: 5 gives "0 : 05" and 42
        // gives "0 : 42".
        return second < 10 ? "0 : 0" + second : "0 : " + second;
    }
}
