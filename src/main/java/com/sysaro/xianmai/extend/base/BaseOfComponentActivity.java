/*
 * Serves as the base activity: it builds a Gson, restores login data after the process is
 * recreated, shows popups for Taobao binding events, and runs HTTP POST requests for subclasses.
 * The request path is getKeep: it stamps the URL into a cached scheme handler, sets a user agent,
 * and builds params with Param.getParams. It then posts and reads the JSON "code" to choose a
 * maintenance, logout, forbidden or expired-token flow before calling a GetKeepListener.
 * Subclasses get results by overriding the empty Success, finishLoading and Failure methods. They
 * opt into EventBus by setting isReceiveTaobaoSchemeMessage before onStart.
 */
package com.sysaro.xianmai.extend.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ComponentActivity;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysaro.xianmai.EventBusBean.MessageEventTaobaokeBindData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.DoubleDefault0Adapter;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.IntegerDefault0Adapter;
import com.sysaro.xianmai.tool.LogoutStatic;
import com.sysaro.xianmai.tool.LongDefault0Adapter;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.Param;
import com.sysaro.xianmai.tool.ReadAndWrite;
import com.sysaro.xianmai.tool.TaobaoKeTool;

import java.util.ListIterator;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseOfComponentActivity extends ComponentActivity implements GetKeepListener {

    /**
     * Only onCreate reads this, from the saved bundle, and onSaveInstanceState stores true there,
     * so it is true only in an instance recreated from saved state.
     */
    public boolean isGced = false;
    private PopupWindow toastPopupWindow;
    public Gson gson;
    private boolean isRusume;
    /**
     * Subclasses set this before onStart to receive MessageEventTaobaokeBindData. onStart
     * registers and onDestroy unregisters based on the same flag, so keep it unchanged between the
     * two calls so the pair stays matched.
     */
    public boolean isReceiveTaobaoSchemeMessage;

    /**
     * Builds the Gson at most once. It registers the project's Default0 adapters for both the
     * boxed and the primitive forms of int, double and long, so fields of either form are read
     * through them.
     */
    private Gson buildGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter())
                    .create();
        }
        return gson;
    }


    public BaseOfComponentActivity() {
        super();
        // Built in the constructor, so gson is ready before onCreate and for subclass field
        // initializers, which run after this constructor.
        gson = buildGson();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The bundle is non-null only when the activity is recreated. The AccountInfo saved in
        // onSaveInstanceState is pushed back into Account, restoring static login state that was
        // lost with the process.
        if (savedInstanceState != null) {
            isGced = savedInstanceState.getBoolean("isGced", false);
            AccountInfo info = (AccountInfo) savedInstanceState.getSerializable("accountInfo");
            if (info != null)
                Account.setAccountInfo(info);
        }
        Log.e("clip", "onCreate MainActivity.runRusume = " + MainActivity.runRusume);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first onResume only sets the flag. Each later resume, meaning a return to this
        // activity, calls checkShowClipDialog.
        if (!isRusume) {
            isRusume = true;
        } else
            checkShowClipDialog();
    }

    public void checkShowClipDialog() {



    }

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isReceiveTaobaoSchemeMessage) {
            // The isRegistered check keeps a second onStart, for example after returning from
            // another activity, from registering twice.
            if (!EventBus.getDefault().isRegistered(this)) {//加上判断
                EventBus.getDefault().register(this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isReceiveTaobaoSchemeMessage) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEventTaobaokeBindData event) {

        // Every registered activity gets the event. Only the one whose simple class name equals
        // TaobaoKeTool.popActivityName goes on, so just one screen shows the result.
        String popActivityName = getClass().getSimpleName();
        if (!popActivityName.equals(TaobaoKeTool.popActivityName))
            return;

        if (event == null) {
            return;
        }
        // Code 1000 shows a 3000 ms toast popup, using a default success text when the message is
        // empty. Code 2000 shows the popup only if there is a message. Code 3000 opens the Taobao
        // authorization dialog. Any other code is ignored.
        switch (event.getCode()) {
            case 1000:
                if (TextUtils.isEmpty(event.getMsg())) {
                    event.setMsg("操作成功");
                }

                // The one-element array lets the anonymous listener refer to the popup, which only
                // exists once popupToast returns. The same window is also kept in
                // toastPopupWindow.
                final PopupWindow[] okToast = new PopupWindow[1];
                okToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), event.getMsg(), new MyTaskDetailFragment.ToastListener() {
                    @Override
                    public void onBack() {
                        okToast[0].dismiss();
                    }
                }, 3000);
                break;
            case 2000:
                //很多操作并不需要提示语
                if (!TextUtils.isEmpty(event.getMsg())) {
                    final PopupWindow[] failToast = new PopupWindow[1];
                    failToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), event.getMsg(), new MyTaskDetailFragment.ToastListener() {
                        @Override
                        public void onBack() {
                            failToast[0].dismiss();
                        }
                    }, 3000);
                }
                break;
            case 3000: //3000表示需要进行淘宝授权
                MyDialog.popTabaoAuthorizationFailureDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                break;//失败

            default:
                break;
        }


    }


    @Override
    public void onBackPressed() {
        // While a forced update dialog is flagged, Back is swallowed so the user cannot leave the
        // screen.
        if (NativeDialogInfo.isShowForceUpdate)
            return;
        super.onBackPressed();
    }

    /* 是否在页面栈中 */
    public static boolean isActivityExist(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone. Example: a finishing activity returns false; on API 16 a
        // non-finishing one returns true; on API 17+ it returns true only if it is also not
        // destroyed.
        if (activity.isFinishing()) {
            return false;
        } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return true;
        } else if (activity.isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 是否在页面栈中
     **/
    public boolean isActivityExist() {
        // The same test as the static overload, applied to this activity.
        return !isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed());
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as true so that a restored instance reads isGced as true in onCreate. The account
        // is saved only when Account holds one.
        outState.putBoolean("isGced", true);
        if (Account.getInstance() != null)
            outState.putSerializable("accountInfo", Account.getInstance());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // While MainActivity.jumpHome is set, any focus change in any subclass starts
        // MainActivity. FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
        // application context, not this activity.
        if (MainActivity.jumpHome) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent); // 跳到前台
        }
        checkShowClipDialog();
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Uses this activity both as the context and as the listener, so results arrive in this
     * class's overridable callbacks.
     */
    public void getKeep(final Message msg, final String url, AbRequestParams params, final int index, final Object[] objects, final Activity activity) {


        getKeep(msg, url, params, index, objects, activity, this);
    }

    public static void getKeep(final Message msg, final String url, AbRequestParams params, final int index, final Object[] objects, final Activity activity, GetKeepListener listener) {

        // Expired-token handling is on by default.
        getKeep(msg, url, params, index, objects, activity, listener, true);

    }

    /**
     * @param isCheckTokenOutOfDate 是否检查token过期
     */
    public static void getKeep(final Message msg, final String url, AbRequestParams params, final int index, final Object[] objects, final Context main, GetKeepListener listener, final boolean isCheckTokenOutOfDate) {
        // If a scheme handler is cached but has no url, the URL of the next request is written
        // into it. The 1112 branch below later compares against that URL.
        String json = OtherStatic.getCacheJson(main, "schemeHandler");

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            SchemeHandler schemeHandler = gson.fromJson(json, SchemeHandler.class);
            if (TextUtils.isEmpty(schemeHandler.url)) {
                schemeHandler.url = url;
                OtherStatic.cacheJson(main, "schemeHandler", gson.toJson(schemeHandler));
            }


        }

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(main);
        // Requests time out after 20000 ms.
        mAbHttpUtil.setTimeout(20000);

        //设置用户特征串


        String modeString = android.os.Build.MODEL;
        String VERSION = Build.VERSION.RELEASE;
        PackageManager pm = main.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(main.getPackageName(), 0);
            int VersionCode = pi.versionCode;
            String VersionName = pi.versionName;

            // Example result: "xianmai/1.2.0 (android; Version/10 Mobile/Pixel 3;VC/12)". If the
            // package lookup throws, this call sets no user agent.
            mAbHttpUtil.setUserAgent("xianmai/" + VersionName + " (android; Version/" + VERSION + " Mobile/" + modeString + ";VC/" + VersionCode + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The posted params come from Param.getParams, not straight from the caller's object. They
        // are logged only when MyApplication.VERSIONS_STATE is false.
        AbRequestParams p = Param.getParams(main, params);
        if (!MyApplication.VERSIONS_STATE) {
            Log.i("Master", "url:" + url);
            ListIterator iterator = p.getParamsList().listIterator();
            while (iterator.hasNext()) {
                Log.i("Master", iterator.next().toString());
            }
        }
        mAbHttpUtil.post(url, p, new AbStringHttpResponseListener() {

            //获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("Master", "content:" + content);
                if (main != null) {

                    if ((main instanceof Activity)) {
                        // Responses for an activity that is finishing or destroyed are dropped
                        // with no listener callback, so UI is never touched on a dead screen.
                        if (!BaseOfComponentActivity.isActivityExist((Activity) main)) {
                            return;
                        }
                    }

                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.has("message")) {
                            String message = json.getString("message");

                        }


                        if (json.has("code")) {

                            String code = json.getString("code");

                            String data = "";

                            // On "0000", "data" is parsed again as an object. A non-empty
                            // maintain_title means maintenance: the updating dialog is shown (for
                            // activities only), BusinessDialogManager is flagged, and the listener
                            // gets Failure with a bare Throwable instead of Success.
                            if ("0000".equals(code)) {
                                data = json.getString("data");

                                if (!TextUtils.isEmpty(data)) {
                                    String maintain_title = "";
                                    String maintain_info = "";
                                    String maintain_time = "";
                                    json = new JSONObject(data);


                                    if (json.has("maintain_title")) {
                                        maintain_title = json.getString("maintain_title");
                                    }
                                    if (json.has("maintain_info")) {
                                        maintain_info = json.getString("maintain_info");
                                    }
                                    if (json.has("maintain_time")) {
                                        maintain_time = json.getString("maintain_time");
                                    }

                                    if (!TextUtils.isEmpty(maintain_title))//升级显示
                                    {
                                        if (main instanceof Activity)
                                            MyDialog.PoPUpdating((Activity) main, maintain_title, maintain_info, maintain_time);

                                        BusinessDialogManager.getInstance().updating(true);

                                        Throwable throwable = new Throwable();
                                        if (listener != null) {
                                            listener.Failure(msg, index, throwable, objects);
                                        }
                                        return;
                                    }

                                }
                            } else {
                                // For the logout code the server message replaces the default
                                // text. The listener gets finishLoading and never Success.
                                if (LogoutStatic.CODE_LOGOUT.equals(code)) {


                                    String message = "该账户已注销！";

                                    if (json.has("message")) {
                                        message = json.getString("message");
                                    }

                                    if (main instanceof Activity)
                                        LogoutStatic.logoutGoHomePage((Activity) main, message);


                                    if (listener != null) {
                                        listener.finishLoading(msg, index, content, objects);
                                    }
                                    return;
                                } else if ("5001".equals(code)) {
                                    if (json.has("message"))
                                        data = json.getString("message");
                                    if (main instanceof Activity)
                                        MyDialog.popupForbidden((Activity) main, main, "提示", data, "立即更新");

                                    if (listener != null) {
                                        listener.finishLoading(msg, index, content, objects);
                                    }
                                    return;
                                } else if (isCheckTokenOutOfDate && "1112".equals(code) && !TextUtils.isEmpty(Account.getToken())) {
                                    ReadAndWrite rw = new ReadAndWrite(main);
                                    rw.write("Never", "password", "");
                                    //注销
                                    MainActivity.logout(main, false);

                                    //将account缓存
                                    Account.cacheAccount(main);


                                    String jsonHandler = OtherStatic.getCacheJson(main, "schemeHandler");
                                    SchemeHandler schemeHandler = new Gson().fromJson(jsonHandler, SchemeHandler.class);
                                    if (schemeHandler != null && url.equals(schemeHandler.url)) {
                                        schemeHandler.isHandle = false;
                                        OtherStatic.cacheJson(main, "schemeHandler", new Gson().toJson(schemeHandler));
                                    }

                                    if (main instanceof Activity) {

                                        Intent intent = new Intent(main, MainActivity.class);
                                        intent.putExtra("isLogout", true);
                                        intent.putExtra("state", true);
                                        intent.putExtra("isGoToLogin", true);
                                        main.startActivity(intent);
                                        if (!(main instanceof MainActivity))
                                            ((Activity) main).finish();
                                    }

                                    if (listener != null) {
                                        listener.finishLoading(msg, index, content, objects);
                                    }
                                    return;


                                } else if (isCheckTokenOutOfDate) {
                                    OtherStatic.cacheJson(main, "schemeHandler", null);

                                }
                            }

                            // "1112" gets here only when token checking is off or the token is
                            // empty. It still redirects to login, but clears no stored state and
                            // makes no listener call.
                            if ("1112".equals(code))//用户身份过期,退出登陆
                            {

                                if (main instanceof Activity) {
                                    Intent intent = new Intent(main, MainActivity.class);
                                    intent.putExtra("isLogout", true);
                                    intent.putExtra("state", true);
                                    intent.putExtra("isGoToLogin", true);
                                    main.startActivity(intent);
                                    if (!(main instanceof MainActivity))
                                        ((Activity) main).finish();
                                }
                                return;


                            }


                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only printed, and any other exception is
                        // shown as a toast. In both cases control falls through to Success with
                        // the raw content.
                        e.printStackTrace();
                    } catch (Exception e) {
                        Hint.showToast(main, e.toString(), Toast.LENGTH_SHORT);
                    }
                    if (listener != null) {
                        // Also reached for "0000" without maintenance, for unrecognized codes, and
                        // for JSON that has no "code" key.
                        listener.Success(msg, index, content, objects);
                    }
                }
            }


            //开始执行前
            @Override
            public void onStart() {

            }

            //失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                if (main != null) {


                    if ((main instanceof Activity)) {
                        // Failures for a dead activity are dropped, as in onSuccess.
                        if (!BaseOfComponentActivity.isActivityExist((Activity) main)) {
                            return;
                        }
                    }

                    // The library's no-network message is replaced by a "check network" hint
                    // before it reaches the listener.
                    if ("无法连接到网络".equals(error.getMessage())) {
                        error = new Throwable("请检查网络");
                    }
                    if (listener != null) {
                        listener.Failure(msg, index, error, objects);
                    }
                }
            }


            //完成后调用，失败，成功
            @Override
            public void onFinish() {
            }

        });





    }


    public void setBehavior(String type, String event_key, int event_type, String event_value, String attach_value1, String attach_value2) {

        // If this URL is flagged as a repeated request by CheckDoubleRequestHelper, nothing is
        // sent.
        String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_User_SetBehavior);

        //如果是重复请求则拦截
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble(url))
            return;
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("code", type);
        params.put("bhv_value", event_key);

        params.put("event_type", String.valueOf(event_type));

        params.put("event_value", event_value);

        params.put("attach_value1", attach_value1);
        params.put("attach_value2", attach_value2);
        // A null msg and objects, with index Integer.MAX_VALUE, let a subclass callback tell this
        // behavior request apart from its own requests.
        getKeep(null, url, params, Integer.MAX_VALUE, null, this);
    }

    /**
     * Empty defaults: subclasses override these three to receive results from getKeep calls that
     * use this activity as listener.
     */
    @Override
    public void Success(Message msg, int index, String content, Object[] objects) {


    }

    @Override
    public void finishLoading(Message msg, int index, String content, Object[] objects) {

    }

    @Override
    public void Failure(Message msg, int index, Throwable error, Object[] objects) {

    }
}
