/*
 * Holds the version-check response and runs the request that fetches it. requestApi builds the
 * check-version URL, adds the cached agreement time if asked, and sends the request through
 * BaseOfActivity.getKeep. It then parses the result into this class with GsonStatic. From the
 * parsed fields it sets the static isShowRedPoint and picks the Callback methods to call: newest
 * version, update dialog, agreement dialog or Failure. The static flags are process-wide state
 * that any class can read.
 */
package com.sysaro.xianmai.bean;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.sysaro.xianmai.EventBusBean.AgreementEvent;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.Param;

public class NativeDialogInfo {

    /**
     * 0 means the app is current. 1 shows the update dialog without the daily limit. Other
     * non-zero values go through the daily popup limit.
     */
    private int update;
    private int app_addroid_code;
    private String app_android_version;
    private String app_android_message;
    private String update_url;
    private int is_pass;                    //如果为是1 弹出“致广大手艺人”弹窗，否则不弹
    /**
     * A value of 0 is replaced with 3 when the limit is applied.
     */
    private int popup_frequency;            //手艺人弹窗次数 0 无数据 默认为3
    private int is_red;                     //1 显示我的页面签表更新小红点，0 不显示
    /**
     * Shown only when its agreement_is_show equals 1.
     */
    private AgreementEvent agreement;       //协议弹窗参数

    public AgreementEvent getAgreement() {
        return agreement;
    }

    public void setAgreement(AgreementEvent agreement) {
        this.agreement = agreement;
    }

    public int getApp_addroid_code() {
        return app_addroid_code;
    }

    public void setApp_addroid_code(int app_addroid_code) {
        this.app_addroid_code = app_addroid_code;
    }

    public String getApp_android_version() {
        return app_android_version;
    }

    public void setApp_android_version(String app_android_version) {
        this.app_android_version = app_android_version;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public int getIs_pass() {
        return is_pass;
    }

    public int getPopup_frequency() {
        return popup_frequency;
    }

    public void setPopup_frequency(int popup_frequency) {

        this.popup_frequency = popup_frequency;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }

    public String getApp_android_message() {
        return app_android_message;
    }
    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public void setApp_android_message(String app_android_message) {
        this.app_android_message = app_android_message;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    /**
     * Stores the version code, version name, message and update URL. update, is_red,
     * popup_frequency and agreement keep their defaults of 0 or null.
     */
    public NativeDialogInfo(int app_addroid_code, String app_android_version, String app_android_message, String app_android_url, String update_url) {
        this.app_addroid_code = app_addroid_code;
        this.app_android_version = app_android_version;
        this.app_android_message = app_android_message;
        this.update_url = update_url;
    }


    /**
     * Cache key whose stored value is sent as agreement_time in the version request.
     */
    final public static String PRIVATE_CONTRACT_TIME_KEY = "private_contract_time_key";
    /**
     * Set by every successful parse in requestApi: true only when is_red is 1.
     */
    public static boolean isShowRedPoint = false;   //是否显示小红点

    public static boolean isShowForceUpdate = false; //是否在展示强制更新
    public static boolean hasHandledAgreementInCurrentSession = false;

    /**
     * Receives the outcome of requestApi. More than one method can fire for one response, such as
     * onNewestVersion followed by onContractDialog.
     */
    public interface Callback {
        void onShowUpdateDialog(NativeDialogInfo versionDialogInfo);
        void onNewestVersion();
        void onContractDialog(NativeDialogInfo versionDialogInfo);
        void onComplete();
        void Failure();
    }

    /**
     * Empty implementation, so callers override only the methods they need.
     */
    public static class SimpleCallback implements Callback {
        @Override
        public void onShowUpdateDialog(NativeDialogInfo versionDialogInfo) {

        }

        @Override
        public void onNewestVersion() {

        }

        @Override
        public void onContractDialog(NativeDialogInfo versionDialogInfo) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void Failure() {

        }
    }


    /**
     * 请求版本检查接口，按结果设置小红点并回调版本更新或协议弹窗
     */
    public static void requestApi(final Context context, final Callback callback, final Gson gson, final boolean isShowErrorMsg, boolean isAgreementTimeNull) {

        // The application context must be a MyApplication or the cast throws. The base URL comes
        // from it and the path from a string resource.
        final String url = ((MyApplication) context.getApplicationContext()).getURL() + context.getString(R.string.Port_check_version);
        AbRequestParams params = new AbRequestParams();
        // The object returned by Param.getParams replaces the local one, so later puts go onto it.
        params = Param.getParams(context, params);
        // When isAgreementTimeNull is true, no agreement_time is sent. The later branch then shows
        // the update dialog for any non-zero update without the daily limit.
        if (!isAgreementTimeNull) {
            params.put("agreement_time", OtherStatic.getCacheJson(context, PRIVATE_CONTRACT_TIME_KEY));
        }

        BaseOfActivity.getKeep(null, url, params, 0, null, context, new GetKeepListener() {
            @Override
            public void Failure(Message msg, int currentPage, Throwable error, Object[] params) {
                // Request failures are reported as Failure, and so is a null parsed result further
                // down.
                if (callback != null) {
                    callback.Failure();
                }
            }

            @Override
            public void finishLoading(Message msg, int currentPage, String result, Object[] params) {

            }

            @Override
            public void Success(Message msg, int currentPage, String result, Object[] params) {
                Log.e("versionDialog",result);
                GsonStatic.parserObjectAndCheckCode(context, gson, result, NativeDialogInfo.class, new GsonStatic.SimpleSucceedCallBack<NativeDialogInfo>() {
                    @Override
                    public void onSuceed(NativeDialogInfo info) {
                        Log.e("versionDialog","解析成功");

                        // A null info also sets the flag to false.
                        if (info != null&&info.getIs_red() == 1) {
                            Log.e("versionDialog","红点提示");

                            isShowRedPoint = true;
                        }else{
                            isShowRedPoint = false;
                        }
                        // Runs whether or not a callback was given.
                        if (info!=null&&info.getUpdate() == 0) {
                            MyDialog.isVersionNewest(context);
                            Log.e("versionDialog","已经最新");
                        }
                        if (callback != null) {
                            if (info == null) {

                                callback.Failure();
                            } else if (info.getUpdate() == 0) {

                                // Calls onNewestVersion first, then onContractDialog when the
                                // agreement is flagged for display.
                                callback.onNewestVersion();
                                //这里处理最新的情况的弹窗,协议隐私
                                if (info.getAgreement() != null && info.getAgreement().getAgreement_is_show() == 1) {
                                    callback.onContractDialog(info);
                                }
                            } else if (isAgreementTimeNull) {
                                // Reached only when isAgreementTimeNull is true and update is
                                // non-zero. The frequency check and the agreement dialog are
                                // skipped.
                                Log.e("versionDialog","2版本弹窗 type = "+ info.getUpdate());
                                callback.onShowUpdateDialog(info);
                            } else {

                                // update 1 shows the update dialog here regardless of the daily
                                // count.
                                if (info.getUpdate() == 1) {
                                    Log.e("versionDialog","强制版本更新弹窗");
                                    callback.onShowUpdateDialog(info);
                                } else {//这里是弹出协议或者 普通的版本更新的地方
                                    // Example: popup_frequency 0 gives a limit of 3 per day, while
                                    // 5 gives 5.
                                    int dayFrequency = info.getPopup_frequency() == 0 ? 3 : info.getPopup_frequency();

                                    // When today's quota is used up, the agreement dialog may show
                                    // instead. If the agreement is not flagged, no dialog callback
                                    // fires for this response.
                                    if (MyDialog.isVersionPopupDone(context, dayFrequency,false)) {
                                        Log.e("versionDialog","版本更新弹窗当天次数用完");
                                        if (info.getAgreement() != null && info.getAgreement().getAgreement_is_show() == 1) {
                                            Log.e("versionDialog","协议弹窗");
                                            callback.onContractDialog(info);
                                        }
                                    } else {
                                        // Quota remains, so the ordinary update dialog is shown.
                                        Log.e("versionDialog","1版本弹窗 type = "+ info.getUpdate());
                                        //这里是普通更新版本
                                        callback.onShowUpdateDialog(info);
                                    }
                                }
                            }
                        }else {
                            Log.e("versionDialog","callback = null");
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Forwarded whenever GsonStatic reports completion.
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    // Empty, so a failed code check leads to no callback from this method.
                    @Override
                    public void onFail(int code) {

                    }

                    @Override
                    public boolean isAutoShowError() {
                        // Passes the caller's isShowErrorMsg through to GsonStatic.
                        return isShowErrorMsg;
                    }
                });
            }
        }, false);
    }


}
