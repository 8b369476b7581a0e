/*
 * Carries a set of recommended posters together with the invitation and sharing details shown with
 * them. The top-level object holds one InviteInfoBean and a list of PostsBean. Each post has its
 * own id, path and invite_img, separate from the invite_img in the invite block. InviteInfoBean is
 * also reused by PosterV495Info, so changing its fields affects both poster payloads.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 推荐海报
 */
public class PosterV48Info implements Serializable {
    /**
     * A single invite block shared by every post in the list; it is null until setInvite_info is
     * called.
     */
    private InviteInfoBean invite_info;
    /**
     * The list keeps the order it is given, and the class neither sorts it nor removes duplicates.
     */
    private java.util.List<PostsBean> posts;

    public InviteInfoBean getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(InviteInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public java.util.List<PostsBean> getPosts() {
        return posts;
    }

    public void setPosts(java.util.List<PostsBean> posts) {
        this.posts = posts;
    }

    /**
     * Holds a share link, title and content plus an invite code, description, image and rule link,
     * all kept as plain strings with no checks on their format.
     */
    public static class InviteInfoBean implements Serializable {
        private String share_invite_url;
        private String share_title;
        private String share_content;
        private String invite_code;
        private String invite_desc;
        private String invite_img;
        private String invite_rule_url;

        public String getShare_invite_url() {
            return share_invite_url;
        }

        public void setShare_invite_url(String share_invite_url) {
            this.share_invite_url = share_invite_url;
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

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getInvite_desc() {
            return invite_desc;
        }

        public void setInvite_desc(String invite_desc) {
            this.invite_desc = invite_desc;
        }

        public String getInvite_img() {
            return invite_img;
        }

        public void setInvite_img(String invite_img) {
            this.invite_img = invite_img;
        }

        public String getInvite_rule_url() {
            return invite_rule_url;
        }

        public void setInvite_rule_url(String invite_rule_url) {
            this.invite_rule_url = invite_rule_url;
        }
    }

    /**
     * One poster entry. Its invite_img is independent of the one in InviteInfoBean, so the two may
     * hold different values.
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
