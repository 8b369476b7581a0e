/*
 * Lets a web page drive app installs through this fragment, which registers itself on the WebView
 * as the script object "dysdk" so page code can call the four annotated methods. Each call stores
 * its package name or URL in inherited fields and then calls a base-class helper. Download
 * progress goes back to the page by running onProgress, and a finished download is passed to
 * installAPK.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

import java.io.File;

/**
 * 多游互娱
 */

public class DuoyouFragment extends GameBaseFragment {


    @Override
    public void setJavascriptInterface() {
        myWebView.addJavascriptInterface(DuoyouFragment.this, "dysdk");

    }

    @Override
    public void downLoadAppProgress(BaseDownloadTask task, int soFarBytes, int totalBytes, TextView tv_down_percent) {
        //返回0~100的int参数

        int progress = (int) (soFarBytes * 100L / totalBytes);
        // The math is done in long so large files cannot overflow int, e.g. 512,000 of 2,048,000
        // bytes gives 25; the page receives the stored download URL, 1 and that percentage.
        String scriptTemplate = "javascript:onProgress('%s',%d,%d)";// m 为 0:apk 1:js 下载进行中
        myWebView.loadUrl(String.format(scriptTemplate, downUrlLocal, 1, progress));
    }

    @Override
    protected void downLoadAppCompleted(BaseDownloadTask task, TextView tv_down_percent, String savePath, String packageName) {
        installAPK(new File(savePath), packageName);
    }

    // 检查是否安装应用
    @JavascriptInterface
    public int checkAppInstalled(String packagename) {
        this.packagenameLocal = packagename;
        // The answer is 1 or 0 rather than a boolean, so page script receives a number.
        return SystemUtil.isAppInstalled(getActivity(), packagename) ? 1 : 0;

    }

    // 下载并安装应用
    @JavascriptInterface
    public void downloadAndInstall(String url, String packagename) {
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
}
