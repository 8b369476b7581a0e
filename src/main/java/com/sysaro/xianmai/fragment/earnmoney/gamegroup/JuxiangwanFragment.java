/*
 * Bridges page script calls to install checks, app launch and download on GameBaseFragment; each
 * call stores its package name or URL in an inherited field before calling the base helper, and
 * the install check answers 1 or 0.
 */
package com.sysaro.xianmai.fragment.earnmoney.gamegroup;

import android.webkit.JavascriptInterface;

import com.sysaro.xianmai.fragment.earnmoney.GameBaseFragment;
import com.sysaro.xianmai.task.game.exeggcute.SystemUtil;

/**
 * 聚享玩
 */

public class JuxiangwanFragment extends GameBaseFragment {

    @JavascriptInterface
    public int TMisInstallApp(String packagename) {
        this.packagenameLocal = packagename;
        return SystemUtil.isAppInstalled(getActivity(), this.packagenameLocal) ? 1 : 0;
    }

    @JavascriptInterface
    public void TMwakeApp(String packagename) {
        this.packagenameLocal = packagename;
        doStartApplicationWithPackageName(this.packagenameLocal);
    }

    @JavascriptInterface
    public void TMdownload(String downloadurl) {
        this.downUrlLocal = downloadurl;
        download();
    }
}
