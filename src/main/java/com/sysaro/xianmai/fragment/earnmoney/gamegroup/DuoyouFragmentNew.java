/*
 * Exposes the same "dysdk" script bridge on WebBaseFragmentNew's webView and runs the APK download
 * itself with FileDownloader. Page calls store the package name or URL in inherited fields, and
 * downloadAndInstall then calls the inherited download(). downLoadApp starts the transfer to the
 * given path, reports each progress step to the page through onProgress, and installs the file at
 * that path when the task completes. Pauses, errors and warnings only reach the sample listener's
 * defaults and are not passed to the page.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sysaro.xianmai.fragment.earnmoney.WebBaseFragmentNew;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;

//多游互娱
public class DuoyouFragmentNew extends WebBaseFragmentNew {

    // 检查是否安装应用
    @JavascriptInterface
    public int checkAppInstalled(String packagename) {
        // The package name is kept in packagenameLocal as well as checked, and the result comes
        // back as 1 or 0 so script receives a number.
        this.packagenameLocal = packagename;
        return SystemUtil.isAppInstalled(getActivity(), packagename) ? 1 : 0;

    }

    // 下载并安装应用
    @JavascriptInterface
    public void downloadAndInstall(String url, String packagename) {
        // Both fields are set before download() so they already hold this request's values when it
        // runs.
        this.packagenameLocal = packagename;
        this.downUrlLocal = url;
        download();
    }

    // 启动应用
    @JavascriptInterface
    public void startApp(String packagename) {
        this.packagenameLocal = packagename;
        doStartApplicationWithPackageName(packagenameLocal);

    }

    // 浏览器方式打开链接
    @JavascriptInterface
    public void openBrowser(String url) {
        baseBrowser(url);
    }

    @Override
    public void setJavascriptInterface() {
        webView.addJavascriptInterface(DuoyouFragmentNew.this, "dysdk");
    }

    @Override
    public void downLoadApp(final String apkName, final String path, final String downUrlLocal, final TextView tv_down_percent) {
        // Progress is reported at most about 100 times over the download, and speed is
        // recalculated no more often than every 100 ms.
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
                            // Skips the update when the size is unknown or zero, because the
                            // division below needs a positive total.
                            return;
                        }

                        int progress = (int) (soFarBytes * 100L / totalBytes);
                        String scriptTemplate = "javascript:onProgress('%s',%d,%d)";// m 为 0:apk 1:js 下载进行中
                        // Uses the field downUrlLocal, not the parameter with the same name, so
                        // the page sees whatever URL the fragment holds when this event fires.
                        webView.loadUrl(String.format(scriptTemplate, DuoyouFragmentNew.this.downUrlLocal, 1, progress));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Installs from path, the file the task was told to write, and passes
                        // apkName as the second argument.
                        installAPK(new File(path), apkName);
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
}
