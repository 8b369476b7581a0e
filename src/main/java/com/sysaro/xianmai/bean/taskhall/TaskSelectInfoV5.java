/*
 * Carries the same filter fields as TaskSelectInfo (tags, sort types, categories, ThirdTask,
 * description URL and platform list), plus an ad list of TaskADInfo and a second tag list,
 * task_list_tags. Neither class extends the other, so code written for one cannot take the other
 * without conversion. Every accessor stores or returns the reference as given, and unset fields
 * are null.
 */
package com.sysaro.xianmai.bean.taskhall;

import com.sysaro.xianmai.bean.homepage.TaskADInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   :任务大厅筛选
 */
public class TaskSelectInfoV5 implements Serializable
{
    private List<TaskADInfo> ad;
    private List<TaskTagInfo> tags;
    private List<TaskSortType> sortType;
    private List<TaskCategory> category;
    private ThirdTask third_task;
    private String task_desc_url;
    /**
     * As in TaskSelectInfo, this is an ArrayList, so its setter needs that concrete type.
     */
    private ArrayList<Platform_list_bean> platform_list;
    /**
     * A second list of TaskTagInfo separate from tags; the class keeps the two independent, so
     * setting one leaves the other unchanged.
     */
    private List<TaskTagInfo> task_list_tags;

    public List<TaskADInfo> getAd() {
        return ad;
    }

    public void setAd(List<TaskADInfo> ad) {
        this.ad = ad;
    }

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

    public List<TaskTagInfo> getTask_list_tags() {
        return task_list_tags;
    }

    public void setTask_list_tags(List<TaskTagInfo> task_list_tags) {
        this.task_list_tags = task_list_tags;
    }
}
