/*
 * Serializable tag with id, name, colours, default and hot markers, and flags for selection and
 * solid drawing. The no-argument constructor leaves every field at its default, to be filled
 * through setters. The four-argument constructor builds a tag for display from a name, a text
 * colour, a background colour and the solid flag. It leaves id, color, is_default and is_hot at
 * null or 0, and select false.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;

public class TaskTagInfo implements Serializable {
    private String id;
    private String name;
    /**
     * Separate from textColor and bgColor; neither constructor sets it.
     */
    private String color;
    private String textColor;
    private String bgColor;
    private int is_default;
    private int is_hot;
    private boolean select;
    /**
     * Set by the four-argument constructor; false after the no-argument one.
     */
    private boolean solid;

    public TaskTagInfo() {
    }

    public TaskTagInfo(String name, String textColor, String bgColor, boolean solid) {
        this.name = name;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.solid = solid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSolid() {
        return solid;
    }

    public void setSolid(boolean solid) {
        this.solid = solid;
    }
}
