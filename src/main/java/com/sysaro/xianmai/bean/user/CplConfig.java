/*
 * Holds a small group of settings kept on AccountInfo under cpl_config: two identifier-like
 * strings, a status string, an int, and a banner string. It is Serializable so it can travel with
 * an AccountInfo that is serialized, and it has no logic beyond getters and setters.
 */
package com.sysaro.xianmai.bean.user;

import java.io.Serializable;

public class CplConfig implements Serializable {
    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * directly without the setters.
     */
    String MtId;
    String AppKey;
    String status;
    int MtIDUser;
    String cpl_banner;

    public String getMtId() {
        return MtId;
    }

    public void setMtId(String mtId) {
        MtId = mtId;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMtIDUser() {
        return MtIDUser;
    }

    public void setMtIDUser(int mtIDUser) {
        MtIDUser = mtIDUser;
    }

    public String getCpl_banner() {
        return cpl_banner;
    }

    public void setCpl_banner(String cpl_banner) {
        this.cpl_banner = cpl_banner;
    }
}
