package cn.lorrolor.utils.photoview;

// SKELETON
public class PhotoView {
}
