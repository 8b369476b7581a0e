/*
 * Base activity that builds a Gson with custom int, double and long adapters, restores the account
 * saved in its instance state, can subscribe to MessageEventTaobaokeBindData on EventBus to show a
 * popup, and sends HTTP POST requests through getKeep. The static getKeep records the URL in the
 * cached schemeHandler JSON, posts the merged params, and checks the response code for
 * maintenance, 5001, account logout and 1112 before calling GetKeepListener. The instance
 * overloads use this activity as listener, whose callbacks are empty here. setBehavior sends a
 * behavior report through getKeep.
 */
package com.sysaro.xianmai.extend.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysaro.xianmai.EventBusBean.MessageEventTaobaokeBindData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.busineseDialog.BusinessDialogManager;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.http.AbHttpUtil;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.register.LoginNewActivity;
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
import java.util.TimerTask;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseOfActivity extends SwipeWrapperActivity implements  GetKeepListener{
    public static Boolean iMState = false;
    /**
     * False until the first onResume, so that first resume skips checkShowClipDialog and only
     * later resumes call it.
     */
    private boolean isRusume;
    public Gson gson;
    /**
     * Holds the last toast popup created in onMessageEvent for codes 1000 and 2000.
     */
    private PopupWindow toastPopupWindow;
    /** 是否接收淘宝传递的消息 */
    public  boolean isReceiveTaobaoSchemeMessage;
    /**
     * Creates the Gson only once. Each adapter is registered for both the boxed and the primitive
     * type because Gson matches registered adapters by exact type, so Integer.class alone would
     * not cover int fields.
     */
    private Gson buildGson() {
        if (gson == null) {

            final GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Integer.class, new IntegerDefault0Adapter());
            builder.registerTypeAdapter(int.class, new IntegerDefault0Adapter());
            builder.registerTypeAdapter(Double.class, new DoubleDefault0Adapter());
            builder.registerTypeAdapter(double.class, new DoubleDefault0Adapter());
            builder.registerTypeAdapter(Long.class, new LongDefault0Adapter());
            builder.registerTypeAdapter(long.class, new LongDefault0Adapter());
            gson = builder.create();
        }
        return gson;
    }
    /**
     * Builds gson at construction, so the field is usable before onCreate runs.
     */
    public BaseOfActivity() {
        gson = buildGson();
    }
    /**
     * True only when onCreate received a saved bundle, since onSaveInstanceState always stores
     * true under isGced; a fresh launch leaves it false.
     */
    public boolean isGced = false;//是否是被回收的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //activity被回收的时候执行的事件
        if(savedInstanceState!=null) {
            isGced = savedInstanceState.getBoolean("isGced", false);
            // Puts the AccountInfo stored by onSaveInstanceState back into Account, so a recreated
            // activity sees the account it was saved with. A missing entry leaves Account
            // unchanged.
            AccountInfo accountInfo = (AccountInfo) savedInstanceState.getSerializable("accountInfo");
            if(accountInfo!=null) {
                Account.setAccountInfo(accountInfo);
            }
        }
        // Sets the static MainActivity.runRusume on every creation: false only for
        // GuidanceActivity and true for any other subclass, so the last activity created decides
        // its value.
        if(this instanceof GuidanceActivity) {
            MainActivity.runRusume = false;
        }else {
            MainActivity.runRusume = true;
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation only sets the flag; every later resume, such as
        // returning from another screen, calls checkShowClipDialog.
        if(!isRusume){
            isRusume =  true;
        }else {
          checkShowClipDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers only if a subclass set isReceiveTaobaoSchemeMessage before onStart. The
        // isRegistered check matters because onStart runs again after each stop, and EventBus
        // rejects a second registration of the same subscriber.
        if(isReceiveTaobaoSchemeMessage) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onStop, so the activity keeps receiving events
        // while in the background.
        if(isReceiveTaobaoSchemeMessage) {
            EventBus.getDefault().unregister(this);
        }
    }

    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventTaobaokeBindData messageEventTaobaokeBindData){
     // EventBus delivers the event to every registered activity. Only the one whose simple class
     // name equals TaobaoKeTool.popActivityName shows a popup; the rest return.
     if(!getClass().getSimpleName().equals(TaobaoKeTool.popActivityName)){
          return ;
      }
    if(messageEventTaobaokeBindData==null) {
        return ;
    }
     int code =  messageEventTaobaokeBindData.getCode();
        // Code 1000 shows a toast with the message, defaulting to "操作成功" when the message is
        // empty. Code 2000 shows a toast only if a message is present. Code 3000 opens the
        // authorization-failure dialog. Any other code is ignored.
        switch (code){
            case 1000:{

              if(TextUtils.isEmpty(messageEventTaobaokeBindData.getMsg())){
                  messageEventTaobaokeBindData.setMsg("操作成功");
              }
                // The one-element array lets the listener reach the popup, which popupToast
                // returns only after the listener is built; onBack dismisses that popup.
                final PopupWindow[] okToast = new PopupWindow[1];
                okToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), messageEventTaobaokeBindData.getMsg(), new MyTaskDetailFragment.ToastListener() {
                    @Override
                    public void onBack() {
                        okToast[0].dismiss();
                    }
                }, 3000);


            }
            break;
            case 3000:{

               MyDialog.popTabaoAuthorizationFailureDialog(getActivity(), new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                   }
               });

            }
            break;
            case 2000:{
                // 设置toast
                if(!TextUtils.isEmpty(messageEventTaobaokeBindData.getMsg())) {
                    final PopupWindow[] failToast = new PopupWindow[1];
                    failToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), messageEventTaobaokeBindData.getMsg(), new MyTaskDetailFragment.ToastListener() {
                        @Override
                        public void onBack() {
                            failToast[0].dismiss();
                        }
                    }, 3000);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        //强制更新不能返回
        if (NativeDialogInfo.isShowForceUpdate){
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns false when the activity is finishing, or on API 17 and later when it is already
     * destroyed. isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
     */
    public static boolean isActivityExist(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }
    public boolean isActivityExist() {
        if (isFinishing()) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= 17) {
                if (isDestroyed()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //activity被回收的时候执行的事件,存档状态被回收的角标
        outState.putBoolean("isGced",true);

        // The account is saved only when present. onCreate casts it back to AccountInfo and
        // restores it only when the entry is non-null.
        if(Account.getInstance()!=null){
            outState.putSerializable("accountInfo", Account.getInstance());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // While the static MainActivity.jumpHome is true, each focus change starts MainActivity.
        // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context,
        // not an activity.
        if (MainActivity.jumpHome) {//跳回主页
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);

        }
       // Runs whether focus is gained or lost; checkShowClipDialog is empty in this class.
       checkShowClipDialog();
    }

    public void checkShowClipDialog() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The three GetKeepListener callbacks do nothing here, and the instance getKeep overloads and
     * setBehavior deliver their results to them.
     */
    @Override
    public void Failure(Message msg, int index, Throwable t, Object[] objects) {

    }

    @Override
    public void Success(Message msg, int index, String s, Object[] objects) {

    }

    @Override
    public void finishLoading(Message msg, int index, String s, Object[] objects) {

    }

    /**
     * 获取上下文
     */
    protected Activity getActivity() {
        return this;
    }

    /**
     * Waits delayMillis, then sends the request with this activity as listener. The Handler is
     * created without a Looper argument, so it binds to the calling thread's Looper; the call must
     * come from a thread that has one, such as the main thread. TimerTask serves only as the
     * Runnable for postDelayed.
     */
    public void getKeep(final Message msg, final String url, final AbRequestParams params, final int index, final Object[] objects, final Activity main, int delayMillis) {

        final Handler doActionHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                getKeep(msg,url,params,index,objects,main,BaseOfActivity.this);
            }
        };
        doActionHandler.postDelayed(new TimerTask() {

            @Override
            public void run() {
                // need to do tasks on the handler thread
                Message doActionTask = new Message();

                // The empty message only triggers handleMessage; its contents are never read.
                doActionHandler.sendMessage(doActionTask);
            }
        }, delayMillis);

    }
    public void getKeep(final Message msg, final String url, final AbRequestParams params, final int index, final Object[] objects, final Activity main){
        getKeep(msg, url, params, index, objects, main, BaseOfActivity.this);
    }
    /**
     * Turns on the token-expiry check, the first 1112 branch, by default.
     */
    public static void getKeep(final Message msg, final String url, final AbRequestParams params, final int index, final Object[] objects, final Activity main, final GetKeepListener listener){
        getKeep(msg, url, params, index, objects, main, listener, true);
    }
    /**
     * main may be any Context; the Activity-only steps (dialogs, login screen, finishing) are
     * skipped for other contexts. The listener gets exactly one of Success, Failure or
     * finishLoading. It gets nothing when the activity is gone, or when code 1112 arrives and the
     * expiry branch is skipped.
     */
    public static void getKeep(final Message msg, final String url, final AbRequestParams params, final int index, final Object[] objects, final Context main, final GetKeepListener listener, final boolean isCheckTokenOutOfDate) {

        // If a schemeHandler JSON is cached and its url is empty, this request's URL is written
        // into it. The first request after caching is therefore the one the 1112 branch later
        // compares against.
        String schemeUrlJson = OtherStatic.getCacheJson(main, "schemeHandler");
        if(!TextUtils.isEmpty(schemeUrlJson)){
            SchemeHandler schemeHandler = new Gson().fromJson(schemeUrlJson, SchemeHandler.class);
            if(!TextUtils.isEmpty(schemeHandler.url)){

            }else {
                schemeHandler.url = url;
                OtherStatic.cacheJson(main, "schemeHandler", new Gson().toJson(schemeHandler));
            }

        }

        AbHttpUtil httpUtil = AbHttpUtil.getInstance(main);
        httpUtil.setTimeout(20000);
        try {
            // The User-Agent has the form xianmai/<versionName> (android; Version/<release>
            // Mobile/<model>;VC/<versionCode>). A failure here is only printed, and the request
            // still goes out.
            httpUtil.setUserAgent("xianmai/"+ Param.getVersionName(main)+" (android; Version/"+ Param.getRelease()+" Mobile/"+ Param.getModel()+";VC/"+Param.getVersionCode(main)+")");// 设置浏览器标识
        } catch (Exception e) {
            e.printStackTrace();
        }
       // The request sends whatever Param.getParams returns for this context and the caller's
       // params; the logging below lists those entries.
       final AbRequestParams param = Param.getParams(main, params);
        // Logs the URL and each parameter only while MyApplication.VERSIONS_STATE is false.
        if (!MyApplication.VERSIONS_STATE) {
            Log.i("Master", "url:" + url);
            ListIterator listIterator = param.getParamsList().listIterator();
            while (listIterator.hasNext()) {
                String item = listIterator.next().toString();
                Log.i("Master", item);
            }
        }

        httpUtil.post( url, param, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                if (!MyApplication.VERSIONS_STATE) {
                    Log.i("Master", "content:" + content);
                }
                // Drops the response when main is null or is an Activity that is finishing or
                // destroyed, so no listener callback touches a dead screen.
                if(main!=null){
                    if(main instanceof Activity){

                        if(!isActivityExist((Activity)main)){ return;}
                    }
                }else {
                    return;
                }
                try {
                    // A non-JSON body throws JSONException. The exception is printed and the
                    // response is still reported as Success with the raw content.
                    JSONObject jsonObject = new JSONObject(content);
                    String message = "";
                    if(jsonObject.has("message")) {
                        message=jsonObject.getString("message");
                    }
                    if(jsonObject.has("code")) {
                        String code = jsonObject.getString("code");
                        // Code 0000 reads data. If enabled_im is "1" and no token is held, an
                        // Activity opens LoginNewActivity and the flow still ends in Success.
                        // Otherwise a non-empty maintain_title shows the maintenance popup, marks
                        // BusinessDialogManager as updating and reports Failure. Example:
                        // {"maintain_title":"A"} leaves enabled_im at "0", so the result is
                        // Failure; {"enabled_im":"1"} with a token ends in Success.
                        if("0000".equals(code)){
                            // getString throws when data is missing; that lands in the
                            // JSONException catch and still ends in Success.
                            String data =jsonObject.getString("data");
                            if(!TextUtils.isEmpty(data)){
                                JSONObject jsonObjectData = new JSONObject(data);
                                String enabled_im = "0";
                                if(jsonObjectData.has("enabled_im")) {
                                    enabled_im =jsonObjectData.getString("enabled_im");
                                }
                                String maintain_title = "";
                                if(jsonObjectData.has("maintain_title")) {
                                    maintain_title = jsonObjectData.getString("maintain_title");
                                }
                                String maintain_info = "";
                                if(jsonObjectData.has("maintain_info")) {
                                maintain_info=jsonObjectData.getString("maintain_info");
                                }
                                String maintain_time = "";
                                if(jsonObjectData.has("maintain_time")) {
                                    maintain_time=jsonObjectData.getString("maintain_time");
                                }
                                if("1".equals(enabled_im)){
                                    if(main instanceof Activity) {
                                        if(TextUtils.isEmpty(Account.getToken())) {
                                            Intent intent = new Intent(main, LoginNewActivity.class);
                                            intent.putExtra("unBack", true);
                                            intent.putExtra("maintain_title", maintain_title);
                                            intent.putExtra("maintain_info", maintain_info);
                                            intent.putExtra("maintain_time", maintain_time);
                                            main.startActivity(intent);
                                        }

                                    }
                                }else {
                                    if(!TextUtils.isEmpty(maintain_title)) {
                                        if (main instanceof Activity) {
                                            MyDialog.PoPUpdating((Activity) main, maintain_title, maintain_info,maintain_time);
                                        }
                                        BusinessDialogManager.getInstance().updating(true);
                                        // A bare Throwable is passed, so Failure gets no message
                                        // in the maintenance case.
                                        Throwable throwable = new Throwable();
                                        if (listener != null) {
                                            listener.Failure(msg, index, throwable, objects);
                                        }
                                        return;
                                    }
                                }
                            }
                        }else if("5001".equals(code)){
                            // Code 5001 shows popupForbidden with the server message and reports
                            // finishLoading instead of Success.
                            if(jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            }
                            if(main instanceof  Activity){
                                MyDialog.popupForbidden((Activity) main,main, "提示", message, "立即更新");
                            }
                            if(listener!=null){
                                listener.finishLoading(msg,index,content,objects );
                            }
                            return;
                        }
                       else if (LogoutStatic.CODE_LOGOUT.equals(code)) {
                            // For the logout code, the server message replaces the default text,
                            // LogoutStatic.logoutGoHomePage runs for an Activity, and the listener
                            // gets finishLoading.
                            String messageLogout = "该账户已注销！";
                            if(jsonObject.has("message")) {
                                messageLogout = jsonObject.getString("message");
                            }
                            if(main instanceof Activity){
                                LogoutStatic.logoutGoHomePage((Activity) main,messageLogout);
                            }

                            if(listener!=null){
                                listener.finishLoading(msg,index,content,objects );
                            }
                          return;
                        }
                        else if (isCheckTokenOutOfDate&&"1112".equals(code) && !TextUtils.isEmpty(Account.getToken())) {//退出帐号
                            ReadAndWrite readAndWrite=new ReadAndWrite(main);
                            readAndWrite.write("Never", "password", "");
                            MainActivity.logout(main,false);
                            Account.cacheAccount(main);
                            String schemeUrlJson_Tem = OtherStatic.getCacheJson(main, "schemeHandler");
                            // Gson returns null for a null string, so a missing cache entry is
                            // caught by the null check below.
                            SchemeHandler schemeHandlerTem = new Gson().fromJson(schemeUrlJson_Tem, SchemeHandler.class);
                            if(schemeHandlerTem !=null){

                                if(url.equals(schemeHandlerTem.url)){
                                    schemeHandlerTem.isHandle = false;
                                    OtherStatic.cacheJson(main,"schemeHandler", new Gson().toJson(schemeHandlerTem));
                                }
                            }

                            if(main instanceof Activity){

                                Intent intent = new Intent(main, MainActivity.class);
                                intent.putExtra("isLogout", true);
                                intent.putExtra("state", true);
                                intent.putExtra("isGoToLogin", true);
                                main.startActivity(intent);
                                if(!(main instanceof MainActivity)){
                                    ((Activity)main).finish();//销毁其他界面，唯独MainActivity不能销毁
                                }

                            }

                            if(listener!=null){
                                listener.finishLoading(msg,index,content,objects );
                            }
                            return;
                        }else {
                            // Any code not handled above, other than 0000, clears the cached
                            // schemeHandler when the check is on. A 1112 received while no token
                            // is held also lands here.
                            if(isCheckTokenOutOfDate) {
                                OtherStatic.cacheJson(main, "schemeHandler", null);
                            }
                        }

                        // Reached with 1112 only when the expiry branch was skipped, because the
                        // check is off or no token is held. It still opens MainActivity but
                        // returns without calling the listener. Example: a call with
                        // isCheckTokenOutOfDate false that receives 1112 redirects and leaves the
                        // caller with no callback.
                        if("1112".equals(code)){
                            if(main instanceof Activity){

                                Intent intent = new Intent(main, MainActivity.class);
                                intent.putExtra("isLogout", true);
                                intent.putExtra("state", true);
                                intent.putExtra("isGoToLogin", true);
                                main.startActivity(intent);
                                if(!(main instanceof MainActivity)){
                                    ((Activity)main).finish();//销毁其他界面，唯独MainActivity不能销毁
                                }

                            }

                            return;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    // Any other exception is shown as a short toast with its text, and the flow
                    // continues to Success.
                    Hint.showToast(main,e.toString(),Toast.LENGTH_SHORT);
                }
                // Success covers 0000 without maintenance, codes matched by no branch, responses
                // without a code field, and parse failures.
                if(listener!=null){
                    listener.Success(msg,index,content,objects );
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable t) {
                if(main!=null){
                    if(main instanceof Activity){
                        if(!isActivityExist((Activity)main)){ return;}
                    }
                }else {
                    return;
                }

                 // Replaces the cannot-connect message with "请检查网络"; any other Throwable is
                 // forwarded unchanged.
                 if ("无法连接到网络".equals(t.getMessage())) {
                    t = new Throwable("请检查网络");
                }

                if(listener!=null){
                    listener.Failure(msg,index,t, objects);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Skips sending when CheckDoubleRequestHelper reports the URL as a repeat request. eventType
     * is sent as text, so 3 becomes "3". msg and objects are null, index is Integer.MAX_VALUE, and
     * the results go to this activity's empty callbacks.
     */
    public void setBehavior(String code, String bhvValue, int eventType,String eventValue,String attach_value1,String attach_value2){
        String url = ( (MyApplication) getApplicationContext()).getURL()+ getString(R.string.Port_User_SetBehavior);
        if(CheckDoubleRequestHelper.getInstance().isRequestDouble(url)) {
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("token",Account.getToken());
        params.put("code",code);
        params.put("bhv_value",bhvValue);
        params.put("event_type",eventType+"");
        params.put("event_value",eventValue);
        params.put("attach_value1",attach_value1);
        params.put("attach_value2",attach_value2);
        getKeep(null,url,params,Integer.MAX_VALUE,null, this);
    }
}
