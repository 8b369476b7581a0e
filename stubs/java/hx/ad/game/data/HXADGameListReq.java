// Stand-in for the ad SDK's game list request (hx.ad.game.data.HXADGameListReq): plain bean.
package hx.ad.game.data;

import com.qq.e.o.d.m.TerminalInfo;

public class HXADGameListReq {
    private TerminalInfo terminalInfo;

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }
}
