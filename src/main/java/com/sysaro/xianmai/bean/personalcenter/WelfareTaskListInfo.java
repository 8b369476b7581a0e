/*
 * Holds one welfare task entry for display: texts for the title, introduction, annotation, button
 * and finish state, an icon, a prize, a scheme string and a popup type, plus an int type and int
 * flags. Only getters and setters exist, and none of them checks or converts a value.
 */
package com.sysaro.xianmai.bean.personalcenter;

import java.io.Serializable;

/**
 * 福利任务
 */
public class WelfareTaskListInfo implements Serializable {

    private String annotation;
    /**
     * The int flags default to 0 when never set, so a missing value cannot be told apart from an
     * explicit 0.
     */
    private int button_is_gray;
    private String button_text;
    private String finish_text;
    private String icon;
    private String introduction;
    private int is_show_finish;
    private int is_show_prize;
    /**
     * popup_type is a String while type is an int, so the two are compared differently: equals for
     * the first, == for the second.
     */
    private String popup_type;
    private String prize;
    /**
     * Stored and returned as given; nothing here checks its format.
     */
    private String scheme;
    private String title;
    private int type;

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public int getButton_is_gray() {
        return button_is_gray;
    }

    public void setButton_is_gray(int button_is_gray) {
        this.button_is_gray = button_is_gray;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getFinish_text() {
        return finish_text;
    }

    public void setFinish_text(String finish_text) {
        this.finish_text = finish_text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIs_show_finish() {
        return is_show_finish;
    }

    public void setIs_show_finish(int is_show_finish) {
        this.is_show_finish = is_show_finish;
    }

    public int getIs_show_prize() {
        return is_show_prize;
    }

    public void setIs_show_prize(int is_show_prize) {
        this.is_show_prize = is_show_prize;
    }

    public String getPopup_type() {
        return popup_type;
    }

    public void setPopup_type(String popup_type) {
        this.popup_type = popup_type;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
