/*
 * Bridges a web page to native app installs: the page calls the JavaScript-callable methods to
 * check or launch a package, start an APK download, poll progress and read a device identifier.
 * startDownloadTask and isInstall/launchAppByPackageName write the inherited packagenameLocal and
 * downUrlLocal fields, so the last bridge call decides which package later native steps use.
 * downLoadApp runs a FileDownloader task that writes to fileStr, stores the percentage in the
 * progress field and notifies the page through download_result, then installs the finished file.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.example.jpushdemo.ExampleUtil;
import com.sysaro.xianmai.fragment.earnmoney.WebBaseFragmentNew;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class XinliangxiangFragmentNew extends WebBaseFragmentNew {
    /**
     * Last computed percentage, 0 to 100, read by getDownloadProgress; it stays 0 until a callback
     * reports a known total and keeps its last value across downloads because nothing here resets
     * it.
     */
    int progress = 0;

    @Override
    public void downLoadApp(final String finalAPKName, final String fileStr, String downLink, TextView textview2) {
        // setCallbackProgressTimes(100) asks the library for up to 100 progress callbacks over the
        // whole download, and the listener below receives them.
        FileDownloader.getImpl().create(downLink)
                .setPath(fileStr).setCallbackProgressTimes(100)
                .setMinIntervalUpdateSpeed(100).setListener(new FileDownloadSampleListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // A total of 0 or less means the length is unknown, so the percentage is skipped
                // to avoid dividing by zero. The long casts prevent int overflow, e.g. 30,000,000
                // bytes times 100 exceeds Integer.MAX_VALUE; 15,000,000 of 60,000,000 gives 25.
                if (totalBytes > 0) {
                    progress = (int) ((long) soFarBytes * (long) 100 / (long) totalBytes);
                }
                // Sent on every progress callback, even when the total is unknown, so the page
                // receives repeated "start" notices and must poll getDownloadProgress for the
                // number.
                final String script = (new StringBuilder()).append("javascript:").append("download_result").append("(").append("\"").append("start").append("\"").append(")").toString();
                webView.evaluateJavascript(script, null);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);


                // The page hears "success" before installAPK is called on the file at fileStr, the
                // same path the task wrote to.
                final String script = (new StringBuilder()).append("javascript:").append("download_result").append("(").append("\"").append("success").append("\"").append(")").toString();
                webView.evaluateJavascript(script, null);
                installAPK(new File(fileStr), finalAPKName);

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }
        }).start();
    }

    @JavascriptInterface
    public void installApp(String downUrlLocal) {
        Log.i("1", "1");
    }

    @JavascriptInterface
    public String getImei() {
        // Prefers the OAID held by MyApplication and falls back to ExampleUtil's IMEI lookup only
        // when that OAID is null or empty.
        String oaid = MyApplication.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return ExampleUtil.getImei(getActivity(), "");
    }

    @JavascriptInterface
    public String getImeiAll() {
        // Returns exactly what getImei returns, by the same OAID-then-IMEI order.
        String oaid = MyApplication.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return ExampleUtil.getImei(getActivity(), "");
    }

    @JavascriptInterface
    public int getDownloadProgress() {
        return progress;
    }

    @JavascriptInterface
    public void startDownloadTask(String APKName, String downurl) {
        try {
            // The first argument is parsed as a JSON object, not used as a name; each key
            // overrides its field only when present, otherwise the earlier value stays. The
            // downurl argument is not read. Malformed JSON is logged and download() is not called.
            JSONObject jsonObject = new JSONObject(APKName);
            if (jsonObject.has("packageName")) {
                String packageName = jsonObject.getString("packageName");
                packagenameLocal = packageName;
            }
            if (jsonObject.has("downloadUrl")) {
                String downloadUrl = jsonObject.getString("downloadUrl");
                downUrlLocal = downloadUrl;
            }
            download();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void uninstallApplication(String packageName) {
        Log.i("1", "1");
    }

    @JavascriptInterface
    public boolean isInstall(String packageName) {
        // Overwrites packagenameLocal as a side effect, so a later launch or download uses this
        // package.
        packagenameLocal = packageName;
        return SystemUtil.isAppInstalled(getActivity(), packagenameLocal);
    }

    @JavascriptInterface
    public boolean launchAppByPackageName(String packageName) {
        packagenameLocal = packageName;
        // Returns true whatever the launch outcome, so the page cannot tell a failed launch.
        doStartApplicationWithPackageName(packagenameLocal);
        return true;
    }
}
