/*
 * Provides a loading/failed overlay with a six-second on-screen countdown. When built around an
 * existing view, it swaps that view in its parent for a FrameLayout holding the view with this
 * layer on top, then starts in the loading state. setReloadState drives everything: state 1 calls
 * the listener's onCreate and restarts the timer, state 2 hides the overlay and stops the timer,
 * and the end of the timer calls the listener's onFinish. Tapping a retry view returns to state 1.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

public class CountDownReloadLayer extends LinearLayout implements View.OnClickListener {

    List<KeyValueInfo> values = new ArrayList<KeyValueInfo>();
    TimeCount timeCount;
    private ReloadLayerListener listener;
    private LinearLayout linearLayout_root_reload;
    private LinearLayout loading;
    private LinearLayout reload;
    private ImageView imageview_wifi;
    private TextView textview_failure;
    private TextView textview_reload;
    private TextView time;
    private View convertView;
    private Context context;
    private View orginView;

    //这里的构造函数是必须的，在xml定义该布局时，需要该构造函数
    public CountDownReloadLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * orginView must already sit in a ViewGroup parent, and listener may be null, in which case
     * loading and timeouts raise no callbacks. Both are set before init, so the first loading
     * state, entered inside init, already calls listener.onCreate.
     */
    public CountDownReloadLayer(Context context, View orginView, ReloadLayerListener listener) {
        super(context);
        this.context = context;
        this.orginView = orginView;
        this.listener = listener;
        init();
    }

    private void init() {
        removeAllViews();
        convertView = LayoutInflater.from(context).inflate(R.layout.include_countdownreload, null, true);
        linearLayout_root_reload = (LinearLayout) convertView.findViewById(R.id.linearLayout_root_reload);
        loading = (LinearLayout) convertView.findViewById(R.id.loading);
        reload = (LinearLayout) convertView.findViewById(R.id.reload);
        imageview_wifi = (ImageView) convertView.findViewById(R.id.imageview_wifi);
        textview_failure = (TextView) convertView.findViewById(R.id.textview_failure);
        textview_reload = (TextView) convertView.findViewById(R.id.textview_reload);
        time = (TextView) convertView.findViewById(R.id.time);

        imageview_wifi.setOnClickListener(this);
        textview_failure.setOnClickListener(this);
        textview_reload.setOnClickListener(this);
        // Registering the root makes it clickable, so while the overlay is visible, taps land on
        // it rather than on the covered view; its id reaches the default branch and does nothing.
        linearLayout_root_reload.setOnClickListener(this);
        addView(convertView, 0);
        if (orginView != null) {
            restartDraw(orginView);
        }

        // Forces the overlay root to fill this layer, whatever size its layout file gives it.
        ViewGroup.LayoutParams layoutParams = linearLayout_root_reload.getLayoutParams();
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        linearLayout_root_reload.setLayoutParams(layoutParams);

        setReloadState(1);
    }

    public void show() {
        setReloadState(0);
    }

    public void hide() {
        setReloadState(2);
    }


    public void loading() {
        setReloadState(1);
    }

    private void restartDraw(View orginView) {
        ViewGroup.LayoutParams params = orginView.getLayoutParams();
        ViewParent parent = orginView.getParent();
        // The FrameLayout takes orginView's index and layout params, so the surrounding layout is
        // unchanged; this layer is added after orginView and is therefore drawn above it.
        FrameLayout old = new FrameLayout(context);
        ViewGroup grandpa = (ViewGroup) parent;
        int index = grandpa.indexOfChild(orginView);
        grandpa.removeView(orginView);
        grandpa.addView(old, index, params);
        old.addView(orginView);
        old.addView(this);
        grandpa.invalidate();
    }

    // 0: failed, 1: loading (starts the countdown), 2: finished
    public void setReloadState(int state) {
        // State 0 leaves a running countdown going, so onFinish can still fire while the failed
        // panel shows.
        switch (state) {
            case 0:
                linearLayout_root_reload.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                linearLayout_root_reload.setVisibility(View.VISIBLE);
                reload.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onCreate();
                }
                // Cancelling first keeps only one countdown running, even when retry is tapped
                // mid-count.
                if (timeCount != null) {
                    timeCount.cancel();
                }
                // Six seconds in total, with a tick each second.
                timeCount = new TimeCount(6000, 1000);
                timeCount.start();
                break;
            case 2:
                loading.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                // State 2 hides the root. States 0 and 1 set it visible again.
                linearLayout_root_reload.setVisibility(View.GONE);
                if (timeCount != null) {
                    timeCount.cancel();
                }
                break;
            default:
                reload.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_wifi:
            case R.id.textview_failure:
            case R.id.textview_reload:
                setReloadState(1);
                break;
            default:
                break;
        }
    }

    public interface ReloadLayerListener {
        void onCreate();

        void onFinish();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so the label reads 5 for anything from 5000 to 5999 ms
            // left.
            time.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Sets 0 explicitly, then tells the listener the countdown ran out.
            time.setText("0");
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
