/*
 * A second IVoiceView that shows a centred popup while recording. It appears on record start with
 * a six-level volume indicator and switches the hint text and its selected state on touch top or
 * bottom. After second 50 it replaces the indicator with a countdown. Volume updates are thinned
 * so that only every fourth one changes the image, and stop resets the hint and dismisses the
 * popup.
 */
package cn.lorrolor.chatoperator.voice;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrolor.xnchatui.R;

/**
 * 功能描述：实时录音时显示音量的弹出菜单
 */

public class VoiceRemindPop implements VoiceMsgContract.IVoiceView {

    /**
     * getIndicator picks from these six drawables by index 0 to 5.
     */
    private static final int[] INDICATORS_RES = {R.drawable.nt_img_voice_indicator_1,
            R.drawable.nt_img_voice_indicator_2,
            R.drawable.nt_img_voice_indicator_3,
            R.drawable.nt_img_voice_indicator_4,
            R.drawable.nt_img_voice_indicator_5,
            R.drawable.nt_img_voice_indicator_6};

    /**
     * 因音量变化而跳动的频率
     */
    private static final int SPEED_LOSS = 4;


    private final PopupWindow menuWindow;
    private final View mRootView;

    private int mVolumnStep;

    private ImageView mIvIndicator;
    private TextView mTvAntiTimer;
    private TextView mTvRemind;


    public VoiceRemindPop(Context context) {
        mRootView = View.inflate(context, R.layout.nt_pop_voice_remind, null);
        menuWindow = new PopupWindow(mRootView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        initView();
        initPop();
    }

    private void initView() {
        mIvIndicator = (ImageView) mRootView.findViewById(R.id.iv_voice_indicator);
        mTvAntiTimer = (TextView) mRootView.findViewById(R.id.tv_anti_timer);
        mTvRemind = (TextView) mRootView.findViewById(R.id.tv_voice_remind);
    }

    private void initPop() {
        menuWindow.setTouchable(true);
        menuWindow.update();
        // The interceptor returns false, so touches are not consumed here and reach the popup's
        // normal handling.
        menuWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void show(View anchor) {
        if (menuWindow != null) {
            // The popup is centred in the window with no offset.
            menuWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }


    private void hide() {
        if (menuWindow != null) {
            // The hint is reset to the bottom state before dismissing, so the next show starts
            // unselected.
            mTvRemind.setSelected(false);
            mTvRemind.setText(R.string.xn_fingerslip_totalk);
            menuWindow.dismiss();
        }
    }

    private int getIndicator(int volume) {

        try {
            // This uses integer division, then abs, capped at 5. Volume 30 gives 0, 0 gives 1, 75
            // gives 2, and 200 gives 9, which caps to 5.
            int diff = Math.abs((volume - 20) / 20);
            int index = Math.min(diff, INDICATORS_RES.length - 1);
            return INDICATORS_RES[index];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    private void showIndicator() {
        mIvIndicator.setVisibility(View.VISIBLE);
        mTvAntiTimer.setVisibility(View.GONE);
    }

    private void showAntiTimer() {
        mIvIndicator.setVisibility(View.GONE);
        mTvAntiTimer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRecordStart() {
        show(mRootView);
        showIndicator();
    }

    @Override
    public void onRecordStop() {
        hide();
    }


    @Override
    public void onTouchBottom() {
        mTvRemind.setSelected(false);
        mTvRemind.setText(R.string.xn_fingerslip_totalk);
    }

    @Override
    public void onTouchTop() {
        mTvRemind.setSelected(true);
        mTvRemind.setText(R.string.xn_releasetotalk);
    }

    @Override
    public void onVolumeChange(int volume) {
        // The counter cycles through 0 to 3, so the image changes only on the 4th, 8th and later
        // calls.
        mVolumnStep ++;
        mVolumnStep %= SPEED_LOSS;
        if (mVolumnStep == 0) {
            mIvIndicator.setImageResource(getIndicator(volume));
        }
    }


    @Override
    public void onTimeUpdate(int second, String timeText) {
        // Beyond second 50 the countdown shows 60 - second; with the presenter's ticks (0 to 59)
        // it runs from 9 at 51 down to 1. It stays visible until showIndicator runs on the next
        // start.
        if (second > 50) {
            showAntiTimer();
            mTvAntiTimer.setText(String.valueOf(60 - second));
        }
    }


}
