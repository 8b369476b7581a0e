/*
 * Shows a dropdown popup below an anchor view, with its top element aligned to the anchor's centre
 * and a loading animation running while a POST request is made. On success the list is revealed
 * after a 5 s delay. On failure a message is shown, and tapping it retries the request. An
 * optional callback hears when the popup opens and when it is dismissed. The list adapter shows a
 * fixed 10 rows, and only the first row shows its line.
 */
package com.sysaro.xianmai.myview;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.extend.base.BaseOfFragmentActivity;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.Param;

public class TaskHistoryPopupwindow {
    public static void showPop(Activity activity, View v, PopupwindowCallBack callBack) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_task_history, null);
        // The popup is focusable. A non-null transparent background, together with being
        // outside-touchable, lets taps outside the popup dismiss it.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        int left = v.getLeft();
        int right = v.getRight();
        // Horizontal centre of the anchor within its parent. Example: left 100, right 200 gives
        // 150 px, and 12.5/2 = 6.25 dp converted to px is subtracted from it for the margin.
        int viewLc = (left + right) / 2;
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) popView.findViewById(R.id.top).getLayoutParams();
        topLayoutParams.leftMargin = viewLc - OtherStatic.dip2px(activity, 12.5f / 2);

        try {
            // Positioned from the top at the anchor's bottom plus the status bar height. If the
            // window token is invalid, the exception is only logged and neither the callback nor
            // the dismiss listener is set. The rest of the setup and the request still run.
            popupWindow.showAtLocation(popView, Gravity.TOP, 0, v.getBottom() + OtherStatic.getStatusHeight(activity));
            if (callBack != null) callBack.onPopup(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (callBack != null) callBack.onPopup(false);
                }
            });
        } catch (WindowManager.BadTokenException e) {
            Log.d("BadTokenException", e.toString());
        }
        ListView listView = popView.findViewById(R.id.listView);
        ImageView loading = popView.findViewById(R.id.loading);
        TextView msg = popView.findViewById(R.id.msg);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(activity, popupWindow, loading, listView, msg);
            }
        });
        // The loading view's background must be an AnimationDrawable, or this cast fails.
        AnimationDrawable drawable = (AnimationDrawable) loading.getBackground();
        drawable.start();
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The row count is fixed at 10, and getItem and getItemId return placeholders.
                // Rows carry no data beyond the first-row line toggle.
                return 10;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_pop_task_history, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.bindData(position);
                return convertView;
            }

            class ViewHolder {
                View line;

                public ViewHolder(View convertView) {
                    line = convertView.findViewById(R.id.line);
                }

                public void bindData(int position) {
                    line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The first request fires as soon as the views are wired. Later requests come only from
        // taps on the message.
        request(activity, popupWindow, loading, listView, msg);

    }


    /**
     * Resets the popup to the loading state, then posts to the app's base URL plus the
     * Port_RedPacketAdd path. It uses a 20 s timeout, a user agent built from the package version
     * and device model and OS, the common parameters from Param, and the account token when one is
     * present.
     */
    public static void request(Activity activity, PopupWindow popupWindow, ImageView loading, ListView listView, TextView msg) {
        loading.setVisibility(View.VISIBLE);
        msg.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        String url = ((MyApplication) activity.getApplicationContext()).getURL()
                + activity.getString(R.string.Port_RedPacketAdd);
        // 创建http对象
        final AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(activity);
        abHttpUtil.setTimeout(20 * 1000);
        // 设置参数
        String Model = android.os.Build.MODEL;// 手机型号
        String VERSION = android.os.Build.VERSION.RELEASE;// 系统版本

        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(),
                    0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            // Example format: app name, versionName, then the OS release, device model and
            // versionCode in parentheses. If the package lookup throws, the user agent is simply
            // not set.
            abHttpUtil.setUserAgent("xianmai/" + versionName + " (android; Version/"
                    + VERSION + " Mobile/" + Model + ";VC/" + versionCode
                    + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbRequestParams params = new AbRequestParams();
        params = Param.getParams(activity, params);
        if (!TextUtils.isEmpty(Account.getToken())) {
            params.put("token", Account.getToken());
        }
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The response content is not read. A background thread waits 5 s and then
                // switches to the UI thread. It reveals the list only if the activity still exists
                // and the popup is still showing. The existence check applies only to the two base
                // activity types.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity instanceof BaseOfActivity) {
                                    if (!((BaseOfActivity) activity).isActivityExist())
                                        return;
                                } else if (activity instanceof BaseOfFragmentActivity) {
                                    if (!((BaseOfFragmentActivity) activity).isActivityExist()) {
                                        return;
                                    }
                                }
                                if (popupWindow == null || !popupWindow.isShowing()) return;
                                loading.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                msg.setVisibility(View.GONE);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Runs the same activity and popup guards directly on the callback. It then shows
                // the error text followed by a tap-to-retry hint, or a fixed request-failed retry
                // message when there is no error object.
                if (activity instanceof BaseOfActivity) {
                    if (!((BaseOfActivity) activity).isActivityExist())
                        return;
                } else if (activity instanceof BaseOfFragmentActivity) {
                    if (!((BaseOfFragmentActivity) activity).isActivityExist()) {
                        return;
                    }
                }
                if (popupWindow == null || !popupWindow.isShowing()) return;
                loading.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                msg.setVisibility(View.VISIBLE);
                msg.setText(error == null ? "请求失败，请点击重试" : error.getMessage() + "，请点击重试");
            }
        });
    }

    /**
     * onPopup receives true right after the popup is shown and false when it is dismissed.
     */
    public interface PopupwindowCallBack {
        void onPopup(boolean des);
    }
}
