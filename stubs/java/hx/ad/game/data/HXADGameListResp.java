// Stand-in for the ad SDK's game list answer (hx.ad.game.data.HXADGameListResp): plain Gson bean.
package hx.ad.game.data;

import java.util.List;

public class HXADGameListResp {
    private List<Hxms> hxms;
    private List<Glas> glas;

    public List<Hxms> getHxms() {
        return hxms;
    }

    public List<Glas> getGlas() {
        return glas;
    }
}
