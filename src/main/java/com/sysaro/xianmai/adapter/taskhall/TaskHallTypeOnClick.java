/*
 * Receives a user's pick from the task hall filters, either a category or a sort type.
 */
package com.sysaro.xianmai.adapter.taskhall;

import com.sysaro.xianmai.bean.taskhall.TaskCategory;
import com.sysaro.xianmai.bean.taskhall.TaskSortType;

public interface TaskHallTypeOnClick {
    void onCateInfoClick(TaskCategory info);
    void onSortInfoClick(TaskSortType sortInfo);
}
