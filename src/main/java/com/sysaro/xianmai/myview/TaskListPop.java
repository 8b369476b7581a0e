/*
 * Shows a full-width drop-down popup below an anchor view with two actions. One opens
 * IssueTaskActivity in "issue" mode and posts a TaskAddEvent; the other requests the camera
 * permission and opens ScanCodeActivity once it is granted. The optional TaskListPopCallBack gets
 * true right after the popup appears and false when it is dismissed. jumpIssueTask opens the same
 * issue screen with a caller-chosen type and task id.
 */
package com.sysaro.xianmai.myview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.event.TaskAddEvent;
import com.sysaro.xianmai.qrcode.ScanCodeActivity;
import com.sysaro.xianmai.task.IssueTaskActivity;
import com.sysaro.xianmai.tool.OtherStatic;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskListPop {

    /**
     * Builds a new popup on every call. view is used only for its bottom edge as a vertical
     * offset, and callBack may be null.
     */
    public static void showPop(final Activity activity, View view, final TaskListPopCallBack callBack) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.pop_task_list, null);
        // The final true makes the popup focusable; with the transparent background drawable and
        // the outside-touchable flag set next, a tap outside the popup dismisses it.
        final PopupWindow window = new PopupWindow(convertView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        try {
            // The y offset is counted from the top of the window and adds the anchor's bottom
            // (relative to its parent) to the height OtherStatic.getStatusHeight returns. For
            // example, a bottom of 120 and a height of 60 give y = 180.
            window.showAtLocation(convertView, Gravity.TOP, 0, view.getBottom() + OtherStatic.getStatusHeight(activity));
            if (callBack != null) {
                callBack.onPopup(true);
            }
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (callBack != null) {
                        callBack.onPopup(false);
                    }
                }
            });
        } catch (WindowManager.BadTokenException e) {
            // If the activity's window token is no longer valid, the popup is not shown, the
            // callback never fires and no dismiss listener is set. The click handlers below are
            // still wired on the view that was not shown.
            Log.d("BadTokenException", e.toString());
        }
        TextView add_task = (TextView) convertView.findViewById(R.id.tv_add_task);  //发布任务
        TextView sao = (TextView) convertView.findViewById(R.id.tv_sao);  //扫二维码
        add_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, IssueTaskActivity.class);
                Bundle bundle = new Bundle();
                // "issue" is the type value that jumpIssueTask lets callers choose; no task_id
                // extra is sent on this path.
                bundle.putString("type", "issue");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Posted on the default EventBus right after the start request, so any
                // TaskAddEvent subscriber is notified as the issue screen is launched.
                EventBus.getDefault().post(new TaskAddEvent());
            }
        });
        sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(activity)
                        .permission(Manifest.permission.CAMERA)
                        .rationale(new Rationale<List<String>>() {
                            @Override
                            public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                                    // The rationale step resumes the request at once, with no
                                    // explanation shown to the user.
                                    executor.execute();
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                Intent intent=new Intent(activity, ScanCodeActivity.class);
                                activity.startActivity(intent);
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                              // On denial only this toast appears, asking the user to turn on the
                              // camera permission.
                              Toast.makeText(activity,"请打开相机权限",Toast.LENGTH_SHORT).show();
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * 跳转到任务发布界面
     * type：任务发布方式
     * task_id：任务id
     * **/
    public static void jumpIssueTask(Context context,String task_id,String type){
        // Unlike the popup's add action, this posts no TaskAddEvent and passes both extras exactly
        // as given.
        Intent intent=new Intent(context,IssueTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("task_id",task_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Receives true once the popup is shown and false when it is dismissed; neither call happens
     * if showing fails.
     */
    public interface TaskListPopCallBack {
        void onPopup(boolean isShow);
    }
}
