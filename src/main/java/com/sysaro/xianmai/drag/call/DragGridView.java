/*
 * Grid whose items can be reordered by dragging. After startDrag picks a position, each
 * ACTION_MOVE over another cell asks a DragAdapterInterface adapter to move the item one step.
 * ACTION_UP or ACTION_CANCEL ends the drag and reports the final position to DragCallback. Without
 * an active drag the grid behaves as a normal GridView.
 */
package com.sysaro.xianmai.drag.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖拽排序的网格：startDrag开始拖动某一项，手指抬起时把它移到手指下的位置，
 * 由适配器(DragAdapterInterface)重新排序，并回调DragCallback
 */
public class DragGridView extends GridView {
    private DragCallback dragCallback;
    private int dragPosition = INVALID_POSITION;
    private int currentPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * INVALID_POSITION, as from a long press off any cell, starts nothing.
     */
    public void startDrag(int position) {
        if (position == INVALID_POSITION) {
            return;
        }
        dragPosition = position;
        currentPosition = position;
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No drag running: normal scrolling and clicks.
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Gaps between cells give INVALID_POSITION and are ignored. Moving from cell 2
                // over 3 to 4 calls reOrder(2,3), then reOrder(3,4).
                if (position != INVALID_POSITION && position != currentPosition) {
                    ListAdapter adapter = getAdapter();
                    if (adapter instanceof DragAdapterInterface) {
                        ((DragAdapterInterface) adapter).reOrder(currentPosition, position);
                    }
                    currentPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Saved before the reset so the callback gets the last position, 4 in the example
                // above.
                int end = currentPosition;
                dragPosition = INVALID_POSITION;
                currentPosition = INVALID_POSITION;
                if (dragCallback != null) {
                    dragCallback.endDrag(end);
                }
                return true;
        }
        // All other actions are consumed during a drag, so the grid neither scrolls nor clicks.
        return true;
    }
}
