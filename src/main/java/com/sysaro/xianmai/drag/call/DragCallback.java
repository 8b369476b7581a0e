package com.sysaro.xianmai.drag.call;

/**
 * Tells the listener when a long-press drag starts and where the item is dropped.
 */
public interface DragCallback {

    /**
     * 切换到长按不分可拖动后执行
     *
     * @param position 拖拽对象开始位置
     */
    void startDrag(int position);


    /**
     * 拖拽结束拖拽对象时间执行
     *
     * @param position 拖拽对象结束位置.
     */
    void endDrag(int position);

}
