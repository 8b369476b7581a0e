/*
 * Groups video tutorial data: a list of categories, the video list for the current category, and a
 * share title, content, link and cover for that list. Each Cates entry is a plain Serializable
 * pair of id and name. Each VideoInfo is Parcelable, so a single video can be written to and read
 * from an Android Parcel. Each video also carries its own share fields, separate from the
 * list-level ones.
 */
package com.sysaro.xianmai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频教程：分类、当前分类的视频列表和列表的分享信息
 */
public class VideoCatData implements Serializable {
    private List<Cates> cates;
    /**
     * Declared as ArrayList rather than List, so setLists accepts only an ArrayList or one of its
     * subclasses.
     */
    private ArrayList<VideoInfo> lists;
    /**
     * These list-level share strings are kept apart from the per-video share fields in VideoInfo.
     */
    private String list_share_title;
    private String list_share_content;
    private String list_share_url;
    private String list_share_cover;

    public List<Cates> getCates() {
        return cates;
    }

    public void setCates(List<Cates> cates) {
        this.cates = cates;
    }

    public ArrayList<VideoInfo> getLists() {
        return lists;
    }

    public void setLists(ArrayList<VideoInfo> lists) {
        this.lists = lists;
    }

    public String getList_share_title() {
        return list_share_title;
    }

    public void setList_share_title(String list_share_title) {
        this.list_share_title = list_share_title;
    }

    public String getList_share_content() {
        return list_share_content;
    }

    public void setList_share_content(String list_share_content) {
        this.list_share_content = list_share_content;
    }

    public String getList_share_url() {
        return list_share_url;
    }

    public void setList_share_url(String list_share_url) {
        this.list_share_url = list_share_url;
    }

    public String getList_share_cover() {
        return list_share_cover;
    }

    public void setList_share_cover(String list_share_cover) {
        this.list_share_cover = list_share_cover;
    }

    /**
     * 视频分类
     */
    public static class Cates implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 一个视频
     */
    public static class VideoInfo implements Parcelable {
        /**
         * VideoInfo has no setters. Its fields are filled by the constructors, or by the Parcel
         * constructor when the object is unparceled.
         */
        private int id;
        private String title;
        private String url;
        private String cover;
        private String share_title;
        private String share_content;
        private String share_url;
        private String share_cover;

        public VideoInfo() {
        }

        /**
         * Leaves the four share fields null. writeToParcel still writes them, and Parcel accepts
         * null strings on both write and read.
         */
        public VideoInfo(int id, String title, String url, String cover) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.cover = cover;
        }

        /**
         * Reads values in the exact order writeToParcel writes them: id, then title, url, cover
         * and the four share strings. Adding or reordering a field needs the same change in both
         * places, or later values are read into the wrong fields.
         */
        protected VideoInfo(Parcel in) {
            id = in.readInt();
            title = in.readString();
            url = in.readString();
            cover = in.readString();
            share_title = in.readString();
            share_content = in.readString();
            share_url = in.readString();
            share_cover = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(cover);
            dest.writeString(share_title);
            dest.writeString(share_content);
            dest.writeString(share_url);
            dest.writeString(share_cover);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR by name to rebuild VideoInfo objects and arrays
         * from a Parcel, so renaming or removing it breaks unparceling.
         */
        public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
            @Override
            public VideoInfo createFromParcel(Parcel in) {
                return new VideoInfo(in);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getCover() {
            return cover;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_cover() {
            return share_cover;
        }
    }
}
