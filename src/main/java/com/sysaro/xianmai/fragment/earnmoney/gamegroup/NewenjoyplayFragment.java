/*
 * Exposes native actions to the page shown in the inherited WebView. Each method marked
 * @JavascriptInterface can be called by the page's script to launch an installed app, open a URL
 * in another app, check whether a package is installed, show a toast, reload the page or set up
 * the inherited download button. Script calls arrive on a background thread, so every step that
 * touches the WebView or a view is posted to the UI thread. Several methods store their argument
 * in the inherited fields packagenameLocal and downUrlLocal before calling inherited helpers.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

public class NewenjoyplayFragment extends GameBaseFragment {
    @JavascriptInterface
    public void OpenAPP(String packagenameLocal) {
        // The field is written before the helper gets it, so it holds the last package the page
        // asked to open.
        this.packagenameLocal = packagenameLocal;
        doStartApplicationWithPackageName(this.packagenameLocal);
    }

    @JavascriptInterface
    public void Browser(String packagenameLocal) {
        this.packagenameLocal = packagenameLocal;
        baseBrowser(this.packagenameLocal);
    }

    @JavascriptInterface
    public void startQQConversation(String qqUrl) {
        // The link opens only when the package named in this check is installed; otherwise the URL
        // is only logged and the user sees nothing.
        if (isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            getActivity().startActivity(intent);
        } else {
            Log.i("Master", qqUrl);
        }
    }

    @JavascriptInterface
    public void CheckInstall(final String packageName) {
        Log.i("CheckInstall:", packageName + "...");
        packagenameLocal = packageName;
        if (SystemUtil.isAppInstalled(getActivity(), packageName)) {
            // The answer reaches the page by running its CheckInstall_Return function with 1 or 0,
            // and loadUrl must run on the UI thread, hence post.
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    myWebView.loadUrl("javascript:CheckInstall_Return(1)");
                    Log.i("CheckInstall:", packageName + "...1");
                }
            });
        } else {
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    myWebView.loadUrl("javascript:CheckInstall_Return(0)");
                    Log.i("CheckInstall:", packageName + "...2");
                }
            });
        }
    }

    @JavascriptInterface
    public void AwallOpen(String packagenameLocal) {
        // The parameter shadows the field of the same name, so unlike OpenAPP this leaves
        // packagenameLocal unchanged.
        doStartApplicationWithPackageName(packagenameLocal);
    }

    @JavascriptInterface
    public void popout(final String msg) {
        // Null and empty messages are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void refresh() {
        if (myWebView != null) {
            // Posted because reload must run on the UI thread; the null check means a call after
            // the view is gone does nothing.
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    myWebView.reload();
                }
            });
        }
    }

    //外部浏览器打开
    @JavascriptInterface
    public void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    @JavascriptInterface
    public void initPceggsData(final String isVisible, final String buttonStatus, final String buttonText, String downUrlLocal) {
        Log.i("initPceggsData:", isVisible + "...." + buttonStatus + "..." + buttonText + "..." + downUrlLocal);
        this.downUrlLocal = downUrlLocal;
        // The URL is stored at once on the calling thread, while the button changes are moved to
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "0" hides the button; any other value, null included,
                // shows it. buttonStatus follows the same rule for enabled.
                if ("0".equals(isVisible)) {
                    tv_start_download.setVisibility(View.GONE);
                } else {
                    tv_start_download.setVisibility(View.VISIBLE);
                }
                tv_start_download.setText(buttonText);
                if ("0".equals(buttonStatus)) {
                    tv_start_download.setEnabled(false);
                } else {
                    tv_start_download.setEnabled(true);
                }
            }
        });
    }

    @JavascriptInterface
    public void AwallDownLoad(String downUrlLocal) {
        // The parameter shadows the field, so the URL is opened directly and downUrlLocal is not
        // updated.
        Log.i("open:", downUrlLocal + "...");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(downUrlLocal);
        intent.setData(uri);
        startActivity(intent);
    }
}
