// Stand-in for ShareSDK's share content hook (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback): plain interface.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
