/*
 * A horizontal row of equal-width tabs built from a string array. setTextRes rebuilds every tab as
 * a FrameLayout holding a centred label, a hidden count bubble and a hidden dot, and stores them
 * in three lists indexed by tab position. setMsg, hideMsg, showRedPoint and hideRedPoint use those
 * lists and ignore out-of-range positions. Tapping a tab selects it, then notifies the listener;
 * refreshColor paints the selected index in textColorSelected and the others in textColor.
 */
package com.sysaro.xianmai.navmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部导航菜单：一行文字标签，选中的标签换色；每个标签可显示数字消息或小红点
 */
public class NavMenuLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<TextView> textViews = new ArrayList<>();
    private final List<TextView> msgViews = new ArrayList<>();
    private final List<View> redPoints = new ArrayList<>();
    private int textColor = Color.GRAY;
    private int textColorSelected = Color.BLACK;
    /**
     * Any int is accepted and survives setTextRes; an index with no matching tab leaves every
     * label in textColor.
     */
    private int selected = 0;
    private OnItemSelectedListener onItemSelectedListener;

    public NavMenuLayout(Context context) {
        this(context, null);
    }

    public NavMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public NavMenuLayout setTextRes(String[] texts) {
        // Clearing the views and all three lists together keeps index i pointing at tab i after a
        // rebuild.
        removeAllViews();
        textViews.clear();
        msgViews.clear();
        redPoints.clear();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            FrameLayout item = new FrameLayout(getContext());
            // Zero width with weight 1 splits the row evenly among the tabs.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            item.setLayoutParams(lp);

            TextView text = new TextView(getContext());
            text.setText(texts[i]);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            TextView msg = new TextView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            msg.setTextColor(Color.WHITE);
            msg.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFF93334);
            bg.setCornerRadius(NavigationUtil.dip2px(getContext(), 8));
            msg.setBackground(bg);
            msg.setVisibility(GONE);
            FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            item.addView(msg, mlp);

            View point = new View(getContext());
            GradientDrawable pbg = new GradientDrawable();
            pbg.setShape(GradientDrawable.OVAL);
            pbg.setColor(0xFFF93334);
            point.setBackground(pbg);
            point.setVisibility(GONE);
            int size = NavigationUtil.dip2px(getContext(), 6);
            // The dot and the count bubble share the tab's top-end corner, so showing both makes
            // them overlap.
            item.addView(point, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The colour changes before the listener runs, so the listener already sees
                    // the new index through getSelected.
                    setSelected(index);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(index);
                    }
                }
            });
            addView(item);
            textViews.add(text);
            msgViews.add(msg);
            redPoints.add(point);
        }
        // Applies the current colours to the new labels, which were created with the default text
        // colour.
        refreshColor();
        return this;
    }

    public NavMenuLayout setTextColor(int color) {
        textColor = color;
        refreshColor();
        return this;
    }

    public NavMenuLayout setTextColorSelected(int color) {
        textColorSelected = color;
        refreshColor();
        return this;
    }

    public NavMenuLayout setSelected(int position) {
        // Changes only the label colours and does not call the listener, so selecting from code
        // does not echo back as a tap.
        selected = position;
        refreshColor();
        return this;
    }

    public int getSelected() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setMsg(int position, String msg) {
        if (position < 0 || position >= msgViews.size()) return;
        // Setting a message always shows the bubble, even for an empty string; only hideMsg hides
        // it again.
        msgViews.get(position).setText(msg);
        msgViews.get(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= msgViews.size()) return;
        msgViews.get(position).setVisibility(GONE);
    }

    public void showRedPoint(int position) {
        if (position < 0 || position >= redPoints.size()) return;
        redPoints.get(position).setVisibility(VISIBLE);
    }

    public void hideRedPoint(int position) {
        if (position < 0 || position >= redPoints.size()) return;
        redPoints.get(position).setVisibility(GONE);
    }

    private void refreshColor() {
        for (int i = 0; i < textViews.size(); i++) {
            // With three tabs and selected 1, tab 1 gets textColorSelected, and tabs 0 and 2 get
            // textColor.
            textViews.get(i).setTextColor(i == selected ? textColorSelected : textColor);
        }
    }
}
