/*
 * Builds the "More" list screen, which has a customer-service phone row and an update-check row,
 * and runs the app-version check against the server. On creation, the cached version response is
 * parsed into info, and the list is built with an update flag that compares the installed
 * versionCode with that cached code. A request is then sent through getKeep, and the reply arrives
 * in Success or Failure together with an objects array that carries the progress popup and the
 * request source. Success refreshes info and the update row, may open the update popup, and caches
 * the response plus a timestamp that limits unforced checks to once a day. onClick handles the
 * buttons of both popups: dialing, dismissing, or starting the download through upVersion.
 */
package com.sysaro.xianmai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.MoreLVAdapter;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.VersionInfo;
import com.sysaro.xianmai.essential.DownloadService;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfFragment;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.task.TaskDetailActivity;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多
 */
public class MoreFragment extends BaseOfFragment implements OnClickListener {

    @ViewInject(R.id.linearLayout_root_title)
    private LinearLayout linearLayout_root_title;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.listView)
    private ListView listView;

    public FragmentActivity main;
    List<TriphaseInfo> triphases = new ArrayList<TriphaseInfo>();
    MoreLVAdapter adapter;

    /**
     * Starts with code 0 and empty strings, so until a cached or fetched response is parsed the
     * update row is not flagged and setVersionShow opens nothing, because its version string is
     * empty.
     */
    VersionInfo info = new VersionInfo(0, "", "", "", "");

    /**
     * Both popups are kept so that onClick can tell which dialog a shared cancel or confirm button
     * belongs to, by checking which one is showing.
     */
    PopupWindow popupWindow_TheCall, popupWindow_version;

    @Override
    public void onAttach(Activity activity) {
        // Every later method uses main for context, resources and dialogs, so the hosting activity
        // must be a FragmentActivity and attachment must happen before onCreateView.
        main = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        // Must run before initialize, because it fills the @ViewInject fields that setTitle and
        // setListViewData use.
        ViewUtils.inject(this, view);

        // 设置透明的状态栏和导航栏
        OtherStatic.setNavigationBarLucency(main, linearLayout_root_title);
        OtherStatic.setTitleBackground(main, linearLayout_root_title);

        initialize();

        return view;
    }

    public void initialize() {
        // The order matters: initializeVersionHint runs before setListViewData so the update row
        // is flagged from cached data. examineVersion(true, 0) always sends a silent request,
        // since true skips the daily gate and num 0 shows no progress or result dialogs.
        setTitle();
        initializeVersionHint();
        setListViewData();
        examineVersion(true, 0);
    }

    /**
     * 设置标题
     */
    public void setTitle() {
        title.setText(getString(R.string.more));
    }

    public void initializeVersionHint() {
        // Reads the whole server response that Success stores under the same keys; its data field
        // is a nested JSON string, so it is parsed a second time.
        String content = new ReadAndWrite(main).read("Version", "JSON");
        if (!TextUtils.isEmpty(content)) {
            try {
                String data = new JSONObject(content).getString("data");
                JSONObject obj = new JSONObject(data);
                int app_addroid_code = 0;
                String addroid_code = obj.getString("app_addroid_code");
                if (!TextUtils.isEmpty(addroid_code)) {
                    // An empty code string leaves the value at 0, which never counts as newer than
                    // an installed build.
                    app_addroid_code = Integer.parseInt(addroid_code);
                }
                info = new VersionInfo(app_addroid_code, obj.getString("app_android_version"), obj.getString("app_android_message")
                        , obj.getString("update")
                        , obj.getString("update_url"));
            } catch (JSONException e) {
                // On malformed JSON, info keeps its earlier value.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置listView
     */
    public void setListViewData() {
        // Clearing first keeps repeated calls from duplicating rows. Index 1 must stay the update
        // row, because setVersionHint replaces that position.
        triphases.clear();
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_service), "电话客服"
                , "4000000000（09:00~18:00）", true));
        // The last argument marks an available update, e.g. installed code 5 and server code 7
        // gives 5 < 7, which is true.
        triphases.add(new TriphaseInfo(BitmapFactory.decodeResource(getResources(), R.drawable.colourful_versionupdating), "检查更新"
                , "当前版本为V" + getVersionName(), getLocalCodeVersion() < info.getApp_addroid_code()));
        adapter = new MoreLVAdapter(triphases, main);
        listView.setAdapter(adapter);
    }

    /**
     * 获取localCode
     */
    public int getLocalCodeVersion() {

        // Stays 0 if the package lookup fails, and then any positive server code counts as newer.
        int localCode = 0;
        try {
            PackageManager pm = main.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(main.getPackageName(), 0);
            //版本号
            localCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return localCode;
    }

    /**
     * 获取versionName
     */
    public String getVersionName() {
        // Returned only when the package lookup fails.
        String name = "1.0";
        try {
            PackageManager pm = main.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(main.getPackageName(), 0);
            //版本名
            name = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * 设置电话客服的数据
     */
    public void setServiceData() {
        // The popup's buttons are routed to this fragment's onClick, where confirm dials the
        // number.
        popupWindow_TheCall = MyDialog.popupDialog(main, this, "客服热线", "4000000000(工作日09:00~18:00)", "取消", "拨打", false, false);
    }

    /**
     * 距上次检查更新是否已超过一天
     */
    public boolean getVersionsTheFirst() {
        String value = new ReadAndWrite(main).read("Version", "OnceADay");
        long onceADay = 0;
        if (!TextUtils.isEmpty(value)) {
            onceADay = Long.valueOf(value);
        }

        // 86400000 ms is 24 hours. With no stored value, onceADay is 0 and the difference is the
        // current epoch time, so the result is true.
        return System.currentTimeMillis() - onceADay >= 86400000;
    }

    /**
     * 设置版本检测的提示信息
     */
    public void setVersionHint() {
        // Replaces the row in place and refreshes the adapter; this relies on setListViewData
        // having already filled index 1.
        triphases.set(1, new TriphaseInfo(BitmapFactory.decodeResource(main.getResources(), R.drawable.colourful_versionupdating), "检查更新"
                , "当前版本为V" + getVersionName(), getLocalCodeVersion() < info.getApp_addroid_code()));
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示版本检测的数据
     */
    public Boolean setVersionShow() {

        Boolean state = false;

        // A dialog opens only when a version name is known and the server code is strictly higher
        // than the installed one.
        if (!TextUtils.isEmpty(info.getApp_android_version()) && getLocalCodeVersion() < info.getApp_addroid_code()) {

            // When update is "1", the dialog gets an empty cancel label and a false flag;
            // otherwise it gets a cancel label and true.
            if ("1".equals(info.getUpdate())) {
                popupWindow_version = new MyDialog().versionPopupDialog(main, this,
                        "最新版本:V" + info.getApp_android_version(), info.getApp_android_message(), "", "立即更新", false);
            } else {
                popupWindow_version = new MyDialog().versionPopupDialog(main, this,
                        "最新版本:V" + info.getApp_android_version(), info.getApp_android_message(), "下次再说", "立即更新", true);
            }

            state = true;
        }
        return state;
    }

    /**
     * 检测版本更新
     */
    public void examineVersion(Boolean state, int num) {
        // Passing state as true forces the request; otherwise it is sent only once a day has
        // passed since the last stored success. Every caller in this file passes true.
        if (getVersionsTheFirst() || state) {
            // 进度框与请求来源（1为手动检查）
            Object[] objects = {null, num};

            PopupWindow popupWindow = null;

            // Manual checks are throttled. count includes every request, the automatic one at
            // startup as well, and exitTime records the last manual request that went through. For
            // example, with count at 3 and the last manual request at t=20s, a tap at t=40s is
            // refused (20s ≤ 60s), while a tap at t=90s resets count and goes ahead.
            if (1 == num) {
                if (count >= 3 && System.currentTimeMillis() - exitTime > 60000) {
                    count = 0;
                }
                if (count >= 3) {
                    // When an update is already known, the update dialog is shown instead of the
                    // too-frequent message.
                    if (setVersionShow())
                        return;

                    MyDialog.popupDialog(main, main, "提示", "检查版本太频繁,请稍候再试。", "", "确定", true, false);

                    return;
                }
                exitTime = System.currentTimeMillis();
                MyDialog dialog = new MyDialog();
                popupWindow = dialog.popupProgressDialog(main);

            }
            // Stays null for automatic requests, so the callbacks find no progress dialog to
            // close.
            objects[0] = popupWindow;
            count++;

            MyApplication myApp = (MyApplication) main.getApplicationContext();
            String url = myApp.getURL() + getString(R.string.Port_Version);// 数据接口地址

            // Index 0 identifies this request in Success and Failure.
            getKeep(null, url, null, 0, objects, main);
        }

    }

    /**
     * Time of the last manual check that got past the throttle.
     */
    private long exitTime = 0;

    /**
     * Requests sent since the last throttle reset.
     */
    int count = 0;

    @Override
    public void Failure(Message msg, int index, Throwable error, Object[] objects) {
        switch (index) {
            case 0:
                // Defaults to 0 when objects is missing, so the reply is treated as automatic.
                int num = 0;
                if (objects != null && objects.length > 1) {
                    num = (Integer) objects[1];
                }

                if (1 == num) {
                    PopupWindow popupWindow = null;

                    if (objects != null && objects.length > 0) {
                        popupWindow = (PopupWindow) objects[0];
                    }

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }

                    // Only manual checks report a failure, via a toast.
                    Hint.showToast(main, error.getMessage(), Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    @Override
    public void Success(Message msg, int index, String content, Object[] objects) {
        JSONObject objBase;
        String code, message, data;
        switch (index) {
            case 0:
                int num = 0;
                if (objects != null && objects.length > 1) {
                    num = (Integer) objects[1];
                }
                // The progress dialog is dismissed before parsing, so it closes even if the JSON
                // below fails.
                if (1 == num) {
                    PopupWindow popupWindow = null;

                    if (objects != null && objects.length > 0) {
                        popupWindow = (PopupWindow) objects[0];
                    }

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

                try {
                    objBase = new JSONObject(content);
                    code = objBase.getString("code");
                    message = objBase.getString("message");

                    // "1000" updates the stored version data. "5001" always opens the forbidden
                    // popup. Any other code shows the server message, but only for manual checks.
                    if ("1000".equals(code)) {
                        data = objBase.getString("data");

                        if (!TextUtils.isEmpty(data)) {
                            JSONObject obj = new JSONObject(data);

                            // Incomplete data is ignored, and in that case neither the timestamp
                            // nor the cache is written.
                            if (obj.has("app_addroid_code") && obj.has("app_android_version")
                                    && obj.has("app_android_message")) {

                                int app_addroid_code = 0;
                                String addroid_code = obj.getString("app_addroid_code");
                                if (!TextUtils.isEmpty(addroid_code)) {
                                    app_addroid_code = Integer.parseInt(addroid_code);
                                }
                                info = new VersionInfo(app_addroid_code, obj.getString("app_android_version"), obj.getString("app_android_message")
                                        , obj.getString("update")
                                        , obj.getString("update_url"));
                                setVersionHint();

                                if (1 == num) {
                                    if (!setVersionShow()) {
                                        MyDialog.popupDialog(main, main, "提示", "已是最新版本", "", "确定", true, false);
                                    }
                                }
                                // Both values are written only after a complete response.
                                // getVersionsTheFirst then measures from this success, and
                                // initializeVersionHint reads this same shape at the next start.
                                ReadAndWrite storage = new ReadAndWrite(main);
                                long onceADay = System.currentTimeMillis();
                                storage.write("Version", "OnceADay", onceADay + "");
                                storage.write("Version", "JSON", content);
                            }
                        }

                    } else if ("5001".equals(code)) {
                        MyDialog.popupForbidden(main, main, "提示", message, "立即更新");
                    } else {
                        if (1 == num) {
                            MyDialog.popupDialog(main, main, "提示", message, "", "确定", true, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * listView点击事件
     */
    @OnItemClick(R.id.listView)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.listView:
                // Rows are identified by the text of the holder's key label, not by position.
                MoreLVAdapter.Holder holder = (MoreLVAdapter.Holder) view.getTag();
                String key = holder.key.getText().toString();

                if ("关于我们".equals(key)) {
                    Intent toTaskDetailActivity = new Intent(main, TaskDetailActivity.class);
                    startActivity(toTaskDetailActivity);
                } else if ("电话客服".equals(key)) {
                    setServiceData();
                } else if ("检查更新".equals(key)) {
                    examineVersion(true, 1);
                }
                break;
        }
    }

    public void upVersion() {
        // 设置要下载的apk的版本号
        DownloadService.versionCode = info.getApp_addroid_code();
        String url = info.getUpdate_url();
        if (!TextUtils.isEmpty(url)) {
            // 在打开服务的同时，将下载地址传递
            DownloadService.url = url;
            // 创建服务
            MyApplication myApp = (MyApplication) main.getApplicationContext();
            myApp.OpenDownloadService();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel is shared by both popups, so whichever one is showing is dismissed.
            case R.id.cancel:// 取消
                if (popupWindow_TheCall != null && popupWindow_TheCall.isShowing()) {
                    popupWindow_TheCall.dismiss();
                }

                if (popupWindow_version != null && popupWindow_version.isShowing()) {
                    popupWindow_version.dismiss();
                }
                break;
            case R.id.confirm:// 确定
                if (popupWindow_TheCall != null && popupWindow_TheCall.isShowing()) {
                    popupWindow_TheCall.dismiss();

                    Intent intent = new Intent();
                    // The CALL action dials directly rather than opening the dialer, which on
                    // Android requires the CALL_PHONE permission.
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }

                if (popupWindow_version != null && popupWindow_version.isShowing()) {
                    popupWindow_version.dismiss();
                    upVersion();
                }
                break;
            // Starts the download but leaves the version popup open.
            case R.id.confirm1:// 确定
                if (popupWindow_version != null && popupWindow_version.isShowing()) {
                    upVersion();
                }
                break;
        }
    }

}
