// Stand-in for the ad SDK's ad request (com.qq.e.o.d.a.AdRequest): plain bean.
package com.qq.e.o.d.a;

import com.qq.e.o.d.m.TerminalInfo;

public class AdRequest {
    private TerminalInfo terminalInfo;
    private String oid;

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
