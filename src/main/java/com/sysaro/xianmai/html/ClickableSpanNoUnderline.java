/*
 * A clickable text span that paints link text with no underline, shadow or background. It uses
 * either the paint's own link color or a fixed color given at construction. Taps go to a listener
 * along with the host view the span was built with.
 */
package com.sysaro.xianmai.html;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableSpanNoUnderline extends ClickableSpan {

    private int color;
    private OnClickListener onClickListener;

    public interface OnClickListener<T extends ClickableSpanNoUnderline> {
        void onClick(View hostView, View view, T span);
    }


    /**
     * Sentinel meaning "no fixed color"; when it is stored, updateDrawState falls back to the
     * paint's linkColor.
     */
    private static final int NO_COLOR = -206;
    private View view;

    @Override
    public void onClick(View view) {
        // The stored host view is passed first and the tapped view second, so a listener can reach
        // the view the span was created for.
        onClickListener.onClick(this.view, view, this);
    }


    public ClickableSpanNoUnderline(View view, OnClickListener onClickListener) {
        this(view, NO_COLOR, onClickListener);
    }

    public ClickableSpanNoUnderline(View view, int color, OnClickListener onClickListener) {
        this.color = color;
        this.onClickListener = onClickListener;
        this.view = view;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        if (color == NO_COLOR) {
            tp.setColor(tp.linkColor);
        } else {
            tp.setColor(color);
        }

        tp.clearShadowLayer();
        tp.setUnderlineText(false);
        tp.bgColor = 0;
    }

}
