package cn.lorrolor.uiview.dragdismisslayout;

// SKELETON
public class LocationUtil {
}
