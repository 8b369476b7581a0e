// Stand-in for the agoo Xiaomi push channel (org.android.agoo.xiaomi.MiPushRegistar): plain, does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
