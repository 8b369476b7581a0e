// Stand-in for JPush (cn.jpush.android.api.JPushInterface): plain, the push service is not served;
// nothing registers and no alias is sent, so the callback is not called.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
    }
}
