/*
 * Wraps a total count and a list of MyFansDataBean users, each holding id, nickname, avatar,
 * mobile and created_at strings. total is stored apart from users, so it can differ from
 * users.size(). Both classes are Serializable, so the object can be serialized with its list as
 * long as the list implementation is serializable too.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 我的粉丝
 */
public class MyFansData implements Serializable {
    private int total;
    /**
     * users is null until set, so callers should check it before iterating.
     */
    private java.util.List<MyFansDataBean> users;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public java.util.List<MyFansDataBean> getUsers() {
        return users;
    }

    public void setUsers(java.util.List<MyFansDataBean> users) {
        this.users = users;
    }

    /**
     * Static, so an instance holds no reference to an outer MyFansData and can be created and
     * serialized on its own.
     */
    public static class MyFansDataBean implements Serializable {
        private String id;
        private String nickname;
        private String avatar;
        private String mobile;
        private String created_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
