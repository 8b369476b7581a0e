/*
 * Splash screen: shows a fixed image and a seconds counter, then opens MainActivity when the
 * counter runs out or when the skip area is tapped. A main-looper Handler runs a tick every
 * second; goToMain is the only exit.
 */
package com.sysaro.xianmai.before;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.extend.base.BaseOfActivity;

import butterknife.Unbinder;

/**
 * 启动页：显示启动图并倒计时，倒计时结束或点击跳过后进入 MainActivity。
 */
public class WelcomeActivity extends BaseOfActivity {
    /** 倒计时秒数 */
    public static final int COUNT_DOWN = 3;

    public TextView tv_timeout;
    public LinearLayout ll_jump;
    public LinearLayout ll_root;
    public ImageView image;

    private Unbinder unbinder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count = COUNT_DOWN;
    private boolean isJumped;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // From COUNT_DOWN = 3 the label reads 3, then 2 and 1 after two ticks; the third tick
            // reaches 0 and jumps, about three seconds in.
            count--;
            if (count <= 0) {
                goToMain();
                return;
            }
            tv_timeout.setText(String.valueOf(count));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Set up before the view fields below are used; onDestroy releases it.
        unbinder = new WelcomeActivity_ViewBinding(this);
        setSwipeBackEnable(false);
        image.setImageResource(R.drawable.welcome_image);
        tv_timeout.setText(String.valueOf(count));
        ll_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        // The first tick comes one second later; the label already shows the full count.
        handler.postDelayed(countDown, 1000);
    }

    /**
     * 进入首页，只进一次
     */
    private void goToMain() {
        // The tap and the last tick both end here, so this flag stops MainActivity from starting
        // twice.
        if (isJumped) {
            return;
        }
        isJumped = true;
        handler.removeCallbacks(countDown);
        Intent intent = new Intent(this, MainActivity.class);
        // The Uri that opened this screen is passed on, so a launching link reaches MainActivity.
        if (getIntent() != null && getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so it cannot run after the activity is gone.
        handler.removeCallbacks(countDown);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
