/*
 * Bundles share details (type, url, icon, title, content, image url and raw image bytes) so they
 * can be passed between Android components as a Parcelable. The full constructor fills every
 * field, and writeToParcel flattens them. The CREATOR rebuilds an instance through the Parcel
 * constructor, which must read the fields in exactly the order they were written.
 */
package com.sysaro.xianmai.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class XmShareinfo implements  Parcelable{
    private int share_type;
    private String share_url ;
    private String share_image_icon ;
    private String share_title ;
    private String share_content;
    private String share_image_url ;
    /**
     * The raw image bytes travel inside the parcel itself, so a large array makes every parcel
     * holding this object larger by that many bytes.
     */
    private byte[] bitmapBuff;

    public XmShareinfo(int share_type,
                       String share_url,
                       String share_image_icon,
                       String share_title,
                       String share_content,
                       String share_image_url,
                       byte[] bitmapBuff){
        this.share_type = share_type;
        this.share_url = share_url;
        this.share_image_icon = share_image_icon;
        this.share_title = share_title;
        this.share_content = share_content;
        this.share_image_url = share_image_url;
        this.bitmapBuff = bitmapBuff;
    }

    /**
     * Reads the int, then five strings, then the byte array, mirroring writeToParcel. Adding or
     * reordering a field in one method without the other shifts every later read.
     */
    protected XmShareinfo(Parcel in) {
        share_type = in.readInt();
        share_url = in.readString();
        share_image_icon = in.readString();
        share_title = in.readString();
        share_content = in.readString();
        share_image_url = in.readString();
        // createByteArray returns null when writeByteArray was given null, so a missing image
        // comes back from the round trip as null.
        bitmapBuff = in.createByteArray();
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<XmShareinfo> CREATOR = new Creator<XmShareinfo>() {
        @Override
        public XmShareinfo createFromParcel(Parcel in) {
            return new XmShareinfo(in);
        }

        @Override
        public XmShareinfo[] newArray(int size) {
            return new XmShareinfo[size];
        }
    };

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image_icon() {
        return share_image_icon;
    }

    public void setShare_image_icon(String share_image_icon) {
        this.share_image_icon = share_image_icon;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_image_url() {
        return share_image_url;
    }

    public void setShare_image_url(String share_image_url) {
        this.share_image_url = share_image_url;
    }

    public byte[] getBitmapBuff() {
        return bitmapBuff;
    }

    public void setBitmapBuff(byte[] bitmapBuff) {
        this.bitmapBuff = bitmapBuff;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The flags argument is ignored. Null strings are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(share_type);
        parcel.writeString(share_url);
        parcel.writeString(share_image_icon);
        parcel.writeString(share_title);
        parcel.writeString(share_content);
        parcel.writeString(share_image_url);
        parcel.writeByteArray(bitmapBuff);
    }


}
