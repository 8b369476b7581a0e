package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 视频分类
 */
public class VideoCatData implements Serializable {
    private String id;
    private String name;
    private java.util.List<VideoInfo> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<VideoInfo> getList() {
        return list;
    }

    public void setList(java.util.List<VideoInfo> list) {
        this.list = list;
    }

    public static class VideoInfo implements Serializable {
        private String id;
        private String title;
        private String cover;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
