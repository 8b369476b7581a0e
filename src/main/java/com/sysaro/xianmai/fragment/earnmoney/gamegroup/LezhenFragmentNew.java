/*
 * Provides the same page script bridge as the GameBaseFragment version on WebBaseFragmentNew, but
 * runs the APK download itself with FileDownloader. downloadApkFile records a task id and install
 * flag, resolves redirects for links without ".apk" and calls the inherited download(). The
 * listener in downLoadApp reports progress, completion and errors to the page's listener functions
 * using those fields, and it installs the saved file when the flag is 1. Other bridge methods
 * check or launch apps, install a file on request, open a browser or reload the page, and they
 * post their replies to the WebView's UI thread.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.annotation.TargetApi;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sysaro.xianmai.fragment.earnmoney.WebBaseFragmentNew;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 乐真娱乐
 */
public class LezhenFragmentNew extends WebBaseFragmentNew {

    /**
     * Set only by downloadApkFile and read by the listener as each event fires, so they reflect
     * the latest request rather than the one that started a given download.
     */
    int whichTask = 0;
    int isInstall = 0;


    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission" +
            ".WRITE_EXTERNAL_STORAGE"};

    @Override
    public void downLoadApp(final String apkName, final String path, String downUrlLocal, TextView tv_down_percent) {
        // Progress is reported at most about 100 times, and speed is recalculated no more often
        // than every 100 ms.
        FileDownloader.getImpl().create(downUrlLocal)
                .setPath(path)
                .setCallbackProgressTimes(100)
                .setMinIntervalUpdateSpeed(100)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        //返回0~100的int参数
                        if (totalBytes <= 0) {
                            // A zero or unknown total would divide by zero or give a meaningless
                            // percentage, so the update is skipped.
                            return;
                        }

                        // Computed in long so soFarBytes * 100 cannot overflow int; 1,024,000 of
                        // 4,096,000 bytes reports 25.
                        int progress = (int) (soFarBytes * 100L / totalBytes);
                        String scriptTemplate = "javascript:downloadApkFileProcessListener(" + whichTask + "," + progress + ")";
                        webView.loadUrl(scriptTemplate);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Reports path, the file location handed to downLoadApp, and then installs
                        // it only when the last downloadApkFile passed isInstall 1.
                        webView.loadUrl("javascript:downloadApkFileFinishListener(" + whichTask + ",'" + path + "')");
                        if (1 == isInstall) {
                            installAPK(new File(path), apkName);
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);

                        // Backslashes are doubled before quotes are escaped so the text survives a
                        // single-quoted script literal, e.g. it's becomes it\'s.
                        String msg = e.toString().replace("\\", "\\\\").replace("'", "\\'");
                        webView.loadUrl("javascript:downloadApkFileErrorListener(" + whichTask + ",'" + msg + "')");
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
    public void CheckAppIsInstall(String packageName) {
        packagenameLocal = packageName;
        if (SystemUtil.isAppInstalled(getActivity(), packageName)) {
            // Bridge calls run off the UI thread, so each reply is posted before loadUrl; the page
            // gets the result as a call to one of two functions carrying the package name.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:CheckAppCallback('" + packageName + "')");
                }
            });
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:CheckAppNoInstall('" + packageName + "')");
                }
            });
        }
    }

    @JavascriptInterface
    public void startAnotherApp(String packagename) {
        this.packagenameLocal = packagename;
        doStartApplicationWithPackageName(packagenameLocal);
    }

    public static String getDownPath() {
        String path = "";
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().toString() + "/wowansdk";
        }
        return path;
    }

    /**
     * Follows redirects with 30 s timeouts; getResponseCode sends the request so getURL returns
     * the final address, e.g. a short link that lands on .../game.apk yields that URL. On any
     * exception the input comes back unchanged, and an opened connection is disconnected either
     * way.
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
        // The id and flag are stored before the empty-path check, so even an ignored call changes
        // what later download events report.
        this.isInstall = isInstall;
        this.whichTask = whichTask;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Links without .apk are resolved through redirects first, and the blocking request runs
        // on the script-interface thread.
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

        // Failures are answered with status 0 and a message via InstallApkListener on the UI
        // thread; the null check sends no reply when there is no WebView.
        if (TextUtils.isEmpty(path)) {
            if (webView != null)
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:InstallApkListener(" + whichTask + ",0,'安装路径为空')");
                    }
                });
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            if (null != webView)
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:InstallApkListener(" + whichTask + ",0,'安装路径不存在')");
                    }
                });
            return;
        }

        // The second argument to installAPK is built from downUrlLocal, not path: the text after
        // the last slash, cut to its last 10 characters plus .apk when that suffix is missing;
        // with no slash the whole URL is used.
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
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Posted because loadUrl must run on the UI thread; it reloads the URL the WebView
                // currently shows.
                webView.loadUrl(webView.getUrl());
            }
        });
    }


    //记录地址并刷新网页
    @JavascriptInterface
    public void openAdDetail(String Url) {
        // Stores Url in the inherited url field only; the reload that follows loads the current
        // page, not Url.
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
