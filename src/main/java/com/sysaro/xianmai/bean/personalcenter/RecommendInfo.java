/*
 * Holds invite details: an image, a code and its URL, counts and reward texts, a description, and
 * a Share_config carrying a title, description, logo and URL for sharing. Both classes are filled
 * through their all-argument constructors or through setters, and neither implements Serializable.
 */
package com.sysaro.xianmai.bean.personalcenter;

public class RecommendInfo {

    private String invite_img;
    private String invite_code;
    private String invite_code_url;
    /**
     * Counts such as people and valid_invite are Strings, so they must be parsed before comparing;
     * as text "10" sorts before "9".
     */
    private String people;
    private String reward;
    private String valid_invite;
    private String open_service_reward;

    /**
     * Share_config is an inner, non-static class, so every instance is tied to some RecommendInfo
     * and must be built as outer.new Share_config(...) from an existing RecommendInfo; the one
     * passed in here may belong to a different outer instance.
     */
    private Share_config share_config;
    private String invite_desc;

    /**
     * Seven Strings come before share_config and invite_desc follows it; since all but one
     * parameter are Strings, swapping two of them compiles silently, so callers must keep this
     * order.
     */
    public RecommendInfo(String invite_img, String invite_code, String invite_code_url, String people, String reward, String valid_invite, String open_service_reward, Share_config share_config, String invite_desc) {
        this.invite_img = invite_img;
        this.invite_code = invite_code;
        this.invite_code_url = invite_code_url;
        this.people = people;
        this.reward = reward;
        this.valid_invite = valid_invite;
        this.open_service_reward = open_service_reward;
        this.share_config = share_config;
        this.invite_desc = invite_desc;
    }

    public String getInvite_img() {
        return invite_img;
    }

    public void setInvite_img(String invite_img) {
        this.invite_img = invite_img;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_code_url() {
        return invite_code_url;
    }

    public void setInvite_code_url(String invite_code_url) {
        this.invite_code_url = invite_code_url;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getValid_invite() {
        return valid_invite;
    }

    public void setValid_invite(String valid_invite) {
        this.valid_invite = valid_invite;
    }

    public String getOpen_service_reward() {
        return open_service_reward;
    }

    public void setOpen_service_reward(String open_service_reward) {
        this.open_service_reward = open_service_reward;
    }

    public Share_config getShare_config() {
        return share_config;
    }

    public void setShare_config(Share_config share_config) {
        this.share_config = share_config;
    }

    public String getInvite_desc() {
        return invite_desc;
    }

    public void setInvite_desc(String invite_desc) {
        this.invite_desc = invite_desc;
    }

    /**
     * Besides its four fields each instance holds a reference to its enclosing RecommendInfo, and
     * its constructor needs that outer instance, which matters to any code that builds it by
     * reflection.
     */
    public class Share_config {

        private String title;
        private String desc;
        private String logo;
        private String url;

        public Share_config(String title, String desc, String logo, String url) {
            this.title = title;
            this.desc = desc;
            this.logo = logo;
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
