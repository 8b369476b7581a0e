/*
 * Connects a web page to app installs on WebBaseFragmentNew, running its own FileDownloader task
 * instead of relying on base-class callbacks. The page calls CheckInstall first, which records
 * packageName for progress reports and replies through CheckInstall_Return with 1 or 0. InstallAPP
 * stores the URL and calls download(); the task then reports setProgress(packageName, percent) and
 * installs the file at fileStr when finished. OpenAPP and Browser pass straight through to
 * inherited helpers.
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

public class XiquFragmentNew extends WebBaseFragmentNew {
    /**
     * Tag used in every setProgress call; it stays empty until CheckInstall runs.
     */
    String packageName = "";

    @Override
    public void downLoadApp(final String finalAPKName, final String fileStr, String downLink, TextView textview2) {
        // The listener's callbacks report each step of this one download to the page.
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
                // An unknown length (0 or less) sends no update, which avoids division by zero.
                if (totalBytes <= 0) {
                    return;
                }
                // For example, 12,000,000 of 48,000,000 bytes gives 25; the long casts keep
                // soFarBytes times 100 from overflowing int.
                int progress = (int) ((long) soFarBytes * (long) 100 / (long) totalBytes);
                webView.loadUrl("javascript:setProgress('" + packageName + "'," + progress + ")");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);


                // Sends a final 100 because progress callbacks may stop just short of the total.
                webView.loadUrl("javascript:setProgress('" + packageName + "',100)");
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
    public void CheckInstall(String packageName) {
        this.packageName = packageName;
        // Also sets the inherited package field so a later OpenAPP or download refers to this
        // package.
        packagenameLocal = packageName;
        boolean b = SystemUtil.isAppInstalled(getActivity(), packagenameLocal);
        // The reply is posted to the WebView's thread because bridge calls arrive on a background
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String script = "javascript:CheckInstall_Return(";
                if (b) {
                    script += "1)";
                } else {
                    script += "0)";
                }
                webView.loadUrl(script);
            }
        });
    }

    @JavascriptInterface
    public void OpenAPP(String packageName) {
        packagenameLocal = packageName;
        doStartApplicationWithPackageName(packagenameLocal);
    }

    @JavascriptInterface
    public void InstallAPP(String downUrl) {
        downUrlLocal = downUrl;
        download();
    }

    @JavascriptInterface
    public void Browser(String url) {
        baseBrowser(url);
    }
}
