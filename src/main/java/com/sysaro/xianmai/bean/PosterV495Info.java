/*
 * Has the same layout as PosterV48Info and reuses its InviteInfoBean for the invite block, but
 * declares its own PostsBean with the same three fields. The two PostsBean types are distinct
 * classes, so a list of one cannot be assigned to the other even though their fields match.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 推荐海报
 */
public class PosterV495Info implements Serializable {
    private PosterV48Info.InviteInfoBean invite_info;
    private java.util.List<PostsBean> posts;

    public PosterV48Info.InviteInfoBean getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(PosterV48Info.InviteInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public java.util.List<PostsBean> getPosts() {
        return posts;
    }

    public void setPosts(java.util.List<PostsBean> posts) {
        this.posts = posts;
    }

    /**
     * Separate from PosterV48Info.PostsBean, so a field change made in one class is not mirrored
     * in the other.
     */
    public static class PostsBean implements Serializable {
        private String id;
        private String path;
        private String invite_img;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getInvite_img() {
            return invite_img;
        }

        public void setInvite_img(String invite_img) {
            this.invite_img = invite_img;
        }
    }
}
