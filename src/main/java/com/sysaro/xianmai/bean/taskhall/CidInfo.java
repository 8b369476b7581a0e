/*
 * Serializable holder of a cid, its title and an on/off state flag, all settable, so a whole
 * instance can travel through Java serialization, such as Intent or Bundle extras.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class CidInfo implements Serializable {
    private String cid;
    private String title;
    /**
     * Plain flag read with getState rather than an is-prefixed getter.
     */
    private boolean state;

    public CidInfo(String cid, String title, boolean state) {
        this.cid = cid;
        this.title = title;
        this.state = state;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
