/*
 * Vertical ticker that shows HTML snippets from a list one at a time, sliding the current one up
 * and out while the next slides in from below. Two stacked TextViews hold the current and next
 * item. A java.util.Timer fires on its own thread after 1 s and then every 3 s, and each firing
 * starts a 380 ms animator on the UI thread that moves both views up by one view height. When the
 * animation ends, both indices advance cyclically and setHtmlString refills the texts and puts the
 * views back at 0 and one height. The timer runs only with two or more items, starting on attach
 * or on a startScrollingData call, and is cancelled on detach.
 */
package com.sysaro.xianmai.myview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.html.HtmlTagHandler;
import com.sysaro.xianmai.html.SpanTagHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @function 滚动的富文本控件
 */
public class ScrollingRichTextView extends RelativeLayout {
    /**
     * Items are HTML fragments. The ArrayList overload replaces this reference with the caller's
     * list; the List overload copies into it.
     */
    public ArrayList<String> data = new ArrayList<>();
    /**
     * Measured size; hight is both the height of each text view and the distance each slide
     * travels. Before the first measure both are 0.
     */
    int width, hight;
    /**
     * Indices of the items shown in tv_last and tv_new. Both reset to 0 and 1 and advance
     * together, so newIndex stays one step ahead and wraps at the end.
     */
    int lastIndex = 0, newIndex = 1;
    /**
     * Timer period in ms; the first tick comes after a fixed 1000 ms delay.
     */
    int timeDiv = 3000;
    int animationDur = 380;
    TextView tv_last;
    TextView tv_new;
    ValueAnimator valueAnimator;
    Timer timer;
    TimerTask timerTask;

    public ScrollingRichTextView(Context context) {
        super(context);
        initView();
    }

    public ScrollingRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public ScrollingRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the cycle after a detach, which set timer to null; with one item or none there
        // is nothing to rotate.
        if (timer == null && data != null && data.size() > 1) {
            runTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            // Cleared so that onAttachedToWindow knows to start a new timer.
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 测量改变宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        hight = getMeasuredHeight();
    }

    /**
     * Resets to the first two items, shows them at once, then restarts the timer. With two or more
     * items runTimer cancels nothing itself, so any old timer is cancelled here first. A null list
     * blanks both views.
     */
    public void startScrollingData(ArrayList<String> data) {
        this.data = data;
        lastIndex = 0;
        newIndex = 1;
        String last = null;
        String newd = null;
        if (this.data != null) {
            last = this.data.size() > 0 ? this.data.get(lastIndex) : null;
            newd = this.data.size() > 1 ? this.data.get(newIndex) : null;
        }
        setHtmlString(last, newd);
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timer.cancel();

            runTimer();
        } else {
            runTimer();
        }
    }

    public void startScrollingData(List<String> data) {
        if (data == null) {
            return;
        }
        // Only the first non-empty load is accepted: once data holds items, later calls return
        // here and leave the ticker unchanged. A null argument also returns without effect.
        if (!this.data.isEmpty()) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        lastIndex = 0;
        newIndex = 1;
        String last = null;
        String newd = null;
        if (this.data != null) {
            last = this.data.size() > 0 ? this.data.get(lastIndex) : null;
            newd = this.data.size() > 1 ? this.data.get(newIndex) : null;
        }
        setHtmlString(last, newd);
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timer.cancel();

            runTimer();
        } else {
            runTimer();
        }
    }

    /**
     * With at least two items, this schedules the ticks. Otherwise it cancels any timer and shows
     * the single item, or nothing, without motion: a one-item list puts that item in tv_last and
     * blanks tv_new.
     */
    private void runTimer() {
        String last;
        String newd;
        if (data != null && data.size() > 1) {
            timerTask = new TimerTask() {

                @Override
                public void run() {

                    // Runs on the Timer thread rather than the UI thread, so the view work inside
                    // is handed over through post.
                    startScrollAnimation();

                }
            };
            timer = new Timer();
            timer.schedule(timerTask, 1000, timeDiv);
        } else {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            lastIndex = 0;
            newIndex = 1;
            last = null;
            newd = null;
            if (this.data != null) {
                last = this.data.size() > 0 ? this.data.get(lastIndex) : null;
                newd = this.data.size() > 1 ? this.data.get(newIndex) : null;
            }
            setHtmlString(last, newd);
        }
    }

    private void startScrollAnimation() {

        // The previous animator is cancelled on the UI thread. With the default timings it has
        // already finished, because 380 ms is less than the 3000 ms period.
        if (valueAnimator != null) {

            post(new Runnable() {
                @Override
                public void run() {
                    valueAnimator.cancel();

                }
            });

        }
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(animationDur);

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Read once, so the posted refill uses the same list the indices were advanced
                // against.
                final ArrayList<String> list = data;
                if (list == null) {
                    return;
                }
                // Cyclic advance: with three items the pairs go (0,1), (1,2), (2,0), then back to
                // (0,1).
                if (lastIndex < list.size() - 1) {
                    lastIndex++;
                } else {
                    lastIndex = 0;
                }
                if (newIndex < list.size() - 1) {
                    newIndex++;
                } else {
                    newIndex = 0;
                }


                post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the views to y 0 and hight with the advanced texts makes the
                        // incoming item reappear in the spot it just slid into, ready for the next
                        // tick.
                        setHtmlString(list.get(lastIndex), list.get(newIndex));
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation != null && animation.getAnimatedValue() != null) {
                    // value runs from 0 to 1: with hight 60 and value 0.5, tv_last sits at -30 and
                    // tv_new at 30, so both move up together by one height.
                    float value = (float) animation.getAnimatedValue();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            tv_last.setVisibility(VISIBLE);
                            tv_last.setY(-value * hight);
                            tv_new.setVisibility(VISIBLE);
                            tv_new.setY(-value * hight + hight);

                        }
                    });


                }
            }
        });
        // Started through post so the animator runs on the UI thread rather than on the Timer
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                valueAnimator.start();
            }
        });
    }

    /**
     * Sizes both views to the container so each one fills it and a slide of one height swaps them
     * exactly, then puts them at their resting places. Null or empty strings give blank text;
     * other strings are wrapped in html and body tags and parsed into spans by HtmlTagHandler with
     * a SpanTagHandler.
     */
    private void setHtmlString(String lastdata, String newdata) {
        tv_last.getLayoutParams().width = width;
        tv_last.getLayoutParams().height = hight;
        tv_new.getLayoutParams().width = width;
        tv_new.getLayoutParams().height = hight;

        tv_new.setVisibility(VISIBLE);
        tv_last.setVisibility(VISIBLE);
        tv_last.setY(0);
        tv_new.setY(hight);

        if (TextUtils.isEmpty(lastdata)) {
            tv_last.setText("");
        } else {
            lastdata = "<html><body>" + lastdata + "</body></html>";
            Spanned sp = HtmlTagHandler.fromHtml(lastdata, null, new SpanTagHandler());
            tv_last.setText(sp);
        }
        if (TextUtils.isEmpty(newdata)) {
            tv_new.setText("");
        } else {
            newdata = "<html><body>" + newdata + "</body></html>";
            Spanned sp = HtmlTagHandler.fromHtml(newdata, null, new SpanTagHandler());
            tv_new.setText(sp);
        }

        // Only tv_last gets this background, and it is reapplied on every refill.
        tv_last.setBackgroundColor(getContext().getResources().getColor(R.color.translucent_background));
    }

    /**
     * The inflated layout must contain tv_scroll_last and tv_scroll_new, since setHtmlString and
     * the animation use both.
     */
    private void initView() {


        LayoutInflater.from(getContext()).inflate(R.layout.view_scrolling_rich_textview, this);
        tv_last = (TextView) findViewById(R.id.tv_scroll_last);
        tv_new = (TextView) findViewById(R.id.tv_scroll_new);
    }
}
