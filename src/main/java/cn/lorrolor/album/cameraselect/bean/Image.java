/*
 * Plain mutable holder for one album picture: its file path, a time value and a display name.
 */
package cn.lorrolor.album.cameraselect.bean;

/**
 * 相册中的一张图片
 */
public class Image {
    public String path;
    public long time;
    public String name;

    public Image(String path, long time, String name) {
        this.path = path;
        this.time = time;
        this.name = name;
    }
}
