/*
 * One region node: a title, its own id, its parent's id in pid, a region_level string and an
 * enabled flag. Because pid points at another node's id, a flat list of these can be arranged into
 * province, city and district levels by matching pid to id.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 省市区
 */
public class LocationInfo implements Serializable {
    private String title;
    private String id;
    private String pid;
    private String region_level;
    /**
     * enabled defaults to false with the no-argument constructor, and the full constructor sets it
     * explicitly.
     */
    private boolean enabled;

    public LocationInfo() {
    }

    public LocationInfo(String title, String id, String pid, String region_level, boolean enabled) {
        this.title = title;
        this.id = id;
        this.pid = pid;
        this.region_level = region_level;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRegion_level() {
        return region_level;
    }

    public void setRegion_level(String region_level) {
        this.region_level = region_level;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
