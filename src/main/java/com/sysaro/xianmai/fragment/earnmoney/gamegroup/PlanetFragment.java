/*
 * Connects the page in the inherited WebView to native download, install and launch steps. The
 * page names an app with setAppName, asks whether a package is installed, starts the inherited
 * download with downloadAPP, and receives percent progress through its downloadGame function. When
 * the download completes, the completion hook installs the APK from the given directory and file
 * name. The other calls open URLs in another app, reload the page or set up the download button.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;

import java.io.File;

public class PlanetFragment extends GameBaseFragment {
    /**
     * Sent back to the page with every progress call; stays empty unless the page calls setAppName
     * before downloading.
     */
    String appName = "";

    @Override
    public void downLoadAppProgress(BaseDownloadTask task, int soFarBytes, int totalBytes, TextView tvProgress) {
        // The 100L makes the product a long: 30,000,000 bytes times 100 would pass the int limit
        // of 2,147,483,647. For 2,500 of 10,000 bytes this gives 25.
        int progress = (int) (soFarBytes * 100L / totalBytes);
        // Sends, for example, downloadGame('25','name') to the page, with both values as script
        // string literals.
        myWebView.loadUrl("javascript:downloadGame('" + progress + "','" + appName + "')");
    }

    @Override
    protected void downLoadAppCompleted(BaseDownloadTask task, TextView tvProgress, String fileDir, String fileName) {
        installAPK(new File(fileDir), fileName);
    }

    @JavascriptInterface
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @JavascriptInterface
    public String isAppInstalled(String packagenameLocal) {
        this.packagenameLocal = packagenameLocal;
        // The two-argument call resolves to the inherited helper, not to this one-argument method,
        // and the boolean reaches script as "true" or "false".
        return String.valueOf(isAppInstalled(getActivity(), packagenameLocal));
    }

    @JavascriptInterface
    public void downloadAPP(String downUrlLocal) {
        // The URL is stored first because download() takes no arguments.
        this.downUrlLocal = downUrlLocal;
        download();
    }

    @JavascriptInterface
    public void launchApp(String packagenameLocal) {
        this.packagenameLocal = packagenameLocal;
        doStartApplicationWithPackageName(this.packagenameLocal);
    }

    @JavascriptInterface
    public void refresh() {
        if (myWebView != null) {
            myWebView.post(new Runnable() {
                @Override
                public void run() {
                    myWebView.reload();
                }
            });
        }
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    @JavascriptInterface
    public void openLink(String url, String openMode) {
        // Only "true" and "false" are handled. "true" opens the URL in another app, "false" shows
        // a notice that opening inside the app is not supported, and any other value does nothing.
        switch (openMode) {
            case "true":
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                break;
            case "false":
                Toast.makeText(getActivity(), "暂不支持内部打开", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @JavascriptInterface
    public void initPceggsData(final String isVisible, final String buttonStatus, final String buttonText, String downUrlLocal) {
        Log.i("initPceggsData:", isVisible + "...." + buttonStatus + "..." + buttonText + "..." + downUrlLocal);
        this.downUrlLocal = downUrlLocal;
        // Script calls come in on a background thread, so the button changes run on the UI thread;
        // the URL is stored before that.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact string "0" hides or disables the button; any other value, null
                // included, shows or enables it.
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
        // The field is updated first and the intent reads it back, so it holds the last URL
        // opened.
        this.downUrlLocal = downUrlLocal;
        Log.i("open:", downUrlLocal + "...");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(this.downUrlLocal);
        intent.setData(uri);
        startActivity(intent);
    }

    @JavascriptInterface
    public void showPhotoView(String s) {
    }
}
