// Stand-in for the ad SDK's device info (com.qq.e.o.d.m.TerminalInfo): plain Gson bean.
package com.qq.e.o.d.m;

public class TerminalInfo {
    private String ch;
    private String cid;
    private int aps;

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAps(int aps) {
        this.aps = aps;
    }
}
