/*
 * Routes a task-check result: only state "300" opens TaskDetailActivityV44 for its user task id,
 * while null data or any other state does nothing.
 */
package com.sysaro.xianmai.tool;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.sysaro.xianmai.bean.mytask.CheckTasksReveData;
import com.sysaro.xianmai.task.TaskDetailActivityV44;

public class TaskHelper {

    public static void handleCheckTasksReveData(FragmentActivity activity, CheckTasksReveData checkRece) {
        if (checkRece == null) {
            return;
        }

        String state = checkRece.getState();
        String user_task_id = checkRece.getUser_task_id();

        // Comparing from the literal side keeps a null state from throwing.
        if ("300".equals(state)) {
            //跳转任务详情页
            Intent intent = new Intent(activity, TaskDetailActivityV44.class);
            // The id extra is always empty; the detail page gets only user_task_id.
            intent.putExtra("id", "");
            intent.putExtra("user_task_id", user_task_id);
            activity.startActivity(intent);
        }
    }
}
