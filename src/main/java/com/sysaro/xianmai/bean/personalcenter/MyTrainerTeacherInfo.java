/*
 * Read-only holder of two contact entries that share one nested shape, each with a number, a url
 * and an introduce text.
 */
package com.sysaro.xianmai.bean.personalcenter;

/** <p>我的导师</p> */
public class MyTrainerTeacherInfo {
    private ContactBean weixin;
    private ContactBean qq;

    public ContactBean getWeixin() {
        return weixin;
    }

    public ContactBean getQq() {
        return qq;
    }

    /**
     * Shared shape of both contact entries; its fields start null and are never set inside this
     * class.
     */
    public static class ContactBean {
        private String number;
        private String url;
        private String introduce;

        public String getNumber() {
            return number;
        }

        public String getUrl() {
            return url;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
