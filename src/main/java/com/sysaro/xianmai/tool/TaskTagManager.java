/*
 * Loads the task category tag list once per process and shares it with every subscriber.
 * subscribeTaskSelectInfo calls onStart, then answers at once from the static cache if it is
 * filled. Otherwise it registers this instance's receiver for three local actions and, if no load
 * is running, starts one request. The response is parsed, cached and sent out as a success or fail
 * broadcast plus a complete broadcast, so every registered instance, including those that
 * subscribed while the request was in flight, gets the result. unSubscribeTaskSelectInfo removes
 * the receiver.
 */
package com.sysaro.xianmai.tool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.taskhall.TaskSelectInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;

public class TaskTagManager {
   /**
    * The action strings are the same in every instance, so one load's broadcasts reach all
    * registered receivers, not just the one that started it.
    */
   private String successAction = "Action_TaskTagRequestReceiver_Success";
   private String failAction = "Action_TaskTagRequestReceiver_Fail";
   private String completeAction = "Action_TaskTagRequestReceiver_Complete";

   /**
    * Once filled it is never cleared here, so later subscriptions in the process skip the network.
    */
   public static TaskSelectInfo taskSelectInfo;//任务分类标签数据
    /**
     * Static flag that keeps a second request from starting while one is running; it is reset on
     * success, when parsing ends and on transport failure.
     */
    public static Boolean isLoading = new Boolean(false);
    private TaskTagRequestReceiver receiver;

    public void subscribeTaskSelectInfo(Activity activity, TaskTagLoadCallback callback) {
        if(callback != null)callback.onStart();
        // With a cached result no receiver is registered and no broadcast is involved; onSucceed
        // and onComplete run synchronously.
        if(taskSelectInfo != null){
            if(callback != null){
                callback.onSucceed(taskSelectInfo);
                callback.onComplete();
            }
        }else {
            // A receiver is made only once per instance; later subscribes on the same instance
            // keep the first callback until unSubscribe clears it.
            if(receiver == null) {
                receiver = new TaskTagRequestReceiver(callback);
                IntentFilter intentFilter = new IntentFilter(successAction);
                intentFilter.addAction(failAction);
                intentFilter.addAction(completeAction);
                LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
            }

            // When a load is already running, this call only registers and waits for that load's
            // broadcasts.
            synchronized (isLoading) {
                if (isLoading == false) {
                    isLoading = true;
                    String url = ((MyApplication) activity.getApplicationContext()).getURL() + activity.getString(R.string.Port_Tasks_SelectList43);
                    final Activity context = activity;
                    final AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(activity);
                    // Requests time out after 20 seconds (20 * 1000 ms).
                    abHttpUtil.setTimeout(20 * 1000);
                    String phoneModel = Build.MODEL;
                    String phoneVersion = android.os.Build.VERSION.RELEASE;
                    PackageManager pm =  activity.getPackageManager();
                    try {
                        PackageInfo pkgInfo = pm.getPackageInfo(activity.getPackageName(), 0);
                        int versionCode = pkgInfo.versionCode;
                        String versionName = pkgInfo.versionName;
                        // The user agent carries versionName, the OS release, the device model and
                        // versionCode; if package info cannot be read, the exception is printed
                        // and the agent is left unchanged.
                        abHttpUtil.setUserAgent("xianmai/" + versionName + " (android; Version/" + phoneVersion + " Mobile/" +
                                phoneModel + ";VC/" + versionCode + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AbRequestParams params = Param.getParams(activity, new AbRequestParams());

                    // The token is added only when one is stored; an empty token sends no token
                    // field.
                    if (!TextUtils.isEmpty(Account.getToken())) {//是否登录
                        params.put("token", Account.getToken());//登录信息
                    }

                    params.put("level","2");

                    BaseOfActivity.getKeep(null, url, params, 0, null, activity, new GetKeepListener() {
                        @Override
                        public void Success(Message msg, int what, String json, Object[] outParam) {
                            // Reuses the gson of a base activity when the context is one,
                            // otherwise creates a new one.
                            Gson gson = null;
                            if (context instanceof BaseOfFragmentActivity) {
                                gson = ((BaseOfFragmentActivity) context).gson;
                            } else if (context instanceof BaseOfActivity) {
                                gson = ((BaseOfActivity) context).gson;
                            } else {
                                gson = new Gson();
                            }
                            GsonStatic.parserObjectAndCheckCode(context, gson, json, TaskSelectInfo.class, new GsonStatic.SimpleSucceedCallBack<TaskSelectInfo>() {

                                @Override
                                public void onJsonParserFail() {
                                    sendFailAction(context);
                                }

                                @Override
                                public void onFail(int code) {
                                    sendFailAction(context);
                                }

                                @Override
                                public void onSuceed(TaskSelectInfo info) {
                                    // A parsed but null result counts as a failure and leaves the
                                    // cache empty, so the next subscribe retries.
                                    if(info == null){
                                        sendFailAction(context);
                                    }else {
                                        // The cache is filled before the success broadcast, so a
                                        // subscriber arriving afterwards takes the cached path.
                                        taskSelectInfo = info;
                                        sendSuccessAction(context,info);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    setCompleteAction(context);
                                }
                            });
                            // Reset after the parser returns, whichever callback it chose.
                            isLoading = false;
                        }

                        @Override
                        public void Failure(Message msg, int what, Throwable error, Object[] outParam) {
                            // On a network failure the flag is reset and fail and complete
                            // broadcasts are sent.
                            isLoading = false;
                            sendFailAction(context);
                            setCompleteAction(context);
                        }

                        @Override
                        public void finishLoading(Message msg, int what, String json, Object[] outParam) {

                        }
                    }, false);
                }
            }
        }
    }

    /**
     * On transport failure it is sent after the fail broadcast, so receivers see the result before
     * onComplete.
     */
    private void setCompleteAction(Activity context) {
        Intent broadcast = new Intent(completeAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }


    private void sendSuccessAction(Context context,TaskSelectInfo info) {

        // The info object rides in the "info" extra, which the receiver reads back with
        // getSerializableExtra.
        Intent broadcast = new Intent(successAction);
        broadcast.putExtra("info",info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        // isLoading is also cleared here, in addition to the reset after parsing.
        isLoading = false;
    }

    private void sendFailAction(Context context) {
        Intent broadcast = new Intent(failAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }


    /**
     * The receiver field is cleared after unregistering, so a later subscribe on this instance
     * registers again.
     */
    public void unSubscribeTaskSelectInfo(Context context){
        if(receiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }




    /**
     * An inner class, so it can compare against this instance's action strings; it forwards each
     * of the three actions to the callback given at registration.
     */
    class TaskTagRequestReceiver extends BroadcastReceiver{
        private TaskTagLoadCallback callback;
        public TaskTagRequestReceiver(TaskTagLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (successAction.equals(intent.getAction())) {
                    TaskSelectInfo info = (TaskSelectInfo) intent.getSerializableExtra("info");
                    callback.onSucceed(info);
                } else  if (failAction.equals(intent.getAction())) {
                    callback.onFail();
                } else if(completeAction.equals(intent.getAction())){
                    callback.onComplete();
                }
            }
        }
    }


    /**
     * Order seen by callers: onStart first, then onSucceed or onFail, then onComplete, as the
     * broadcasts above are sent.
     */
    public interface TaskTagLoadCallback {
        void onStart();
        void onSucceed(TaskSelectInfo taskSelectInfo);
        void onFail();
        void onComplete();
    }
}
