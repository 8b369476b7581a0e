/*
 * Describes one detail item of a task with id, type, name, value and description strings and two
 * image lists. All of them are given through the seven-argument constructor and can be changed
 * later by setters.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;
import java.util.List;

public class MytaskDetailEachInfo implements Serializable {
    private String id;
    private String type;
    private String name;
    private String value;
    private String description;
    private List<String> imgs;
    /**
     * Held apart from imgs, and nothing here keeps the two lists in step or requires them to have
     * the same length.
     */
    private List<String> detailsImgs;

    /**
     * The two lists are stored as passed, not copied, so later changes the caller makes to them
     * show through getImgs and getDetailsImgs.
     */
    public MytaskDetailEachInfo(String id, String type, String name, String value, String description, List<String> imgs, List<String> detailsImgs) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.value = value;
        this.description = description;
        this.imgs = imgs;
        this.detailsImgs = detailsImgs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getDetailsImgs() {
        return detailsImgs;
    }

    public void setDetailsImgs(List<String> detailsImgs) {
        this.detailsImgs = detailsImgs;
    }
}
