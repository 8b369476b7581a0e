/*
 * Tracks the horizontal scroll of a card gallery and rescales cards as it moves. The scroll
 * listener adds each dx to a running offset and turns that offset into the index of the centred
 * card. It then sets the vertical scale of that card and its two neighbours. The page width comes
 * from CardAdapterHelper.cardWidth and is known only after the runnable posted in
 * attachToRecyclerView has run; before that, both computations return at once. setCurrentItemPos
 * must be called before that runnable runs for the start position to be scrolled to.
 */
package com.sysaro.xianmai.personalcenter.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片画廊的滚动辅助：滚动时记录当前卡片和偏移，两侧卡片缩小，停止时吸附到最近一张
 */
public class CardScaleHelper {
    private RecyclerView mRecyclerView;
    /** 两侧卡片的缩放比例 */
    private float mScale = 0.9f;
    private int mCardWidth;
    private int mOnePageWidth;
    private int mCurrentItemPos;
    /**
     * Sum of every horizontal dx since attaching, so it counts pixels from the start of the list.
     */
    private int mCurrentItemOffset;
    private boolean isScrolling = false;
    private LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();

    public void attachToRecyclerView(final RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // True while dragging or settling, and false only when idle.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0) {
                    mCurrentItemOffset += dx;
                    computeCurrentItemPos();
                    onScrolledChangedCallback();
                }
            }
        });
        // Posted because cardWidth reads the list's width, which is zero until the list is laid
        // out.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mCardWidth = CardAdapterHelper.cardWidth(mRecyclerView);
                mOnePageWidth = mCardWidth;
                if (mCurrentItemPos > 0) {
                    // No scroll events have added to the offset yet, so it is rebuilt from the
                    // preset index.
                    mCurrentItemOffset = mCurrentItemPos * mOnePageWidth;
                    mRecyclerView.scrollToPosition(mCurrentItemPos);
                }
                onScrolledChangedCallback();
            }
        });
        mLinearSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    private void computeCurrentItemPos() {
        if (mOnePageWidth <= 0) {
            return;
        }
        // The index changes only once the offset is a full page away from the current card. With a
        // 900 px page at index 1, offset 1 stays at index 1 (gap 899), while offset 0 moves to
        // index 0.
        if (Math.abs(mCurrentItemOffset - mCurrentItemPos * mOnePageWidth) >= mOnePageWidth) {
            mCurrentItemPos = mCurrentItemOffset / mOnePageWidth;
        }
    }

    /** 根据偏移缩放当前卡片和两侧卡片 */
    private void onScrolledChangedCallback() {
        if (mOnePageWidth <= 0) {
            return;
        }
        int offset = mCurrentItemOffset - mCurrentItemPos * mOnePageWidth;
        // Fraction of the way towards the next card, never below 0.0001. For example, offset 450
        // of 900 gives 0.5.
        float percent = (float) Math.max(Math.abs(offset) * 1.0 / mOnePageWidth, 0.0001);
        View leftView = null;
        View currentView;
        View rightView = null;
        if (mCurrentItemPos > 0) {
            leftView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos - 1);
        }
        currentView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos);
        if (mCurrentItemPos < mRecyclerView.getAdapter().getItemCount() - 1) {
            rightView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos + 1);
        }
        if (leftView != null) {
            // Neighbours grow from mScale at percent 0 to 1 at percent 1, while the centred card
            // shrinks from 1 to mScale. At 0.5 all three get 0.95.
            leftView.setScaleY((1 - mScale) * percent + mScale);
        }
        if (currentView != null) {
            currentView.setScaleY((mScale - 1) * percent + 1);
        }
        if (rightView != null) {
            rightView.setScaleY((1 - mScale) * percent + mScale);
        }
    }

    public void setCurrentItemPos(int currentItemPos) {
        this.mCurrentItemPos = currentItemPos;
    }

    /** 当前选中的卡片 */
    public int getSelectIndex() {
        return mCurrentItemPos;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public int getmCurrentItemOffset() {
        return mCurrentItemOffset;
    }
}
