/* Stand-in for the skin library (solid.ren.skinlibrary.utils.SkinPreferencesUtils): the skin settings, kept in SharedPreferences. */
package solid.ren.skinlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinPreferencesUtils {

    private static final String PREFERENCES_NAME = "skin_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
