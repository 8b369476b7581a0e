/*
 * Shows the "more" screen of the personal center: a list with an optional account-closing row, a
 * customer hotline row and a current-version row, plus a logout button in the footer. Row taps go
 * through onItemClick and dialog or button taps through onClick. The popup fields record which
 * dialog is open, so shared cancel and confirm ids act on the right one. Network replies reach
 * Success or Failure keyed by result type: 1 for the account-closing request from submit, 0 for a
 * version-check reply. A version reply is cached locally with a timestamp and kept in info, which
 * upVersion later reads to start a download.
 */
package com.sysaro.xianmai.personalcenter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ab.http.AbRequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.MoreLVAdapter;
import com.sysaro.xianmai.agreement.MyCloseAnAccountAgementActivity;
import com.sysaro.xianmai.bean.NativeDialogInfo;
import com.sysaro.xianmai.bean.TriphaseInfo;
import com.sysaro.xianmai.bean.personage.PersonalCenterInfo;
import com.sysaro.xianmai.essential.DownloadService;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.extend.base.BaseOfActivity;
import com.sysaro.xianmai.myview.MyDialog;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Hint;
import com.sysaro.xianmai.tool.OtherStatic;
import com.sysaro.xianmai.tool.ReadAndWrite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面里的更多页面
 * 1000_用户注销返回成功
 * 5001_强制更新
 */
public class MoreActivity extends BaseOfActivity implements View.OnClickListener {

  /**
   * These views are null until ViewUtils.inject runs in onCreate, so nothing may touch them before
   * that call.
   */
  @ViewInject(R.id.linearLayout_root_title)
  private LinearLayout linearlayout_root_title;
  @ViewInject(R.id.title)
  private TextView title;
  @ViewInject(R.id.listView)
  private ListView listView;
  /**
   * The adapter is built over the triphases instance, and setVersionHint edits that same list in
   * place before notifying, so the list must never be reassigned.
   */
  MoreLVAdapter adapter;
  PersonalCenterInfo personalCenterInfo;
  /**
   * All three dialogs are created with this activity as click listener and share button ids, so
   * onClick tells them apart by which field is non-null and showing.
   */
  PopupWindow popupWindow_TheCall, popupWindow_version, popupWindow_exit;
  private long exitTime = 0;
  Boolean exitState = false;
  List<TriphaseInfo> triphases = new ArrayList<>();
  /**
   * Placeholder with code 0 and empty strings, kept when no cached version JSON parses; with an
   * empty update_url, upVersion starts no download.
   */
  NativeDialogInfo info = new NativeDialogInfo(0, "", "", "", "");
  /**
   * Request code passed with the per-app unknown-sources settings intent.
   */
  private int INSTALL_PERMISS_CODE = 100086;
  int count = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_more);
    // Injection must come first, otherwise linearlayout_root_title is still null in the two
    // styling calls below.
    ViewUtils.inject(this);
    OtherStatic.setNavigationBarLucency(this, linearlayout_root_title);
    //改变标题栏图片背景
    OtherStatic.setTitleBackground(this, linearlayout_root_title);
    initialize();
  }

  public void initialize() {
    // personalCenterInfo has to be loaded before setListViewData dereferences it;
    // getSerializableExtra yields null when the extra is absent.
    getIntentData();
    setTitle();
    initializeVersionHint();
    setListViewData();
  }

  private void getIntentData() {
    personalCenterInfo = (PersonalCenterInfo) getIntent().getSerializableExtra("personalCenterInfo");
  }

  public void setTitle() {
    title.setText(getString(R.string.more));
  }

  public void initializeVersionHint() {
    ReadAndWrite readAndWrite = new ReadAndWrite(this);
    // Reads the raw reply that Success case 0 stored under "JSON"; an empty or missing value
    // leaves info unchanged.
    String versionJson = readAndWrite.read("Version", "JSON");
    if (!TextUtils.isEmpty(versionJson)) {
      try {
        JSONObject object0 = new JSONObject(versionJson);
        // The "data" field is taken as a string and parsed again, so this works whether it holds a
        // nested object or a JSON-encoded string.
        String data = object0.getString("data");
        JSONObject object = new JSONObject(data);
        String app_addroid_code = object.getString("app_addroid_code");
        // An empty code string leaves the version code at 0 instead of being parsed.
        int code = 0;
        if (!TextUtils.isEmpty(app_addroid_code)) {
          code = Integer.parseInt(app_addroid_code);
        }
        info = new NativeDialogInfo(code,
            object.getString("app_android_version"), object.getString("app_android_message"),
            object.getString("update"), object.getString("update_url"));
      } catch (JSONException e) {
        // Any missing key aborts the whole parse, so info keeps its previous value rather than
        // being half filled.
        e.printStackTrace();
      }
    }
  }

  //设置LIstView数据
  public void setListViewData() {
    // Emptied first so that rebuilding the rows does not duplicate them.
    triphases.clear();
    View view = LayoutInflater.from(this).inflate(R.layout.itme_logout, null);
    Button quit = view.findViewById(R.id.exit);
    // The footer button routes to onClick under R.id.exit, which opens the logout confirmation.
    quit.setOnClickListener(this);
    listView.addFooterView(view);
    // Concatenating with "" turns the status into a string whatever its type, so only status "0"
    // gets the account-closing row, and it comes first.
    if ("0".equals("" + personalCenterInfo.getPosition_status())) {
      triphases.add(new TriphaseInfo(
          BitmapFactory.decodeResource(getResources(), R.drawable.ic_account_off), "注销账户", "",
          true));
    }
    triphases.add(new TriphaseInfo(
        BitmapFactory.decodeResource(getResources(), R.drawable.colourful_service), "客服热线",
        "400-555-0123（09:00~18:00）", true));
    // The version row is always appended last; setVersionHint depends on that when it replaces the
    // final element.
    triphases.add(new TriphaseInfo(
        BitmapFactory.decodeResource(getResources(), R.drawable.colourful_versionupdating), "当前版本",
        "V" + getVersionName(), NativeDialogInfo.isShowRedPoint));
    adapter = new MoreLVAdapter(triphases, this);
    listView.setAdapter(adapter);
  }

  /**
   * 获取本地软件版本号
   */
  public int getLocalCodeVersion() {
    // Stays 0 if this package cannot be looked up.
    int versionCode = 0;
    try {
      //获取软件版本号，对应AndroidManifest.xml下android:versionCode
      versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  public String getVersionName() {
    // "1.0" is returned only when the package lookup fails.
    String versionName = "1.0";
    try {
      //获取软件版本名称，对应AndroidManifest.xml下android:versionName
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  //设置拨打电话的对话框数据
  public void setServiceData() {
    // Kept in popupWindow_TheCall so the confirm branch in onClick knows to dial.
    popupWindow_TheCall =
        MyDialog.popupDialog(this, this, "客服热线", "400-555-0123(工作日09:00~18:00)", "取消", "拨打", false,
            false);
  }

  //获取保存一天的变量
  public boolean getVersionsTheFirst() {
    // Reads the timestamp written after a successful version reply; with none stored, last stays 0
    // and the check below is true.
    ReadAndWrite readAndWrite = new ReadAndWrite(this);
    String lastTime = readAndWrite.read("Version", "OnceADay");
    long last = 0;
    if (!TextUtils.isEmpty(lastTime)) {
      last = Long.valueOf(lastTime);
    }
    long current = System.currentTimeMillis();
    // 60*60*24*1000 is 86,400,000 ms, one day; for example, a check stored 25 hours ago gives true
    // and one stored 23 hours ago gives false.
    if (current - last >= 60 * 60 * 24 * 1000) {
      return true;
    } else {
      return false;
    }
  }

  //设置版本提示
  public void setVersionHint() {
    // Replaces index size()-1, which is the version row only after setListViewData has filled the
    // list.
    triphases.set(triphases.size() - 1,
        new TriphaseInfo(
            BitmapFactory.decodeResource(getResources(), R.drawable.colourful_versionupdating),
            "当前版本", "V" + getVersionName(), NativeDialogInfo.isShowRedPoint));
    adapter.notifyDataSetChanged();
  }

  /**
   * Returns false, so Success shows the "already latest" dialog every time a check was
   * user-initiated.
   */
  public Boolean setVersionShow() {
    return false;
  }

  public void submit() {
    // The progress popup goes in objects[0] so the result type 1 branches can dismiss it; passing
    // 1 to getKeep routes the reply there.
    PopupWindow popupWindow = new MyDialog().popupProgressDialog(this);
    Object[] objects = new Object[1];
    objects[0] = popupWindow;
    String url = ((MyApplication) getApplicationContext()).getURL() + getString(R.string.Port_UserCancel);
    AbRequestParams params = new AbRequestParams();
    params.put("token", Account.getToken());
    getKeep(null, url, params, 1, objects, this);
  }

  @Override public void Failure(Message msg, int ResultType, Throwable error, Object[] objects) {
    PopupWindow popupWindow = null;
    switch (ResultType) {
      case 0:
        Boolean showHint = false;
        // Type 0 expects an Integer flag in objects[1]; 1 marks a user-started check that should
        // hide the progress popup and show the error. A null or shorter array stays silent.
        if (objects != null && objects.length > 1) {
          showHint = (Integer) (objects[1]) == 1;
        }
        if (showHint) {
          if (objects != null && objects.length > 0) {
            popupWindow = (PopupWindow) objects[0];
          }
          if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
          Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
        }
        break;
      case 1:
        if (objects != null && objects.length > 0) {
          popupWindow = (PopupWindow) objects[0];
        }
        // The toast appears only if the progress popup was still showing when the failure arrived.
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
          Hint.showToast(this, error.getMessage(), Toast.LENGTH_SHORT);
        }
        break;
    }
  }

  @Override public void Success(Message msg, int ResultType, String result, Object[] objects) {
    PopupWindow popupWindow = null;
    switch (ResultType) {
      case 0:
        Boolean showHint = false;
        if (objects != null && objects.length > 1) {
          showHint = (Integer) (objects[1]) == 1;
        }
        if (showHint) {
          if (objects != null && objects.length > 0) {
            popupWindow = (PopupWindow) objects[0];
          }
          if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
          }
        }
        // Parsing happens even when showHint is false, so background checks still refresh info and
        // the cache.
        try {
          JSONObject object = new JSONObject(result);
          String code = object.getString("code");
          String message = object.getString("message");
          if ("1000".equals(code)) {
            String data = object.getString("data");
            if (!TextUtils.isEmpty(data)) {
              JSONObject object1 = new JSONObject(data);
              // Only a "1000" reply whose data carries all three version keys updates info, the
              // row and the cache; any other successful reply is ignored here.
              if (object1.has("app_addroid_code")
                  && object1.has("app_android_version")
                  && object1.has("app_android_message")) {

                String app_addroid_code = object1.getString("app_addroid_code");
                int code_ = 0;
                if (!TextUtils.isEmpty(app_addroid_code)) {
                  code_ = Integer.parseInt(app_addroid_code);
                }
                // update and update_url are not checked by has, so a missing one throws, skips the
                // caching below and leaves the earlier fields already read unused.
                info = new NativeDialogInfo(code_,
                    object1.getString("app_android_version"), object1.getString("app_android_message"),
                    object1.getString("update"), object1.getString("update_url"));
                //查看更新版本信息
                setVersionHint();
                if (showHint && !setVersionShow()) {
                  MyDialog.popupDialog(this, this, "提示", "已是最新版本", "", "确定", true, false);
                }
                ReadAndWrite readAndWrite = new ReadAndWrite(this);
                // Stored as a decimal string, which getVersionsTheFirst reads back with
                // Long.valueOf.
                readAndWrite.write("Version", "OnceADay", System.currentTimeMillis() + "");
                // The whole reply is cached, matching the outer "data" wrapper that
                // initializeVersionHint unwraps.
                readAndWrite.write("Version", "JSON", result);
              }
            }
          } else if ("5001".equals(code)) {
            // Code 5001 is the forced update, shown whatever showHint is.
            MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
          } else {
            if (showHint) {
              MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      case 1:
        if (objects != null && objects.length > 0) {
          popupWindow = (PopupWindow) objects[0];
        }
        // A reply that arrives after the progress popup has closed is dropped entirely.
        if (popupWindow != null && popupWindow.isShowing()) {
          popupWindow.dismiss();
          try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("code");
            String message = object.getString("message");
            // 1000 means the account-closing request succeeded; the agreement screen receives the
            // same personalCenterInfo.
            if ("1000".equals(code)) {
              Intent intent = new Intent();
              Bundle bundle = new Bundle();
              intent.setClass(this, MyCloseAnAccountAgementActivity.class);
              bundle.putSerializable("personalCenterInfo", personalCenterInfo);
              intent.putExtras(bundle);
              startActivity(intent);
            } else if ("5001".equals(code)) {
              //强制更新
              MyDialog.popupForbidden(this, this, "提示", message, "立即更新");
            } else if ("1010".equals(code)) {
              // 1010 gets a dialog labelled "return to personal center" with the last flag set,
              // unlike the default branch.
              MyDialog.popupDialog(this, this, "提示", message, "", "返回个人中心", true, true);
            } else {
              MyDialog.popupDialog(this, this, "提示", message, "", "确定", true, false);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON surfaces its parser message in a dialog instead of failing silently.
            MyDialog.popupDialog(this, this, "提示", e.getMessage().toString(), "", "确定", true, false);
          }
        }
        break;
    }
  }

  //ListView的子项点击事件
  @OnItemClick(R.id.listView)
  public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
    switch (parent.getId()) {
      case R.id.listView:
        // A row without a holder tag, such as the footer, is skipped.
        MoreLVAdapter.Holder holder = (MoreLVAdapter.Holder) view.getTag();
        if (holder == null) {
          break;
        }
        // Rows are matched by label text rather than position, since the optional account-closing
        // row shifts positions.
        String content = holder.key.getText().toString();
        if ("客服热线".equals(content)) {
          setServiceData();
        } else if ("当前版本".equals(content)) {
          // This progress popup is dismissed in each callback except onComplete.
          final PopupWindow popupWindow = new MyDialog().popupProgressDialog(getActivity());
          NativeDialogInfo.requestApi(getActivity(), new NativeDialogInfo.SimpleCallback() {
            @Override public void Failure() {
              popupWindow.dismiss();
            }

            @Override public void onNewestVersion() {
              popupWindow.dismiss();
              MyDialog.popupDialog(getActivity(), getActivity(), "提示", "已经最新版本", "", "确定", true, false);
            }

            @Override public void onShowUpdateDialog(NativeDialogInfo mInfo) {
              popupWindow.dismiss();
              if (mInfo == null) return;
              // A popup frequency of 0 is passed on as 3; any other value is passed through.
              MyDialog.versionPopupDialog(getActivity(),
                  mInfo.getApp_addroid_code(),
                  mInfo.getApp_android_message(),
                  mInfo.getUpdate(), mInfo.getIs_pass() == 1,
                  mInfo.getPopup_frequency() == 0 ? 3 : mInfo.getPopup_frequency(), false,
                  mInfo.getUpdate_url());
            }

            @Override public void onComplete() {
            }
          }, gson, true, true);
        } else if ("注销账户".equals(content)) {
          submit();
        }
        break;
    }
  }

  private boolean isManager() {
    // True only for status "2" or "4".
    if ("2".equals(personalCenterInfo.getPosition_status()) || "4".equals(personalCenterInfo.getPosition_status())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The version code and URL are copied into DownloadService's static fields before the service is
   * opened; an empty URL skips the download.
   */
  public void upVersion() {
    setInstallPermission(new Runnable() {
      @Override public void run() {
        DownloadService.versionCode = info.getApp_addroid_code();
        String downloadUrl = info.getUpdate_url();
        if (!TextUtils.isEmpty(downloadUrl)) {
          DownloadService.url = downloadUrl;
          ((MyApplication) getActivity().getApplicationContext()).OpenDownloadService(getActivity());
        }
      }
    });
  }

  /**
   * Runs the runnable at once on the calling thread; a null runnable does nothing.
   */
  public void setInstallPermission(Runnable runnable) {
    if (runnable != null) {
      runnable.run();
    }
  }

  /**
   * Builds a view intent for the downloaded apk through the FileProvider authority package name
   * plus ".provider", then returns true unless a caller exists, the intent's not-unknown-source
   * extra is true and that caller is a system app.
   */
  private boolean isInstallRequestFromUnknownSource() {
    File apkFile = DownloadService.getApkFile(getActivity());
    Intent intentForUri = new Intent(Intent.ACTION_VIEW);
    intentForUri.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    String authority = getActivity().getPackageName() + ".provider";
    Uri uriForFile = FileProvider.getUriForFile(getActivity(),
        authority, apkFile);
    //利用FileProvider获取到真实的apk路径
    intentForUri.setDataAndType(uriForFile, "application/vnd.android.package-archive");
    // setFlags overwrites the read-permission flag set above, so it is added back on the next
    // line.
    intentForUri.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intentForUri.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    String callingPackage = getCallingPackage();
    if (callingPackage != null) {
      boolean isTrusted = intentForUri.getBooleanExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, false);
      if (isTrusted) {
        try {
          ApplicationInfo applicationInfo = getPackageManager()
              .getApplicationInfo(callingPackage, 0);
          if (applicationInfo != null) {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
              return false;
            }
          }
        } catch (PackageManager.NameNotFoundException e) {
          // ignore
        }
      }
    }
    return true;
  }

  private void toInstallPermissionSettingIntent() {
    // The "package:" URI opens the unknown-sources setting for this app only, not the general
    // list.
    Uri packageURI = Uri.parse("package:" + getPackageName());
    Intent intent =
        new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
    startActivityForResult(intent, INSTALL_PERMISS_CODE);
  }

  public void startInstallPermissionSettingActivity() {
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
    startActivityForResult(intent, 10086);
  }

  public void setExit() {
    // Returns early so repeated taps on the footer button do not stack logout dialogs.
    if (popupWindow_exit != null && popupWindow_exit.isShowing()) {
      return;
    }
    popupWindow_exit =
        MyDialog.popupDialog(this, this, "提示", "安全退出", "取消", "确定", false, false);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick(R.id.back)
  @Override public void onClick(View v) {
    // The cancel and confirm ids belong to whichever dialog is showing; each branch checks every
    // popup field before acting.
    switch (v.getId()) {
      case R.id.cancel:
        if (popupWindow_TheCall != null && popupWindow_TheCall.isShowing()) {
          popupWindow_TheCall.dismiss();
        }
        if (popupWindow_version != null && popupWindow_version.isShowing()) {
          popupWindow_version.dismiss();
        }
        if (popupWindow_exit != null && popupWindow_exit.isShowing()) {
          popupWindow_exit.dismiss();
        }

        break;
      case R.id.confirm:
        //拨打电话
        if (popupWindow_TheCall != null && popupWindow_TheCall.isShowing()) {
          popupWindow_TheCall.dismiss();
          Intent intent = new Intent(Intent.ACTION_DIAL);
          // The dialed number matches the one shown in the hotline dialog and row.
          Uri data = Uri.parse("tel:4005550123");
          intent.setData(data);
          startActivity(intent);
        }
        //更新版本
        if (popupWindow_version != null && popupWindow_version.isShowing()) {
          popupWindow_version.dismiss();
          upVersion();
        }
        if (popupWindow_exit != null && popupWindow_exit.isShowing()) {
          // Logout and account caching run before finish so the next screen sees the signed-out
          // state.
          MainActivity.logout(this, true);
          Account.cacheAccount(this);
          popupWindow_exit.dismiss();
          finish();
        }
        break;
      case R.id.confirm1:
        if (popupWindow_version != null && popupWindow_version.isShowing()) {
          // confirm1 starts the download without dismissing the version popup, unlike confirm.
          upVersion();
        }
        break;
      case R.id.back:
        this.finish();
        break;
      case R.id.exit:
        setExit();
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // When set, the app goes to the home screen and the process ends on a background thread after
    // 500 ms, giving the home intent time to be delivered first.
    if (exitState) {
      MainActivity.logout(this, false);
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_HOME);
      startActivity(intent);
      new Thread(new Runnable() {
        @Override public void run() {
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          System.exit(0);
        }
      }).start();
    }
  }
}
