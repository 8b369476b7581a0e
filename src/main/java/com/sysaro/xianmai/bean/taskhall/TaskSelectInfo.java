/*
 * Bundles the filter options for a task list: tags, sort types, categories, a ThirdTask setting, a
 * description URL string and a platform list. Each field has a plain getter and setter that pass
 * the reference through, and all fields stay null until set.
 */
package com.sysaro.xianmai.bean.taskhall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskSelectInfo implements Serializable
{
    private List<TaskTagInfo> tags;
    private List<TaskSortType> sortType;
    private List<TaskCategory> category;
    private ThirdTask third_task;
    private String task_desc_url;
    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList, unlike the
     * other list fields.
     */
    private ArrayList<Platform_list_bean> platform_list;

    public List<TaskTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<TaskTagInfo> tags) {
        this.tags = tags;
    }

    public List<TaskSortType> getSortType() {
        return sortType;
    }

    public void setSortType(List<TaskSortType> sortType) {
        this.sortType = sortType;
    }

    public List<TaskCategory> getCategory() {
        return category;
    }

    public void setCategory(List<TaskCategory> category) {
        this.category = category;
    }

    public ThirdTask getThird_task() {
        return third_task;
    }

    public void setThird_task(ThirdTask third_task) {
        this.third_task = third_task;
    }

    public String getTask_desc_url() {
        return task_desc_url;
    }

    public void setTask_desc_url(String task_desc_url) {
        this.task_desc_url = task_desc_url;
    }

    public ArrayList<Platform_list_bean> getPlatform_list() {
        return platform_list;
    }

    public void setPlatform_list(ArrayList<Platform_list_bean> platform_list) {
        this.platform_list = platform_list;
    }
}
