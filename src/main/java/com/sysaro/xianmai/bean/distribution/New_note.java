/*
 * Holds one note entry: a name, a title, two int values, a boolean state and several text fields,
 * plus an AdLInfo reference. Setters exist only for the first six fields. The remaining text
 * fields have getters but nothing in this class writes them, so on a fresh instance they read
 * null.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;

public class New_note implements Serializable {

    private AdLInfo adLeagueInfo;
    private String name;
    /**
     * Stored as an int rather than a boolean, so any value is kept unchanged and no range is
     * checked.
     */
    private int showShare;
    private int showTitle;
    private boolean state;
    private String title;
    private String completed_percent;
    private String content;
    private String desc;
    private String status;
    private String task_id;
    private String tips;
    private String tip;

    public void setAdLeagueInfo(AdLInfo adLeagueInfo) {
        this.adLeagueInfo = adLeagueInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowShare(int showShare) {
        this.showShare = showShare;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdLInfo getAdLeagueInfo() {
        return adLeagueInfo;
    }

    public String getCompleted_percent() {
        return completed_percent;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getShowShare() {
        return showShare;
    }

    public int getShowTitle() {
        return showTitle;
    }

    /**
     * Uses the get prefix on a primitive boolean, and it reads false until setState is called.
     */
    public boolean getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTips() {
        return tips;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }
}
