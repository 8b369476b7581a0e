/* Stand-in for jameson.io.library.util.ScreenUtil: dp to pixel conversion. */
package jameson.io.library.util;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
