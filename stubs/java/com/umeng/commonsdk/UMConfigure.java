// Stand-in for Umeng's config (com.umeng.commonsdk.UMConfigure): plain, nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
