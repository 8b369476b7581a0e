/*
 * Mutable pair of integer screen coordinates.
 */
package cn.lorrolor.uiview.dragdismisslayout;

/**
 * 控件在屏幕上的位置
 */
public class Location {
    public int x;
    public int y;

    public Location(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
