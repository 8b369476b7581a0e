/*
 * Sizes and spaces the cards of a horizontal gallery. onCreateViewHolder fixes each card's width
 * from the list's width. onBindViewHolder gives every card equal side padding and adds an outer
 * margin only to the first and last card. CardScaleHelper uses cardWidth as the step between
 * neighbouring cards, so both classes depend on the same dp constants.
 */
package com.sysaro.xianmai.personalcenter.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片画廊的适配器辅助：卡片宽度为列表宽度减去两边露出的部分，首尾卡片留出边距以便居中
 */
public class CardAdapterHelper {
    /** 卡片间距(dp) */
    private static int sPagePadding = 15;
    /** 左右露出的卡片宽度(dp) */
    private static int sShowLeftCardWidth = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int width = cardWidth(parent);
        // A list that has not been measured yet has width 0, which gives a negative result; in
        // that case the layout's own width is kept.
        if (width > 0) {
            lp.width = width;
        }
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, final int position, int itemCount) {
        int padding = dp(itemView, sPagePadding);
        itemView.setPadding(padding, 0, padding, 0);
        int leftMargin = position == 0 ? padding + dp(itemView, sShowLeftCardWidth) : 0;
        int rightMargin = position == itemCount - 1 ? padding + dp(itemView, sShowLeftCardWidth) : 0;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (lp.leftMargin != leftMargin || lp.rightMargin != rightMargin) {
            lp.setMargins(leftMargin, 0, rightMargin, 0);
            itemView.setLayoutParams(lp);
        }
    }

    /** 卡片宽度：列表宽度减去两边的卡片间距和露出宽度 */
    static int cardWidth(View list) {
        return list.getWidth() - dp(list, 2 * (sPagePadding + sShowLeftCardWidth));
    }

    private static int dp(View view, int dp) {
        // Rounds to the nearest pixel: 15 dp at density 2.75 gives 41.25 + 0.5, which truncates to
        // 41.
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
