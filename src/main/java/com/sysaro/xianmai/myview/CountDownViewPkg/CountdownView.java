/*
 * Counts down to an end time on the elapsed-realtime clock. A tick posted on the main thread
 * redraws the text and calls the per-tick listener, then calls the end listener when time runs
 * out. start, stop and the attach callbacks all remove pending ticks first, so at most one is
 * queued. Detaching keeps running set, so attaching again resumes toward the same end time.
 */
package com.sysaro.xianmai.myview.CountDownViewPkg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时控件：start(毫秒) 开始，每秒刷新一次 “时:分:秒”（超过一天显示 “天 时:分:秒”），到 0 时回调 onEnd。
 * 每次刷新还会回调 OnCountdownMax99Listener.onMax99()，调用方可借 setCountDown 把剩余时间写到自己的 TextView。
 */
public class CountdownView extends AppCompatTextView {

    /** 控件能显示的最长时间（秒）：99 小时 59 分 59 秒 */
    public static final long maxSecond = 99 * 3600L + 59 * 60L + 59L;

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownMax99Listener {
        void onMax99();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * An absolute end time on SystemClock.elapsedRealtime, so changes to the wall clock do not
     * shift the countdown.
     */
    private long endAt;
    private boolean running;
    private boolean showBg = true;
    private boolean compressTextHight;
    private boolean is2hourLenth;
    private OnCountdownEndListener onCountdownEndListener;
    private OnCountdownMax99Listener max99Listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            long left = endAt - SystemClock.elapsedRealtime();
            // On reaching zero the tick shows zero, notifies both listeners once and does not
            // repost.
            if (left <= 0) {
                running = false;
                updateShow(0);
                if (max99Listener != null) max99Listener.onMax99();
                if (onCountdownEndListener != null) onCountdownEndListener.onEnd(CountdownView.this);
                return;
            }
            updateShow(left);
            if (max99Listener != null) max99Listener.onMax99();
            // The delay lands the next tick on a whole-second boundary: with 3400 ms left the text
            // shows 4 seconds, and the next tick comes in 400 ms.
            handler.postDelayed(this, Math.min(1000, left % 1000 == 0 ? 1000 : left % 1000));
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 开始倒计时，millis 为剩余毫秒数 */
    public void start(long millis) {
        handler.removeCallbacks(tick);
        if (millis <= 0) {
            running = false;
            updateShow(0);
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millis;
        running = true;
        // Running the tick directly shows the first value at once instead of a second later.
        tick.run();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void allShowZero() {
        updateShow(0);
    }

    public boolean isRunning() {
        return running;
    }

    /** 按剩余毫秒数刷新显示 */
    public void updateShow(long millis) {
        // Rounds up to whole seconds, so 3400 ms shows as 4, and 0 or a negative value shows as 0.
        long seconds = Math.max(0, millis) / 1000 + (millis % 1000 > 0 ? 1 : 0);
        String[] t = split(seconds);
        // With 90061 seconds this shows 01天 01:01:01. With is2hourLenth set it shows the total
        // hours instead, 25:01:01, capped at 99.
        if (!"00".equals(t[0]) && !is2hourLenth) {
            setText(String.format(Locale.ROOT, "%s天 %s:%s:%s", t[0], t[1], t[2], t[3]));
        } else {
            long hours = seconds / 3600;
            setText(String.format(Locale.ROOT, "%02d:%s:%s", Math.min(hours, 99), t[2], t[3]));
        }
    }

    private static String[] split(long seconds) {
        // Hours count within the day, so 90061 seconds splits into 01, 01, 01, 01.
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return new String[]{
                String.format(Locale.ROOT, "%02d", day),
                String.format(Locale.ROOT, "%02d", hour),
                String.format(Locale.ROOT, "%02d", minute),
                String.format(Locale.ROOT, "%02d", second)};
    }

    /**
     * 把 seconds 秒拆成 天、时、分、秒（两位数字），写进传入的 TextView（可为 null），并返回这四段
     */
    public String[] setCountDown(long seconds, TextView day, TextView hour, TextView minute, TextView second) {
        String[] t = split(Math.max(0, seconds));
        if (day != null) day.setText(t[0]);
        if (hour != null) hour.setText(t[1]);
        if (minute != null) minute.setText(t[2]);
        if (second != null) second.setText(t[3]);
        return t;
    }

    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
        // Passing true later does not restore a removed background.
        if (!showBg) setBackground(null);
    }

    public void setCompressTextHight(boolean compress) {
        this.compressTextHight = compress;
        // Turning off font padding trims the extra space above and below the glyphs.
        setIncludeFontPadding(!compress);
    }

    /** true 时不显示“天”，小时数累计显示（最多 99） */
    public void setIs2hourLenth(boolean is2hourLenth) {
        this.is2hourLenth = is2hourLenth;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    public OnCountdownMax99Listener getMax99Listener() {
        return max99Listener;
    }

    public void setMax99Listener(OnCountdownMax99Listener listener) {
        this.max99Listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the end time is absolute, time spent detached is already counted when the tick
        // resumes here.
        if (running) {
            handler.removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaves running set so the countdown can resume on reattach.
        handler.removeCallbacks(tick);
    }
}
