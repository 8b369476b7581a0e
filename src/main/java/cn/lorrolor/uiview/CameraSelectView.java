package cn.lorrolor.uiview;

// SKELETON
public class CameraSelectView {
}
