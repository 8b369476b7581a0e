/*
 * One page of task records, with the total count and page size as ints and the records as a list.
 * All three are set and read through plain accessors.
 */
package com.sysaro.xianmai.bean.mytask;

import java.io.Serializable;
import java.util.List;

public class GetTheRecordTaskData implements Serializable {
    private int total;
    private int per_page;
    private List<GetTheRecordInfo> tasks;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public List<GetTheRecordInfo> getTasks() {
        return tasks;
    }

    public void setTasks(List<GetTheRecordInfo> tasks) {
        this.tasks = tasks;
    }
}
