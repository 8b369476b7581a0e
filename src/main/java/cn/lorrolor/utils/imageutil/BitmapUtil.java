package cn.lorrolor.utils.imageutil;

// SKELETON
public class BitmapUtil {
}
