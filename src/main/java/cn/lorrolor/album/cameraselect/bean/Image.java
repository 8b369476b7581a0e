package cn.lorrolor.album.cameraselect.bean;

// SKELETON
public class Image {
}
