// Stand-in for the ad SDK's game ad slot (hx.ad.game.data.Glas): plain Gson bean.
package hx.ad.game.data;

public class Glas {
    private int glal;
    private int glat;

    public int getGlal() {
        return glal;
    }

    public int getGlat() {
        return glat;
    }
}
