/*
 * Serves a page script bridge for a download-and-install flow on GameBaseFragment. downloadApkFile
 * records a task id and install flag, resolves redirects for links without ".apk" and starts the
 * inherited download. The overridden download callbacks then call the page's listener functions
 * with that task id, and they install on completion only when the flag is 1. Other bridge methods
 * check or launch apps, install a file on request, open a browser or reload the page, and they
 * post their replies to the WebView because script-interface calls arrive off the UI thread.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.annotation.TargetApi;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 乐真娱乐
 */
public class LezhenFragment extends GameBaseFragment {

    /**
     * Hold the values from the most recent downloadApkFile call, and every download callback reads
     * them when it fires, so a newer request changes what an older download reports.
     */
    int whichTask = 0;
    int isInstall = 0;

    @Override
    public void downLoadAppProgress(BaseDownloadTask task, int soFarBytes, int totalBytes, TextView tv_down_percent) {

        // Long arithmetic keeps soFarBytes * 100 from overflowing int, e.g. 1,024,000 of 4,096,000
        // bytes reports 25.
        int progress = (int) (soFarBytes * 100L / totalBytes);
        String scriptTemplate = "javascript:downloadApkFileProcessListener(" + whichTask + "," + progress + ")";
        myWebView.loadUrl(scriptTemplate);
    }

    @Override
    protected void downLoadAppCompleted(BaseDownloadTask task, TextView tv_down_percent, String savePath, String packageName) {
        // The page is told of the finished file before any install starts; installation happens
        // only when the last downloadApkFile passed isInstall 1.
        myWebView.loadUrl("javascript:downloadApkFileFinishListener(" + whichTask + ",'" + savePath + "')");
        if (1 == isInstall) {
            installAPK(new File(savePath), packageName);
        }
    }

    @Override
    protected void downLoadAppError(BaseDownloadTask task, Throwable e) {
        // Backslashes are doubled before quotes are escaped so the text fits in a single-quoted
        // script string; swapping the order would turn the added \' into \\' and end the string
        // early.
        String msg = e.toString().replace("\\", "\\\\").replace("'", "\\'");
        myWebView.loadUrl("javascript:downloadApkFileErrorListener(" + whichTask + ",'" + msg + "')");
    }


    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission" +
            ".WRITE_EXTERNAL_STORAGE"};

    @JavascriptInterface
    public void CheckAppIsInstall(String packageName) {
        packagenameLocal = packageName;
        if (SystemUtil.isAppInstalled(getActivity(), packageName)) {
            // Both replies are posted so that loadUrl runs on the UI thread; the page learns the
            // result from which of the two functions is called.
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    myWebView.loadUrl("javascript:CheckAppCallback('" + packageName + "')");
                }
            });
        } else {
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    myWebView.loadUrl("javascript:CheckAppNoInstall('" + packageName + "')");
                }
            });
        }
    }

    @JavascriptInterface
    public void startAnotherApp(String packagename) {
        this.packagenameLocal = packagename;
        doStartApplicationWithPackageName(packagenameLocal);
    }

    /**
     * Gives an empty string when external storage is not mounted.
     */
    public static String getDownPath() {
        String path = "";
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString() + "/wowansdk";
        }
        return path;
    }

    /**
     * Lets HttpURLConnection follow redirects with 30 s connect and read timeouts; getResponseCode
     * sends the request so getURL reports the final address, e.g. a link redirecting to
     * .../game.apk returns that URL. Any exception returns the input unchanged.
     */
    public String redirectPath(String path) {
        HttpURLConnection conn = null;
        URL url = null;

        try {
            url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            // 自动跟随跳转
            conn.setInstanceFollowRedirects(true);
            // 取得跳转后的目标网址
            conn.getResponseCode();
            URL target = conn.getURL();
            path = target.toString();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * 开始下载文件
     *
     * @param whichTask 任务id
     * @param isInstall 是否安装  1安装
     * @param path
     */
    @JavascriptInterface
    @TargetApi(11)
    public void downloadApkFile(int whichTask, int isInstall, String path) {
        this.isInstall = isInstall;
        this.whichTask = whichTask;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Links without .apk are resolved through redirects first, and this network wait runs on
        // the script-interface thread rather than the UI thread.
        if (!path.contains(".apk")) {
            path = redirectPath(path);
        }
        downUrlLocal = path;
        download();
    }

    /**
     * 手动安装Apk
     *
     * @param whichTask
     * @param path
     */
    @JavascriptInterface
    public void InstallApk(final int whichTask, final String path) {

        // An empty path or a missing file is answered through InstallApkListener with status 0 and
        // a message, posted to the UI thread; no reply is sent when the install goes ahead.
        if (TextUtils.isEmpty(path)) {
            if (myWebView != null)
                myWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript:InstallApkListener(" + whichTask + ",0,'安装路径为空')");
                    }
                });
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            if (null != myWebView)
                myWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        myWebView.loadUrl("javascript:InstallApkListener(" + whichTask + ",0,'安装路径不存在')");
                    }
                });
            return;
        }

        // The name comes from downUrlLocal of the latest download, not from path: the text after
        // the last slash, cut to its last 10 characters plus .apk when it lacks that suffix, e.g.
        // get?id=123456789012 becomes 3456789012.apk.
        int index = downUrlLocal.lastIndexOf("/") + 1;
        String filnName = downUrlLocal.substring(index);
        if (!filnName.contains(".apk")) {

            if (filnName.length() > 10) {
                filnName = filnName.substring(filnName.length() - 10);
            }

            filnName += ".apk";
        }
        installAPK(new File(path), filnName);
    }

    // 仅记录日志
    @JavascriptInterface
    public void uninstallApk(String packagename) {

        Log.i("Master", "1");
    }


    //跳转浏览器
    @JavascriptInterface
    public void Browser(String url) {
        baseBrowser(url);
    }

    //刷新网页
    @JavascriptInterface
    public void RefreshWeb() {
        reloadWeb();
    }

    private void reloadWeb() {
        myWebView.post(new Runnable() {
            @Override
            public void run() {
                // Reloads whatever URL the WebView shows now, posted because loadUrl must run on
                // the UI thread.
                myWebView.loadUrl(myWebView.getUrl());
            }
        });
    }


    //记录地址并刷新网页
    @JavascriptInterface
    public void openAdDetail(String Url) {
        // Only the inherited url field changes; reloadWeb loads the page's current URL, not Url.
        url = Url;
        reloadWeb();
    }

    //记录地址并刷新网页
    @JavascriptInterface
    public void openAdDetailWithCid(String Url, String cid) {
        url = Url;
        reloadWeb();
    }

    //记录地址并刷新网页
    @JavascriptInterface
    public void loadWebUrl(String Url) {
        url = Url;
        reloadWeb();
    }

    //空实现
    @JavascriptInterface
    public void GetCopyContent() {
    }

    //空实现
    @JavascriptInterface
    public void copyContent(String content, String label) {
    }

}
