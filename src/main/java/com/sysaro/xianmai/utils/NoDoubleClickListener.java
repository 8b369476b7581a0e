/*
 * A click listener that forwards a click to onNoDoubleClick only when more than a set delay (1500
 * ms unless given) has passed since the last accepted click.
 */
package com.sysaro.xianmai.utils;

import android.view.View;

/**
* @Description : 防止快速点击操作类
*/
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private int min_click_delay_time = 1500;
    private long lastClickTime = 0;
    
    public NoDoubleClickListener() {
    }

    public NoDoubleClickListener(int min_click_delay_time) {
        this.min_click_delay_time = min_click_delay_time;
    }


    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Rejected clicks do not update lastClickTime. For example, with 1500 ms, after a click
        // accepted at time t, a click at t+1000 is dropped and one at t+1600 is accepted.
        if (currentTime - lastClickTime > min_click_delay_time) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
