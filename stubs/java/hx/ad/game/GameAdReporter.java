// Stand-in for the ad SDK's game ad reporter (hx.ad.game.GameAdReporter): plain, nothing is sent.
package hx.ad.game;

import android.content.Context;

public class GameAdReporter {
    public static void report(Context context) {
    }

    public static void report(Context context, int gameId, int posType, int act, String orderId) {
    }
}
