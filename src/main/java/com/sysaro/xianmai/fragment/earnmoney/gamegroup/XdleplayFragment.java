/*
 * Answers four calls from the page in the inherited WebView: whether a package is installed,
 * launching a package, downloading from a URL and opening a URL. The install check answers by
 * calling the page's CheckInstall_Return with 1 or 0. Each call first stores its argument in an
 * inherited field, then calls an inherited helper that takes no arguments.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.webkit.JavascriptInterface;

import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

public class XdleplayFragment extends GameBaseFragment {
    @JavascriptInterface
    public void CheckInstall(String packagenameLocal) {
        this.packagenameLocal = packagenameLocal;
        // The lookup runs on the calling thread, and only the resulting boolean is captured for
        // the posted step.
        final boolean isInstalled = SystemUtil.isAppInstalled(getActivity(), this.packagenameLocal);
        myWebView.post(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time the posted step runs, so it is checked again
                // there.
                if (myWebView != null) {
                    String str = "javascript:CheckInstall_Return(" + (isInstalled ? "1)" : "0)");
                    myWebView.loadUrl(str);
                }
            }
        });
    }

    @JavascriptInterface
    public void OpenAPP(String packagenameLocal) {
        this.packagenameLocal = packagenameLocal;
        doStartApplicationWithPackageName(this.packagenameLocal);
    }

    @JavascriptInterface
    public void InstallAPP(String downUrlLocal) {
        this.downUrlLocal = downUrlLocal;
        download();
    }

    @JavascriptInterface
    public void Browser(String url) {
        // Set before openUrl(), which takes no arguments.
        this.url = url;
        openUrl();
    }
}
