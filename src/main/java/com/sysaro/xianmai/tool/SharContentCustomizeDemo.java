/*
 * Share-content hook that clears the image URL when the target platform's name is "ShortMessage",
 * leaving other platforms' parameters untouched.
 */
package com.sysaro.xianmai.tool;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

class SharContentCustomizeDemo implements ShareContentCustomizeCallback {

    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (platform.getName().equals("ShortMessage")) {
            paramsToShare.setImageUrl("");
        }
    }

}
