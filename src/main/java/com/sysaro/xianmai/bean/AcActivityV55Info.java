/*
 * Serializable holder for one activity: an int id, a title and a short title, cover_image and
 * activity_url strings, and start and end times. The getters return fields unchanged and the
 * setters store values without checks, so any String field is null until set.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 活动封面里的一个活动
 */
public class AcActivityV55Info implements Serializable {
    private int id;
    private String title;
    private String short_title;
    private String cover_image;
    private String activity_url;
    /**
     * start_at and end_at stay raw strings. No date parsing or ordering happens here, so callers
     * compare or format them themselves.
     */
    private String start_at;
    private String end_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }
}
