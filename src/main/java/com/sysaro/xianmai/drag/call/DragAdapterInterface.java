package com.sysaro.xianmai.drag.call;

/**
 * Adapters implement this so a drag gesture can move an item to a new list position.
 */
public interface DragAdapterInterface {
    /**
     * 重新排序
     *
     * @param oldPosition 开始位置.
     * @param newPosition 结束位置.
     */

    void reOrder(int oldPosition, int newPosition);


}
