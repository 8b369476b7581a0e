// Stand-in for the ad SDK's tool (hx.ad.tools.HXADTool): plain log.
package hx.ad.tools;

import android.util.Log;

public class HXADTool {
    public static void log(String msg) {
        Log.i("HXAD", String.valueOf(msg));
    }
}
