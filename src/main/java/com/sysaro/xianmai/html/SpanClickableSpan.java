/*
 * Adds a string field to ClickableSpanNoUnderline. The field is null until setString is called,
 * and both constructors pass their arguments straight to the parent.
 */
package com.sysaro.xianmai.html;

import android.view.View;

/**
 * 带一段文字的无下划线可点击 span：setString 存放点击时要用的文字（如链接）
 */
public class SpanClickableSpan extends ClickableSpanNoUnderline {

    private String string;

    public SpanClickableSpan(View view, OnClickListener onClickListener) {
        super(view, onClickListener);
    }

    public SpanClickableSpan(View view, int color, OnClickListener onClickListener) {
        super(view, color, onClickListener);
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
