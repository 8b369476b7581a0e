/*
 * Asks the server for the app's audit state on its current distribution channel and reports the
 * result through a Callback. The URL is the application base URL plus a port string resource, and
 * the request carries empty params. The response body is parsed into AuditState by GsonStatic,
 * whose success, failure and completion hooks map onto the Callback's Success, Failure and
 * onComplete.
 */
package com.sysaro.xianmai.huawei;

import android.content.Context;
import android.os.Message;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;
import com.sysaro.xianmai.tool.GsonStatic;

/**
 * 检测当前app在其当前所处渠道的审核状态
 */
public class CheckAppAuditState {

    public static boolean isLoadSuc = false;
    public static int audit_state;


    /**
     * Works asynchronously through BaseOfActivity.getKeep. The callback may be null, and every
     * hook checks for that before calling it.
     */
    public static void checkAppPlatformStatus(final Context context, final CheckAppAuditState.Callback callback, Gson gson) {

        MyApplication myApplication = (MyApplication) context.getApplicationContext();

        String url = myApplication.getURL() + context.getString(R.string.Port_checkAppPlatformStatus);
        AbRequestParams params = new AbRequestParams();
        BaseOfActivity.getKeep(null, url, params, 0, null, context, new GetKeepListener() {
            @Override
            public void Success(Message msg, int what, String content, Object[] param) {

                GsonStatic.parserObjectAndCheckCode(context, gson, content, AuditState.class, new GsonStatic.SimpleSucceedCallBack<AuditState>() {
                    @Override
                    public void onSuceed(AuditState audit) {
                        // A null parsed object skips Success without calling Failure.
                        if (callback != null && audit != null) {
                            callback.Success(audit.getAudit_state());
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (callback != null) callback.Failure();
                    }

                    @Override
                    public void onComplete() {
                        if(callback != null) callback.onComplete();
                    }
                });
            }

            @Override
            public void Failure(Message msg, int what, Throwable throwable, Object[] param) {
                // A transport failure calls only Failure, not onComplete, so a caller that waits
                // for onComplete must also treat Failure as an end state.
                if (callback != null)
                    callback.Failure();
            }

            @Override
            public void finishLoading(Message msg, int what, String content, Object[] param) {

            }
        }, false);
    }

    /**
     * Gson target for the response body; only its audit_state field is read.
     */
    static class AuditState {
        private int audit_state;

        public int getAudit_state() {
            return audit_state;
        }

        public void setAudit_state(int audit_state) {
            this.audit_state = audit_state;
        }

    }

    public interface Callback {
        void Success(int audit_state);

        void Failure();

        void onComplete();
    }
}
