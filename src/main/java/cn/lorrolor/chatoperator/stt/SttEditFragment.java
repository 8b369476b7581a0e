/*
 * Speech-to-text input panel: a tap on the talk button asks the controller to start or stop
 * listening, and the engine's ISttView callbacks drive the UI. Speech start opens the reminder
 * popup and button animation, volume drives the wave view, and errors pick a guide text.
 * Recognised text builds up in mResultStr across partial results, then is sent as a message or
 * written into the edit box, depending on the conversation manager's voice_recognition_position.
 * View updates are posted to a main-looper handler, and mIsRecognizing decides what a tap does and
 * whether edit-mode results are accepted.
 */
package cn.lorrolor.chatoperator.stt;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.chatoperator.base.BaseChatExtensionFragment;
import cn.lorrolor.chatoperator.wave.ShellWaveView;
import cn.lorrolor.chatuicore.NSDKMsgUtils;
import cn.lorrolor.network.utils.NLogger.NLogger;
import cn.lorrolor.stt.ISttView;
import cn.lorrolor.utils.common.XNThemeManager;
import cn.lorrolor.utils.permisions.PermissionUtils;

import com.lorrolor.nttools.ToastUtils;
import com.lorrolor.xnchatui.R;

public class SttEditFragment extends BaseChatExtensionFragment
        implements  ISttView, View.OnClickListener {

    private static final boolean MODE_COVER = false;
    /**
     * Set only when onInit reports code 0; until then each tap binds the engine again before
     * starting.
     */
    private boolean mHasInitEngine;
    private ImageView mBtnTalk;
    private TextView mTvGuide;
    private ShellWaveView mWv;
    private RecoRemindPop mRecoRemindPop;
    private AnimationDrawable mAnim;
    private boolean mPermissionGranted;
    /**
     * True from onBeginOfSpeech until onSttStop; it makes a tap either start or stop listening,
     * and edit-mode results are dropped while it is false.
     */
    private boolean mIsRecognizing;
    /**
     * Engine callbacks may come on any thread, so view changes are posted through this main-looper
     * handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * NO_SPEAK_CODE and NET_ERROR each get their own guide text in onError; any other error code
     * gets the red failure text.
     */
    private static final int NO_SPEAK_CODE = 10118;
    private static final int NET_ERROR = 20001;

    /**
     * Text gathered from the partial results of one recognition session; cleared on start and
     * after a send.
     */
    private String mResultStr = "";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.nt_chat_operator_fragment_voice, container, false);
        mBtnTalk = (ImageView) root.findViewById(R.id.btn_talk);
        mTvGuide = (TextView) root.findViewById(R.id.tv_voice_guide);
        mWv = (ShellWaveView) root.findViewById(R.id.swv);
        mRecoRemindPop = new RecoRemindPop(mContext);
        return root;
    }

    @Override
    protected void initListener() {
        mBtnTalk.setOnClickListener(this);
    }

    @Override
    protected void initCustomData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisiabilityChanged(boolean visiability) {
        // Each time the panel becomes visible it rebinds the engine, checks permissions, rebuilds
        // the animation and resets the button and guide text.
        if (visiability) {
            bindSttEngine();
            checkPermission();
            initAnim();
            showAnim(false);
            setGuideText(R.string.xn_sdk_voice_start_recode);
        }
    }

    @Override
    protected void recycle() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAnim != null) mAnim.stop();
    }

    @Override
    public float getContainerHeight() {
        return 235f;
    }

    // command 6: bind this view to the STT engine
    private void bindSttEngine() {
        sendInfoToController(6, 0, 0, this);
    }

    private void initAnim() {
        mAnim = new AnimationDrawable();
        // 500指的是在500毫秒现在该图片
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_stt_talking1), 500);
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_stt_talking2), 500);
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_stt_talking3), 500);

        mAnim.setOneShot(false);
    }

    private boolean checkPermission() {
        String writeExternalStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String permissionRecord = Manifest.permission.RECORD_AUDIO;
        String[] dangerousPermissions = {
                Manifest.permission.READ_PHONE_STATE,
                permissionRecord,
                writeExternalStorage
        };

        // The result is stored in mPermissionGranted, and a toast explains any denial.
        int permssinoRt = PermissionUtils.checkPermissions(getActivity(), 3, dangerousPermissions);

        if (permssinoRt == PermissionUtils.GRANTED) {
            mPermissionGranted = true;
        } else {
            showPermissionDeniedToast();
            mPermissionGranted = false;
        }

        return mPermissionGranted;
    }

    private void showPermissionDeniedToast() {
        ToastUtils.getInstance().showToast(mContext, R.string.xn_toast_authority);
    }

    private synchronized void onSttStart() {
        mIsRecognizing = true;
        mRecoRemindPop.show(mBtnTalk);
        // Clearing the buffer here keeps text from an earlier session out of this one.
        mResultStr = "";
        setGuideText(R.string.xn_recognizing);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showAnim(true);
            }
        });
    }

    private synchronized void onSttStop() {
        // The flag is cleared at once, not posted, so results that arrive before the posted view
        // reset are already ignored in edit mode.
        mIsRecognizing = false;
        postStopViews();
    }

    /**
     * Hides the reminder and the talk animation and lets the wave fall to zero, on the main thread.
     */
    private void postStopViews() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRecoRemindPop.hide();
                showAnim(false);
                // Input 0 lets the wave drop flat once listening ends.
                mWv.input(0);
            }
        });
    }

    private void showAnim(boolean show) {
        if (show) {
            mBtnTalk.setImageDrawable(mAnim);
        } else {
            mBtnTalk.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_stt_start));

        }
        // toggleAnim only starts a stopped animation or stops a running one, so repeated calls are
        // harmless.
        toggleAnim(show);
    }

    private void toggleAnim(boolean animStart) {
        // mAnim stays null until the panel is first shown, so a call before then just returns.
        if (mAnim == null) return;
        if (animStart) {
            if (!mAnim.isRunning()) mAnim.start();
        } else {
            if (mAnim.isRunning()) mAnim.stop();
        }
    }

    private void setGuideText(final int guideText) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvGuide.setText(guideText);
                // Only the failure text is shown in red; every other guide text uses the normal
                // black colour.
                mTvGuide.setTextColor(guideText == R.string.xn_sdk_voice_failt_recode ? Color.RED : getResources().getColor(R.color.xn_black));
            }
        });
    }

    /**
     * 是否直接把解析结果发送出去
     */
    private boolean resultToSend() {
        // Values 0 and 1 are the only ones checked; with any other value onResult drops non-empty
        // results.
        return NSDKMsgUtils.getInstance().getConversationManager().voice_recognition_position == 0;
    }

    /**
     * 是否把解析结果附加到输入框
     */
    private boolean resultToEdit() {
        return NSDKMsgUtils.getInstance().getConversationManager().voice_recognition_position == 1;
    }


    private void handleSttResultSend(String result, boolean hasMore) {
        // Partial results are joined in order, for example "hel" then "lo" gives "hello".
        mResultStr = String.format("%s%s", mResultStr, result);
        if (hasMore) return;
        // Only the final piece (hasMore false) sends the whole joined text, then the buffer is
        // cleared and the views reset.
        NSDKMsgUtils.getInstance().sendTextMsg(mResultStr);
        mResultStr = "";
        onSttStop();
        setGuideText(R.string.xn_sdk_voice_start_recode);
    }

    private void handleSttResultEdit(String voiceResult, boolean hasMore) {
        // Results that arrive after a stop are ignored, so stopped text never reaches the box.
        if (!mIsRecognizing) return;
        String editStr = mEditTextToControl.getText().toString().trim();
        if (TextUtils.isEmpty(editStr)) editStr = "";
        // The first result of a session starts from the trimmed text already in the box, so voice
        // text is appended to what was typed, for example " ok " plus "yes" gives "okyes".
        if (TextUtils.isEmpty(mResultStr)) {
            mResultStr = editStr;
        }
        mResultStr = String.format("%s%s", mResultStr, voiceResult);
        mEditTextToControl.setText(mResultStr);
        // Moves the cursor to the end of the new text.
        mEditTextToControl.setSelection(mEditTextToControl.getText().toString().length());
        if (hasMore) return;
        onSttStop();
        setGuideText(R.string.xn_sdk_voice_start_recode);
    }

    @Override
    public void onInit( int errorCode) {
        if (errorCode == 0) {
            mHasInitEngine = true;
        } else {
            NLogger.t("STT_EDIT").e("STT engine init failed, errorCode: " + errorCode);
            onSttStop();
        }
    }

    @Override
    public void onVolumeChanged(int i) {
        // Low volumes are raised to 8 and everything is multiplied by 5, for example 3 gives 40
        // and 12 gives 60, so the wave never falls below 40 while listening.
        if (i < 8) i = 8;
        int j = i * 5;
        mWv.input(j);
    }

    @Override
    public void onBeginOfSpeech() {
        onSttStart();

    }

    @Override
    public void onEndOfSpeech() {
        // mIsRecognizing stays true here, so results that come after speech ends still reach the
        // edit handler, and the button keeps acting as stop until a final result or an error.
        postStopViews();
        setGuideText(R.string.xn_sdk_voice_start_recode);
    }

    @Override
    public void onResult(String result, boolean hasMore) {
        if (!TextUtils.isEmpty(result)) {

            if (resultToSend()) {
                handleSttResultSend(result, hasMore);
            } else if (resultToEdit()) {
                handleSttResultEdit(result,hasMore);
            }

        } else {
            // An empty result only changes the guide text; the buffer and recognition state stay
            // as they are.
            setGuideText(R.string.xn_sdk_voice_empty);
        }
    }

    @Override
    public void onError( int errorcode) {
        // Views are reset first, then the guide text is chosen by the error code.
        onSttStop();
        if (errorcode == NET_ERROR) {
            setGuideText(R.string.xn_voice_error_net_invalid);
        } else if (errorcode == NO_SPEAK_CODE) {
            setGuideText(R.string.xn_sdk_voice_empty);
        } else {
            setGuideText(R.string.xn_sdk_voice_failt_recode);
        }
    }

    @Override
    public void onClick(View v) {
        if (!mIsRecognizing) {
            // Binds again if onInit has not yet reported success; listening starts only after the
            // permission check passes.
            if (!mHasInitEngine) bindSttEngine();
            if (checkPermission()) {
                // command 7: start listening
                sendInfoToController(7, 0, 0, null);
            }
        } else {
            // Local state is stopped before the controller is told, so edit-mode results that
            // arrive in between are dropped.
            onSttStop();
            // command 8: stop listening
            sendInfoToController(8, 0, 0, null);
        }
    }

    @Override
    public void onIFlyDestroy() {

    }

    @Override
    public void onLost() {

    }

}
