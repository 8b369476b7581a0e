/*
 * Wraps a list of task ad items, given at construction or later through the setter. The list is
 * stored by reference, not copied.
 */
package com.sysaro.xianmai.EventBusBean;

import com.sysaro.xianmai.bean.homepage.TaskADInfo;

import java.util.List;

public class MessageEventAdRefresh {
    List<TaskADInfo> adInfoList;

    public List<TaskADInfo> getAdInfoList() {
        return adInfoList;
    }

    public void setAdInfoList(List<TaskADInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public MessageEventAdRefresh(List<TaskADInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }
}
