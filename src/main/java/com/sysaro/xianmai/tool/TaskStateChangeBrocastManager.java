/*
 * Relays "task state changed" signals inside the app. Creating an instance registers a receiver
 * for one local action that calls the given callback. sendTaskStateChangeBrocast fires that
 * action, reaching every instance still registered in the process, and destory unregisters. Owners
 * should call destory when their activity ends, since LocalBroadcastManager keeps the receiver
 * until then.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TaskStateChangeBrocastManager {

    public static String action_task_state_chante = "xm_action_task_state_chante";
    Activity activity;
    TaskStateChangeCallback callback;
    TaskStateChangeBroadcastReceiver receiver;

    public TaskStateChangeBrocastManager(Activity activity, TaskStateChangeCallback callback) {
        this.activity = activity;
        this.callback = callback;

        receiver = new TaskStateChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(action_task_state_chante);
        // The LocalBroadcastManager instance is process-wide, so these broadcasts never leave the
        // app.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);

    }

    public static void sendTaskStateChangeBrocast(Activity activity) {
        Intent broadcast = new Intent(action_task_state_chante);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(broadcast);
    }


    public void destory() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    class TaskStateChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check also filters out any other intent this receiver might be handed.
            if (intent != null && action_task_state_chante.equals(intent.getAction())) {
                if (callback != null) {
                    callback.taskStateChange();
                }
            }
        }
    }

    public interface TaskStateChangeCallback {
        void taskStateChange();
    }

}
