/*
 * An unbound background service that, on creation, refreshes app-wide configuration: festival
 * status, version and agreement info, customer-service settings, common floating-window parameters
 * and, when a token exists, the user's profile. Each request reports through callbacks that store
 * results in Account, static fields or manager singletons and post the data over EventBus for
 * screens to pick up. Each callback then sets a completion flag and calls checkStopService. The
 * service stops itself only once all six flags checked there are true, so every request path must
 * end by setting its flag.
 */
package com.sysaro.xianmai.essential;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.sysaro.xianmai.EventBusBean.MessageEventConfiguration;
import com.sysaro.xianmai.EventBusBean.MessageEventLevitate;
import com.sysaro.xianmai.EventBusBean.MessageEventXiaoNengRobotData;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.AppCommonData;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.even.AppCheckStatusEvent;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.GetKeepListener;
import com.sysaro.xianmai.huawei.CheckAppAuditState;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.ChinaFestivalManager;
import com.sysaro.xianmai.tool.GsonStatic;
import com.sysaro.xianmai.tool.Live800Manager;
import com.sysaro.xianmai.tool.Param;
import com.sysaro.xianmai.tool.TaskTagManager;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class ConfigurationService extends Service {


    /**
     * One completion flag per request. checkStopService reads them after each callback, and the
     * service is stopped only when the required ones are all true.
     */
    boolean isGetNewUserInfoDone;
    boolean isCheckVersionDone;
    boolean isCheckAppCommon;
    boolean isNationalDayDone;
    boolean isXiaoNengLoginDone;
    boolean isXiaoNengRobotDone;
    boolean isCheckIm;
    boolean isCheckappAudit;
    /**
     * Binding returns null, so the service works only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    Gson gson = new Gson();
    @Override
    public void onCreate() {
        super.onCreate();
        loadData();
    }





    private void loadData() {

        TaskTagManager.taskSelectInfo = null;
        // These four requests are issued whether or not the user is logged in. Only the profile
        // request below depends on the token.
        loadNationalDayData();
        loadCheckVersionData();
        loadXiaoNengRobotData();
        loadAppCommon();
        // Without a token there is no profile to fetch, so its flag is set at once. The service
        // can then stop as soon as the other requests finish.
        if (TextUtils.isEmpty(Account.getToken())) {
            isGetNewUserInfoDone = true;
            checkStopService();
            return;
        }

        String url = ((MyApplication) this.getApplicationContext()).getURL() + getString(R.string.Port_user_getNewUserInfo);
        AbRequestParams params = Param.getParams(this, new AbRequestParams());
        params.put("token", Account.getToken());
        Log.d("Xm_Im_login", "token present");

        // On failure the profile flag is set directly. On success, parsing, storing and flag
        // setting move to handleSuccess. finishLoading is left empty in this and every other
        // request here.
        BaseOfActivity.getKeep(null, url, params, 0, null, this, new GetKeepListener() {
            @Override
            public void Failure(Message msg, int RequestCode, Throwable throwable, Object[] objects) {
                isGetNewUserInfoDone = true;
                checkStopService();
            }

            @Override
            public void Success(Message msg, int RequestCode, String jsonStr, Object[] objects) {

                handleSuccess(jsonStr);

            }

            @Override
            public void finishLoading(Message msg, int RequestCode, String jsonStr, Object[] objects) {

            }
        }, false);

    }

    /**
     * 转码
     */
    public static String decodeToString(String result) {
        // Base64-decodes the UTF-8 bytes of the input and builds a string with the platform
        // default charset. It returns "" only when UTF-8 is reported unsupported.
        try {
            return new String(Base64.decode(result.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * 加载app公共数据
     */
    private void loadAppCommon() {

        // Fetches common app data without a token. The floating-window ("levitate") parameters are
        // written to Account and cached on both success and failure.
        String url = ((MyApplication) this.getApplicationContext()).getURL() + getString(R.string.Port_AppCommon);
        AbRequestParams params = Param.getParams(this, new AbRequestParams());
        BaseOfActivity.getKeep(null, url, params, 0, null, this, new GetKeepListener() {
            @Override
            public void Failure(Message msg, int RequestCode, Throwable throwable, Object[] objects) {
                //获取参数失败也初始化参数
                Account.setLevitate(null);
                // On network failure the levitate value is cleared and cached, the refresh event
                // is still posted, and the step is marked done here, because no parser callbacks
                // will follow.
                Account.cacheAccount(ConfigurationService.this);
                EventBus.getDefault().post(new MessageEventLevitate());
                isCheckAppCommon = true;
                checkStopService();
            }

            @Override
            public void Success(Message msg, int RequestCode, String jsonStr, Object[] objects) {
                GsonStatic.parserObjectAndCheckCode(ConfigurationService.this.getApplicationContext(), gson, jsonStr, AppCommonData.class, new GsonStatic.SimpleSucceedCallBack<AppCommonData>() {
                    @Override
                    public void onSuceed(AppCommonData data) {
                        // An empty response, or one without levitate data, returns early and keeps
                        // whatever levitate value Account already holds.
                        if (data == null || data.getLevitate() == null) {
                            return;
                        }
                        //悬浮框参数
                        Account.setLevitate(data.getLevitate());
                        Account.cacheAccount(ConfigurationService.this);
                    }

                    @Override
                    public void onFail(int code) {
                        //获取参数失败也初始化参数
                        Account.setLevitate(null);
                        Account.cacheAccount(ConfigurationService.this);
                    }

                    @Override
                    public void onJsonParserFail() {
                        //获取参数失败也初始化参数
                        Account.setLevitate(null);
                        Account.cacheAccount(ConfigurationService.this);
                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }

                    @Override
                    public void onComplete() {
                        // The success path posts the levitate event and marks the step done here,
                        // after onSuceed, onFail or onJsonParserFail has updated Account.
                        EventBus.getDefault().post(new MessageEventLevitate());
                        isCheckAppCommon = true;
                        checkStopService();
                    }
                });
            }

            @Override
            public void finishLoading(Message msg, int RequestCode, String jsonStr, Object[] objects) {

            }
        }, false);
    }
    /**
     * 检测是否开启小能客服
     */
    private void loadXiaoNengRobotData() {
        // Asks whether the XiaoNeng customer service is enabled. The results are kept in the
        // Live800Manager singleton, and two flags track this step: one for the data and one for
        // the login phase.
        String url = ((MyApplication) this.getApplicationContext()).getURL() + getString(R.string.Port_xiao_neng_robot);
        AbRequestParams params = Param.getParams(this, new AbRequestParams());
        params.put("token", Account.getToken());
        BaseOfActivity.getKeep(null, url, params, 0, null, this, new GetKeepListener() {
            @Override
            public void Failure(Message msg, int RequestCode, Throwable throwable, Object[] objects) {
                // On network failure both XiaoNeng flags are marked done, since neither the parsed
                // data nor the delayed login check will arrive.
                Live800Manager.getInstance().setFlagFalse();
                isXiaoNengRobotDone = true;
                isXiaoNengLoginDone = true;
                checkStopService();
            }

            @Override
            public void Success(Message msg, int RequestCode, String jsonStr, Object[] objects) {
                GsonStatic.parserObjectAndCheckCode(getBaseContext(), gson, jsonStr, MessageEventXiaoNengRobotData.class, new GsonStatic.SimpleSucceedCallBack<MessageEventXiaoNengRobotData>() {
                    @Override
                    public void onSuceed(final MessageEventXiaoNengRobotData data) {
                        // With no data, the login phase is marked done without a stop check. The
                        // data flag and the check are left to onComplete.
                        if (data == null) {
                            Live800Manager.getInstance().setFlagFalse();
                            isXiaoNengLoginDone = true;
                            return;
                        }
                        // is_open is true only when the server field equals 1. The login marker is
                        // reset to false before either branch runs.
                        Live800Manager.getInstance().is_open = data.getIs_open() == 1 ? true : false;
                        Live800Manager.getInstance().is_xiao_neng_login = false;
                        // When the service is open and a token exists, the login flag is set only
                        // after a 2000 ms delay. Until then checkStopService cannot stop the
                        // service. Both delayed branches set the flag, and the empty-URL branch
                        // also keeps is_xiao_neng_login false.
                        if (Live800Manager.getInstance().is_open && !TextUtils.isEmpty(Account.getToken())) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (data.getUrl().length() > 0) {
                                        Log.e("Live800Manager", "网页客服");
                                        isXiaoNengLoginDone = true;
                                        checkStopService();


                                    } else {
                                        Log.e("Live800Manager", "小能客服已停用");
                                        Live800Manager.getInstance().is_xiao_neng_login = false;
                                        isXiaoNengLoginDone = true;
                                        checkStopService();
                                    }
                                }
                            }, 2000);
                        } else {
                            isXiaoNengLoginDone = true;
                            checkStopService();

                        }
                        // These run immediately, before the delayed runnable, so listeners receive
                        // the data before the login phase is marked done.
                        Live800Manager.getInstance().url = data.getUrl();
                        Live800Manager.getInstance().setData(data);
                        EventBus.getDefault().post(data);

                    }

                    @Override
                    public void onFail(int code) {

                        // A server error code still posts an empty MessageEventXiaoNengRobotData,
                        // so listeners get a reply. The stop check is left to onComplete.
                        isXiaoNengLoginDone = true;
                        Live800Manager.getInstance().setFlagFalse();
                        EventBus.getDefault().post(new MessageEventXiaoNengRobotData());

                    }

                    @Override
                    public void onComplete() {
                        // Marks only the data flag. The login flag comes from onSuceed, onFail or
                        // the delayed runnable.
                        isXiaoNengRobotDone = true;
                        checkStopService();
                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }
                });
            }

            @Override
            public void finishLoading(Message msg, int RequestCode, String jsonStr, Object[] objects) {

            }
        }, false);

    }

    /**
     * 检查版本
     */
    private void loadCheckVersionData() {
        // Clears the static red-dot flag, then delegates the version and agreement check to
        // NativeDialogInfo. The done flag is set only in Failure or onComplete, never in
        // onNewestVersion or the dialog callbacks.
        NativeDialogInfo.isShowRedPoint = false;
        NativeDialogInfo.requestApi(getApplicationContext(), new NativeDialogInfo.Callback() {
            @Override
            public void Failure() {
                isCheckVersionDone = true;
                checkStopService();
            }

            @Override
            public void onNewestVersion() {
            }

            @Override
            public void onShowUpdateDialog(NativeDialogInfo dataInfo) {
                // A null payload is ignored. Otherwise the whole info object is posted so a screen
                // can show the update dialog.
                if (dataInfo == null) {
                    return;
                }


                EventBus.getDefault().post(dataInfo);
            }

            @Override
            public void onContractDialog(NativeDialogInfo dataInfo) {
                // Only the agreement part is posted, and only when both the info and its agreement
                // are present.
                if (dataInfo == null || dataInfo.getAgreement() == null) {
                    return;
                }

                EventBus.getDefault().post(dataInfo.getAgreement());
            }

            @Override
            public void onComplete() {
                isCheckVersionDone = true;
                checkStopService();
            }


        }, gson, false, false);
    }







    /**
     * 验证官方审核状态
     */
    private void checkAppAuditState() {
        // Stores the audit state and a load-success marker in CheckAppAuditState statics. The
        // posted AppCheckStatusEvent carries true when the state is 0. Success sets no flag
        // itself; Failure and onComplete set isCheckappAudit.
        CheckAppAuditState.checkAppPlatformStatus(getApplicationContext(), new CheckAppAuditState.Callback() {


            @Override
            public void Success(int audit_state) {
                CheckAppAuditState.audit_state = audit_state;
                CheckAppAuditState.isLoadSuc = true;
                EventBus.getDefault().post(new AppCheckStatusEvent(0, CheckAppAuditState.audit_state == 0));
                Log.i("xingstate"," CheckAppAuditState.isLoadSuc==true");
                Log.i("xingstate"," CheckAppAuditState.audit_state=="+CheckAppAuditState.audit_state);
            }


            @Override
            public void Failure() {
                isCheckappAudit = true;
                checkStopService();
                CheckAppAuditState.isLoadSuc =false;
                Log.i("xingstate"," CheckAppAuditState.isLoadSuc==false");
            }

            @Override
            public void onComplete() {
                isCheckappAudit = true;
                checkStopService();
            }
        },new Gson());
    }

    private void checkStopService() {
        Log.e("ConfigurationService", "isGetNewUserInfoDone = " + isGetNewUserInfoDone + ",isXiaoNengRobotDone = " + isXiaoNengRobotDone + ",isXiaoNengLoginDone = " + isXiaoNengLoginDone + ",isCheckVersionDone = " + isCheckVersionDone + ",isNationalDayDone = " + isNationalDayDone + ",isCheckAppCommon = " + isCheckAppCommon + ",isCheckappAudit ="+isCheckappAudit);
        // The stop condition covers six flags; isCheckappAudit appears in the log line but is not
        // required. Example: with no token, the profile flag is already true, so the service stops
        // once festival, version, both XiaoNeng flags and common data are all done.
        if (isGetNewUserInfoDone && isNationalDayDone && isXiaoNengRobotDone && isXiaoNengLoginDone && isCheckVersionDone && isCheckAppCommon) {
            // stopService with an intent for this class ends the running instance, and onDestroy
            // then logs.
            stopService(new Intent(this, ConfigurationService.class));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ConfigurationService", "onDestroy");
    }


    private void handleSuccess(String jsonStr) {

        // Copies profile fields from the response into the Account singleton and its static
        // fields, then caches the account before notifying listeners.
        GsonStatic.parserObjectAndCheckCode(getBaseContext(), gson, jsonStr, MessageEventConfiguration.class, new GsonStatic.SimpleSucceedCallBack<MessageEventConfiguration>() {

            @Override
            public void onSuceed(MessageEventConfiguration data) {
                // Null data returns without posting anything. The flag is still expected from
                // onComplete.
                if (data == null) {
                    return;
                }
                Account.getInstance().setAvatar(data.getAvatar());
                Account.getInstance().setIs_task_publisher(data.getIs_task_publisher());
                Account.getInstance().setWx_account(data.getWx_account());
                Account.getInstance().setMobile(data.getMobile());
                Account.getInstance().setNickname(data.getNickname());
                Account.getInstance().setCpl_config(data.getCpl_config());
                Account.getInstance().setIs_open_service(data.getIs_open_service());
                Account.setTbkBind(data.getIs_bind_tb());
                Log.e("taobao_isXmLogin", "ConfigurationService taobao_isXmLogin = " + data.getIs_bind_tb());
                Account.setAuth_url(data.getAuth_url());
                Account.setRealname(data.getRealname());
                Account.setTrue_mobile(data.getTrue_mobile());
                Account.cacheAccount(ConfigurationService.this);
                // The message box is stored with its pop-up marked not done, so it can be shown
                // again after this refresh.
                if (data.getMessage_box() != null) {


                    data.getMessage_box().setPopUpDone(false);
                    Account.getInstance().setMessage_box(data.getMessage_box());
                }
                // The whole profile object is posted after Account has been updated and cached.
                EventBus.getDefault().post(data);

            }
            @Override
            public void onComplete() {
                // The profile step is marked done only in onComplete, so checkStopService runs
                // after the outcome has been handled.
                isGetNewUserInfoDone = true;
                checkStopService();
            }
        });
    }
    /**
     * 节日信息获取
     */
    private void loadNationalDayData() {
        // Festival data: ChinaFestivalManager.isOpen ends up true only when the returned status is
        // 1. A network failure, server error code or any other status leaves it false.
        String url = ((MyApplication) this.getApplicationContext()).getURL() + getString(R.string.Port_nationalDay);
        AbRequestParams params = Param.getParams(this, new AbRequestParams());
        BaseOfActivity.getKeep(null, url, params, 0, null, this, new GetKeepListener() {
            @Override
            public void Failure(Message msg, int RequestCode, Throwable throwable, Object[] objects) {
                //获取参数失败也初始化参数
                ChinaFestivalManager.isOpen = false;
                // No parser callbacks follow a network failure, so the flag is set here.
                isNationalDayDone = true;
                checkStopService();

            }

            @Override
            public void Success(Message msg, int RequestCode, String jsonStr, Object[] objects) {
                GsonStatic.parserObjectAndCheckCode(getBaseContext(), gson, jsonStr, ChinaFestivalManager.ChinaFestivalManagerEvent.class, new GsonStatic.SimpleSucceedCallBack<ChinaFestivalManager.ChinaFestivalManagerEvent>() {
                    @Override
                    public void onSuceed(ChinaFestivalManager.ChinaFestivalManagerEvent data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getStatus() == 1) {
                            ChinaFestivalManager.isOpen = true;
                        } else {
                            ChinaFestivalManager.isOpen = false;
                        }
                        // Posted whether the festival is open or not, so listeners can react to
                        // either state.
                        EventBus.getDefault().post(data);

                    }


                    @Override
                    public void onFail(int code) {
                        //获取参数失败也初始化参数
                        ChinaFestivalManager.isOpen = false;
                    }

                    @Override
                    public boolean isAutoShowError() {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                        // The success and error-code paths finish here, after onSuceed or onFail
                        // has set isOpen.
                        isNationalDayDone = true;
                        checkStopService();
                    }
                });
            }

            @Override
            public void finishLoading(Message msg, int RequestCode, String jsonStr, Object[] objects) {

            }
        }, false);
    }

    public interface ImLoginCallback {
        void onError(int code);

        void onLogin();
    }
}
