/*
 * A hold-to-talk voice panel that serves as the presenter's view. It finds the talk button, timer
 * text, guide text and wave view, then creates a VoicePresenterImpl and gives it the button as the
 * touch target. Presenter callbacks swap the guide string, run or stop a looping three-frame
 * animation on the button, feed volumes to the wave view and show elapsed time. Hiding the panel
 * stops any recording with giveUp set to true, and recycle unbinds the view from the presenter.
 */
package cn.lorrolor.chatoperator.voice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorrolor.chatoperator.base.BaseChatExtensionFragment;
import cn.lorrolor.chatoperator.wave.ShellWaveView;
import cn.lorrolor.utils.common.XNThemeManager;

import com.lorrolor.xnchatui.R;

public class VoiceMsgFragment extends BaseChatExtensionFragment implements
        VoiceMsgContract.IVoiceView {

    private ImageView mBtnTalk;

    private TextView mTvTime;

    private TextView mTvGuide;

    private VoiceMsgContract.IVoicePresenter mPresenter;

    private ShellWaveView mWv;

    private AnimationDrawable mAnim;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cv = inflater.inflate(R.layout.nt_chat_operator_fragment_voice, container, false);
        mBtnTalk = (ImageView) cv.findViewById(R.id.btn_talk);
        mTvTime = (TextView) cv.findViewById(R.id.tv_voice_time);
        mTvGuide = (TextView) cv.findViewById(R.id.tv_voice_guide);
        mWv = (ShellWaveView) cv.findViewById(R.id.swv);
        return cv;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here because it needs the activity; its startRecord casts this
        // context to Activity. bindView also relies on mBtnTalk, which initView has already set.
        mPresenter = new VoicePresenterImpl(getActivity());
        mPresenter.bindView(this, mBtnTalk);
    }

    @Override
    protected void initData() {
        initAnim();
        mTvGuide.setText(R.string.xn_sdk_presstalk);
    }

    @Override
    public void onVisiabilityChanged(boolean visiable) {
        // Becoming visible builds a fresh animation and puts the static first frame back on the
        // button, so the panel always reopens idle.
        if (visiable) {
            initAnim();
            showAnim(false);
        } else {
            if (mPresenter != null) {
                // This stops only an active recording, because the presenter forwards the call
                // only while the model reports recording.
                mPresenter.stopRecord(true);
            }
        }
    }


    @Override
    protected void recycle() {
        if (mPresenter != null) {
            mPresenter.releaseView();
        }
    }


    @Override
    public void onRecordStart() {
        mTvGuide.setText(R.string.xn_sdk_loosestop);
        showAnim(true);
    }

    @Override
    public void onRecordStop() {
        mTvGuide.setText(R.string.xn_sdk_presstalk);
        showAnim(false);
        // Clearing the time text hides the last tick until the next recording updates it.
        mTvTime.setText("");
    }

    @Override
    public void onTouchBottom() {
        mTvGuide.setText(R.string.xn_fingerslip_totalk);
    }

    @Override
    public void onTouchTop() {
        mTvGuide.setText(R.string.xn_releasetotalk);
    }

    @Override
    public void onVolumeChange(int volume) {
        if (mWv == null) {
            return;
        }
        // Only volumes in [0, 200) reach the wave view: 199 is drawn and 200 is dropped. The 0 the
        // presenter sends on stop passes, so the wave settles.
        int low = 0;
        int high = 200;
        boolean vaild = volume >= low && volume < high;
        if (vaild) {
            mWv.input(volume);
        }
    }


    @Override
    public void onTimeUpdate(int second, String time) {
        mTvTime.setText(time);
    }


    private void initAnim() {
        // Each call replaces mAnim with a new drawable, so showAnim always uses the one built most
        // recently.
        mAnim = new AnimationDrawable();
        // Three frames of 500 ms each, looped by setOneShot(false), give one 1500 ms cycle.
        int duration = 500;
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking1), duration);
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking2), duration);
        mAnim.addFrame(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking3), duration);
        mAnim.setOneShot(false);
    }

    private void showAnim(boolean show) {
        if (show) {
            mBtnTalk.setImageDrawable(mAnim);
        } else {
            // When not shown, the button gets the first frame as a static image, so it looks the
            // same as the animation's starting frame.
            mBtnTalk.setImageDrawable(XNThemeManager.getDrawable(R.drawable.nt_voice_btn_talking1));
        }
        toggleAnim(show);
    }

    private void toggleAnim(boolean show) {
        if (mAnim != null) {
            // The isRunning checks keep a running animation from restarting and skip stopping one
            // that is already idle.
            if (show && !mAnim.isRunning()) {
                mAnim.start();
            } else if (!show && mAnim.isRunning()) {
                mAnim.stop();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The animation is stopped on detach so it does not keep cycling after the fragment leaves
        // its activity.
        if (mAnim != null) {
            mAnim.stop();
        }
    }

    @Override
    public float getContainerHeight() {
        // The fragment always reports a constant 235, whatever its layout.
        return 235;
    }
}
