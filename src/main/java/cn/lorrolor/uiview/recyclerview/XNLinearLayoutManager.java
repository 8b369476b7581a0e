/*
 * Linear layout manager that catches an IndexOutOfBoundsException thrown during child layout.
 */
package cn.lorrolor.uiview.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 布局时出现数据不一致不崩溃
 */
public class XNLinearLayoutManager extends LinearLayoutManager {

    public XNLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // That exception is printed and the layout pass is abandoned rather than crashing; any
        // other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
