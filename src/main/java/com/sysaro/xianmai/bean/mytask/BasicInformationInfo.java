/*
 * Bundles reference data: lists of enterprises and task types, three string arrays of choices, and
 * two text values. Each field has a plain getter and setter that pass the list or array reference
 * through without copying it.
 */
package com.sysaro.xianmai.bean.mytask;

import com.sysaro.xianmai.bean.taskhall.EnterpriseInfo;
import java.io.Serializable;
import java.util.List;

public class BasicInformationInfo implements Serializable {
    private List<EnterpriseInfo> enterprise;
    private List<TaskType> taskType;
    /**
     * The getters return these arrays themselves, so writing an element through a returned array
     * also changes this bean's state.
     */
    private String[] time_expired;
    private String[] limits;
    private String[] limit_expired;
    private String task_attention;
    /**
     * Kept as a string, so a caller must parse it before doing arithmetic and must handle a null
     * or non-numeric value.
     */
    private String userFeePercentage;

    public List<EnterpriseInfo> getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(List<EnterpriseInfo> enterprise) {
        this.enterprise = enterprise;
    }

    public List<TaskType> getTaskType() {
        return taskType;
    }

    public void setTaskType(List<TaskType> taskType) {
        this.taskType = taskType;
    }

    public String[] getTime_expired() {
        return time_expired;
    }

    public void setTime_expired(String[] time_expired) {
        this.time_expired = time_expired;
    }

    public String[] getLimits() {
        return limits;
    }

    public void setLimits(String[] limits) {
        this.limits = limits;
    }

    public String[] getLimit_expired() {
        return limit_expired;
    }

    public void setLimit_expired(String[] limit_expired) {
        this.limit_expired = limit_expired;
    }

    public String getTask_attention() {
        return task_attention;
    }

    public void setTask_attention(String task_attention) {
        this.task_attention = task_attention;
    }

    public String getUserFeePercentage() {
        return userFeePercentage;
    }

    public void setUserFeePercentage(String userFeePercentage) {
        this.userFeePercentage = userFeePercentage;
    }

    /**
     * One task type choice, an id and title pair, nested and serializable so it can travel inside
     * the outer bean's list.
     */
    public static class TaskType implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
