/*
 * Turns span tags into Android text spans. An opening tag pushes its start offset and style onto a
 * stack, and the matching close pops it and styles the text in between. Any other tag is declined
 * so Html handles it.
 */
package com.sysaro.xianmai.html;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * 处理 &lt;span style="color:#ff0000;font-size:14px;font-weight:bold"&gt;：颜色、字号（px）、粗体
 */
public class SpanTagHandler implements HtmlTagHandler.TagHandler {

    private static class Open {
        int start;
        String style;
    }

    /**
     * A stack lets nested spans pair with their own closing tags; a close that arrives with the
     * stack empty is consumed and ignored.
     */
    private final Deque<Open> opens = new ArrayDeque<>();

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!"span".equalsIgnoreCase(tag)) {
            return false;
        }
        if (opening) {
            Open open = new Open();
            open.start = output.length();
            open.style = attributes == null ? null : attributes.getValue("", "style");
            opens.push(open);
        } else if (!opens.isEmpty()) {
            Open open = opens.pop();
            applyStyle(output, open.start, output.length(), open.style);
        }
        return true;
    }

    private void applyStyle(Editable output, int start, int end, String style) {
        // An empty span, or one without a style, adds nothing.
        if (style == null || start >= end) {
            return;
        }
        // For color:#ff0000;font-size:14px the loop sees two items; items without a colon are
        // skipped.
        for (String item : style.split(";")) {
            int colon = item.indexOf(':');
            if (colon < 0) continue;
            String name = item.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = item.substring(colon + 1).trim();
            // Colour and number parse errors are both IllegalArgumentException, so a bad item is
            // dropped and the loop goes on.
            try {
                if ("color".equals(name)) {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(value)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("font-size".equals(name)) {
                    // Units are stripped and fractions truncated, so 14.5px gives 14; the true
                    // flag makes AbsoluteSizeSpan count that size in dp.
                    int px = (int) Float.parseFloat(value.toLowerCase(Locale.ROOT).replace("px", "").trim());
                    output.setSpan(new AbsoluteSizeSpan(px, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if ("font-weight".equals(name) && "bold".equalsIgnoreCase(value)) {
                    output.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (IllegalArgumentException e) {
                // 无法识别的样式值不处理
            }
        }
    }
}
