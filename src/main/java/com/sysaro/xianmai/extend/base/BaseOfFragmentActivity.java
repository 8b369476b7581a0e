/*
 * Base fragment-based activity that shares one lazily built Gson, restores the account when the
 * activity is recreated, and wraps network calls so their results arrive in the overridable
 * Success, Failure and finishLoading hooks. Subclasses that set isReceiveTaobaoSchemeMessage are
 * registered with the default EventBus in onStart and unregistered in onDestroy. Among them, only
 * the one whose class name matches TaobaoKeTool.popActivityName shows the authorization outcome.
 * onResume and onWindowFocusChanged both drive the checkShowClipDialog hook for every screen
 * except MainActivity. setBehavior and the delayed getKeep both end in the six-argument getKeep.
 */
package com.sysaro.xianmai.extend.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.ab.http.AbRequestParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysaro.xianmai.EventBusBean.MessageEventTaobaokeBindData;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskDetailFragment;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.DoubleDefault0Adapter;
import com.sysaro.xianmai.tool.IntegerDefault0Adapter;
import com.sysaro.xianmai.tool.LongDefault0Adapter;
import com.sysaro.xianmai.tool.TaobaoKeTool;

import java.util.TimerTask;

import net.zalvovan.util.CheckDoubleRequestHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseOfFragmentActivity extends SwipeWrapperFragmentActivity {
    /**
     * Public so subclasses parse responses with the same configuration; the constructor sets it
     * once.
     */
    public Gson gson;
    /**
     * True only after a restore from saved state: onSaveInstanceState always writes true under
     * this key, and a fresh start reads the default false.
     */
    public boolean isGced = false;

    //解析字段
    private Gson buildGson() {
        // Builds only when no instance exists. It registers the integer, double and long adapter
        // classes for both boxed and primitive forms, so primitive fields get the same handling as
        // wrapper fields.
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new LongDefault0Adapter()).create();
        }
        return gson;
    }

    public BaseOfFragmentActivity() {
        // Runs before onCreate, so gson is ready for any subclass method called during creation.
        gson = buildGson();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the account saved in
        // onSaveInstanceState is put back through Account.setAccountInfo; a missing entry leaves
        // the current account as it is.
        if (savedInstanceState != null) {
            isGced = savedInstanceState.getBoolean("isGced", false);
            AccountInfo info = (AccountInfo) savedInstanceState.getSerializable("accountInfo");
            if (info != null) {
                Account.setAccountInfo(info);
            }
        }
    }

    /**
     * Must be set before onStart, for example in onCreate, for EventBus registration to happen; it
     * also decides whether onDestroy unregisters.
     */
    public boolean isReceiveTaobaoSchemeMessage;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the isRegistered check keeps EventBus
        // from registering the same subscriber twice, which EventBus rejects with an exception.
        if (isReceiveTaobaoSchemeMessage && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isReceiveTaobaoSchemeMessage) {
            EventBus.getDefault().unregister(this);

        }
    }


    /**
     * Every registered activity receives this event on the main thread, but only the one whose
     * simple class name equals TaobaoKeTool.popActivityName reacts; codes other than 1000, 2000
     * and 3000 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventTaobaokeBindData data) {
        if (!this.getClass().getSimpleName().equals(TaobaoKeTool.popActivityName)) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (data.getCode()) {
            case 1000://授权成功
                // A success with no text still shows a toast, because the message falls back to a
                // default text.
                if (TextUtils.isEmpty(data.getMsg())) {
                    data.setMsg("操作成功");
                }
                // The one-element array lets the anonymous listener reach the popup, which is only
                // assigned after the listener is built, since a local captured by an inner class
                // must be effectively final; the same popup is also kept in toastPopupWindow.
                final PopupWindow[] okToast = new PopupWindow[1];
                okToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), data.getMsg(), new MyTaskDetailFragment.ToastListener() {
                    @Override
                    public void onBack() {
                        okToast[0].dismiss();
                    }
                }, 3000);
                break;
            case 2000://授权失败
                // Unlike code 1000, a failure without text shows nothing.
                if (!TextUtils.isEmpty(data.getMsg())) {
                    final PopupWindow[] failToast = new PopupWindow[1];
                    failToast[0] = toastPopupWindow = MyDialog.popupToast(getActivity(), data.getMsg(), new MyTaskDetailFragment.ToastListener() {
                        @Override
                        public void onBack() {
                            failToast[0].dismiss();
                        }
                    }, 3000);
                }
                break;
            case 3000://授权失败
                // The click listener passed here does nothing.
                MyDialog.popTabaoAuthorizationFailureDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
    }


    /**
     * Holds the most recent toast popup created by onMessageEvent.
     */
    private PopupWindow toastPopupWindow;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }

    /**
     * False until the first onResume, so the clipboard check is skipped for the resume that
     * follows creation and runs on every later one; MainActivity never touches it.
     */
    private boolean isRusume;

    @Override
    protected void onResume() {
        super.onResume();
        if (!(this instanceof MainActivity)) {
            if (!isRusume) {
                isRusume = true;
            } else {
                checkShowClipDialog();
            }
        }
    }

    //检查并展示剪贴板提示对话框，由子类实现
    public void checkShowClipDialog() {
    }

    @Override
    public void onBackPressed() {
        // While the forced-update flag is set, back presses are swallowed so the screen cannot be
        // left.
        if (NativeDialogInfo.isShowForceUpdate) {
            return;
        }
        super.onBackPressed();
    }

    public boolean isActivityExist() {
        if (isFinishing())
            return false;
        // isDestroyed exists only from API 17; older devices are judged by isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17)
            return !isDestroyed();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true, which is what lets onCreate tell a restored instance from a fresh one.
        outState.putBoolean("isGced", true);
        // The account is saved only when one exists, matching the null check on restore.
        if (Account.getInstance() != null) {
            outState.putSerializable("accountInfo", Account.getInstance());
        }
    }

    /**
     * 联网请求，结果回调到 Success / Failure / finishLoading
     *
     * @param msg
     * @param URL
     * @param params
     * @param msgWhat
     * @param list
     * @param popActivity
     */
    public void getKeep(final Message msg, final String URL, final AbRequestParams params, final int msgWhat, final Object[] list, final Activity popActivity) {
        // The listener forwards each callback to this instance's hooks, so a subclass handles
        // results by overriding Success, Failure or finishLoading rather than passing its own
        // listener.
        BaseOfActivity.getKeep(msg, URL, params, msgWhat, list, popActivity, new GetKeepListener() {
            @Override
            public void Failure(Message message, int arg0, Throwable arg1, Object[] objects) {
                BaseOfFragmentActivity.this.Failure(message, arg0, arg1, objects);
            }

            @Override
            public void Success(Message message, int arg0, String arg1, Object[] objects) {
                BaseOfFragmentActivity.this.Success(message, arg0, arg1, objects);

            }

            @Override
            public void finishLoading(Message message, int arg0, String arg1, Object[] objects) {
                BaseOfFragmentActivity.this.finishLoading(message, arg0, arg1, objects);
            }
        });
    }

    /**
     * Returns this activity itself; the popups and dialogs above use it as their context.
     */
    public FragmentActivity getActivity() {
        return this;
    }

    // 延时 SecondInterval 毫秒后发起请求
    public void getKeep(final Message msg, final String URL, final AbRequestParams params, final int msgWhat, final Object[] list, final Activity popActivity, int SecondInterval) {
        // Created with no Looper argument, so it binds to the calling thread's Looper. This
        // overload must therefore be called from a thread that has one, normally the main thread,
        // and the request then starts on that thread.
        final Handler doActionHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                getKeep(msg, URL, params, msgWhat, list, popActivity);
            }
        };
        // TimerTask is used only as a Runnable here. After SecondInterval milliseconds it sends an
        // empty Message that serves only as a trigger; its local name hides the msg parameter,
        // which handleMessage passes on unchanged. For example, SecondInterval 2000 starts the
        // request about two seconds later.
        doActionHandler.postDelayed(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                doActionHandler.sendMessage(msg);
            }
        }, SecondInterval);
    }

    /**
     * 上报用户行为
     *
     * @param code        行为code
     * @param behavior    行为值
     * @param eventType   事件类型
     * @param eventValue  事件值
     * @param attachValue 附加信息
     * @param elseValue   其他信息
     */
    public void setBehavior(final String code, final String behavior, final int eventType, final String eventValue, final String attachValue, final String elseValue) {
        // The endpoint is the application's base URL followed by the behavior path string
        // resource.
        String URL = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_User_SetBehavior);
        // When CheckDoubleRequestHelper flags the same URL as a repeat, the report is dropped.
        if (CheckDoubleRequestHelper.getInstance().isRequestDouble(URL)) {
            return;
        }
        AbRequestParams params = new AbRequestParams();
        params.put("token", Account.getToken());
        params.put("code", code);
        params.put("bhv_value", behavior);// 事件行为
        params.put("event_type", String.valueOf(eventType));// 事件类型
        params.put("event_value", eventValue);// 事件值
        params.put("attach_value1", attachValue);// 附加信息
        params.put("attach_value2", elseValue);// 其他
        // Sent with no Message, no object array and Integer.MAX_VALUE as msgWhat, so subclass
        // hooks can recognise behavior-report replies by that code and leave them alone.
        getKeep(null, URL, params, Integer.MAX_VALUE, null, BaseOfFragmentActivity.this);
    }

    /**
     * 请求成功回调，子类重写
     */
    public void Success(Message msg, int msgWhat, String JSON, Object[] obj) {
    }

    /**
     * 请求失败回调，子类重写
     */
    public void Failure(Message msg, int msgWhat, Throwable error, Object[] obj) {
    }

    /**
     * 请求结束回调，子类重写
     */
    public void finishLoading(Message msg, int msgWhat, String JSON, Object[] obj) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus. While MainActivity.jumpHome is true, each call
        // starts MainActivity from the application context, which needs FLAG_ACTIVITY_NEW_TASK
        // because that context is not an activity.
        if (MainActivity.jumpHome) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
        }
        // Together with onResume, this can call checkShowClipDialog more than once on a single
        // return, so implementations should cope with repeated calls.
        if (!(this instanceof MainActivity)) {
            checkShowClipDialog();
        }
    }
}
