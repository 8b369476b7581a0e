/*
 * A BroadcastReceiver that turns a broadcast with a fixed action into a callback carrying a dialog
 * hashCode. The business dialogs register one each through LocalBroadcastManager and close
 * themselves when that hashCode matches their own Dialog.
 */
package com.sysaro.xianmai.busineseDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BusinessDialogBrocastManager extends BroadcastReceiver {

    Callback callback;
    /**
     * Used both as the IntentFilter action when registering and as the check in onReceive, so
     * senders must use this exact string.
     */
    public static String action = "BusinessDialogBrocastManager";
    public BusinessDialogBrocastManager(Callback callback){
        this.callback=callback;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent==null) return;
        if(action.equals(intent.getAction())){
            if (callback!=null){
                // A missing extra gives 0, which is passed to the callback like any other value.
                int dialogHashCode = intent.getIntExtra("dialogHashCode",0);
                callback.onCloseDialog(dialogHashCode);
            }
        }
    }

    public  interface  Callback{
        void onCloseDialog(int dialogHashCode);
    }
}
