/*
 * Serves a page in the inherited WebView that drives app downloads. startDownloadTask reads the
 * package name and download URL from JSON and starts the inherited download. Its progress and
 * completion hooks report "start" and "success" to the page's download_result function and record
 * a percentage the page can poll with getDownloadProgress. Other calls return a device identifier,
 * check whether a package is installed, or launch one, and the finished APK is installed from the
 * given directory and file name.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.example.jpushdemo.ExampleUtil;
import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class XinliangxiangFragment extends GameBaseFragment {
    /**
     * Last percentage computed by the progress hook; 0 until the first callback.
     */
    int progress = 0;

    @Override
    public void downLoadAppProgress(BaseDownloadTask task, int soFarBytes, int totalBytes, TextView tvProgress) {
        // Long arithmetic keeps large sizes from overflowing: 5,000 of 20,000 bytes gives 25. The
        // page is sent "start" on every callback, whatever the value.
        progress = (int) (soFarBytes * 100L / totalBytes);
        StringBuilder stringBuilder = new StringBuilder()
                .append("javascript:")
                .append("download_result")
                .append("(")
                .append("\"")
                .append("start")
                .append("\"")
                .append(")");
        // A null callback means any value the script returns is ignored.
        myWebView.evaluateJavascript(stringBuilder.toString(), null);
    }

    @Override
    protected void downLoadAppCompleted(BaseDownloadTask task, TextView tvProgress, String fileDir, String fileName) {
        StringBuilder stringBuilder = new StringBuilder()
                .append("javascript:")
                .append("download_result")
                .append("(")
                .append("\"")
                .append("success")
                .append("\"")
                .append(")");
        myWebView.evaluateJavascript(stringBuilder.toString(), null);
        // The page is told "success" before installation begins.
        installAPK(new File(fileDir), fileName);
    }

    @JavascriptInterface
    public String getImei() {
        // A non-empty OAID is returned; only a null or empty one falls back to
        // ExampleUtil.getImei.
        String oaid = MyApplication.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return ExampleUtil.getImei(getActivity(), "");
    }

    @JavascriptInterface
    public String getImeiAll() {
        String oaid = MyApplication.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return ExampleUtil.getImei(getActivity(), "");
    }

    @JavascriptInterface
    public void startDownloadTask(String channelInfo, String otherInfo) {
        try {
            // Both keys are optional: a missing key leaves the earlier field value in place, and
            // download() runs even if neither is present. Malformed JSON is caught and only
            // printed, so nothing downloads.
            JSONObject jsonObject = new JSONObject(channelInfo);
            if (jsonObject.has("packageName")) {
                packagenameLocal = jsonObject.getString("packageName");
            }
            if (jsonObject.has("downloadUrl")) {
                downUrlLocal = jsonObject.getString("downloadUrl");
            }
            download();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean isInstall(String packageName) {
        this.packagenameLocal = packageName;
        // The boolean goes straight back to script as the call's return value.
        return SystemUtil.isAppInstalled(getActivity(), packageName);
    }

    @JavascriptInterface
    public boolean launchAppByPackageName(String packageName) {
        this.packagenameLocal = packageName;
        doStartApplicationWithPackageName(this.packagenameLocal);
        // Returns true on every call, whatever the launch did.
        return true;
    }

    @JavascriptInterface
    public void installApp(String packagePath) {
        Log.i("1", "1");
    }

    @JavascriptInterface
    public int getDownloadProgress() {
        // Reads the value cached by the progress hook, so the page polls rather than waits for it.
        return progress;
    }

    @JavascriptInterface
    public void uninstallApplication(String packagePath) {
        Log.i("1", "1");
    }
}
