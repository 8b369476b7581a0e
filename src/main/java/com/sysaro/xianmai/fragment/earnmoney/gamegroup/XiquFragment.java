/*
 * Hooks GameBaseFragment's download callbacks to report progress to the page as
 * setProgress(packageName, percent) and to install the finished APK. packageName is set only by
 * CheckInstall, so progress is tagged with the last package the page checked. The remaining bridge
 * methods store the package or URL in inherited fields before opening, downloading or browsing.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;

public class XiquFragment extends GameBaseFragment {
    String packageName="";

    @Override
    public void downLoadAppProgress(BaseDownloadTask task, int soFarBytes, int totalBytes, TextView textview2) {
        // Long arithmetic avoids overflow on large files; 5,000,000 of 20,000,000 bytes gives 25.
        int progress = (int) ((long) soFarBytes * (long) 100 / (long) totalBytes);
        myWebView.loadUrl("javascript:setProgress('"+packageName+"'," + progress + ")");
    }

    @Override
    protected void downLoadAppCompleted(BaseDownloadTask task, TextView textview2, String fileStr, String finalAPKName) {
        myWebView.loadUrl("javascript:setProgress('"+packageName+"'," + 100 + ")");
        installAPK(new File(fileStr),finalAPKName);
    }

    @JavascriptInterface
    public void CheckInstall(String packageName) {
        this.packageName=packageName;
        packagenameLocal=packageName;
        boolean b = SystemUtil.isAppInstalled(getActivity(), packagenameLocal);
        // Bridge methods run off the UI thread, so the reply is posted to the WebView, whose
        // loadUrl must run on its own thread.
        myWebView.post(new Runnable() {
            @Override
            public void run() {
                String script = "javascript:CheckInstall_Return(";
                // The page receives 1 when the package is installed and 0 otherwise.
                if (b) {
                    script += "1)";
                } else {
                    script += "0)";
                }
                myWebView.loadUrl(script);
            }
        });
    }

    @JavascriptInterface
    public void OpenAPP(String packageName) {
        packagenameLocal=packageName;
        doStartApplicationWithPackageName(packagenameLocal);
    }

    @JavascriptInterface
    public void InstallAPP(String downUrl) {
        downUrlLocal=downUrl;
        download();
    }
    @JavascriptInterface
    public void Browser(String url) {
        baseBrowser(url);
    }
}
