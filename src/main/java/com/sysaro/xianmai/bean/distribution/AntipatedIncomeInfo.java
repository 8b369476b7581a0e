/*
 * Read-only holder of six String fields with getters only; nothing here parses them, so numeric or
 * date use needs conversion by the caller, and fields never filled stay null.
 */
package com.sysaro.xianmai.bean.distribution;

public class AntipatedIncomeInfo {
    public String getUser_task_id() {return user_task_id;}

    public String getCreated_at() {
        return created_at;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getType() {
        return type;
    }

    public String getBounty() {
        return bounty;
    }

    public String getId() {
        return id;
    }

    private String user_task_id;
    private String created_at;
    private String task_status;
    private String type;
    private String bounty;
    private String id;
}
