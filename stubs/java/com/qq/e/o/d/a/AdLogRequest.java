// Stand-in for the ad SDK's event log request (com.qq.e.o.d.a.AdLogRequest): plain bean.
package com.qq.e.o.d.a;

public class AdLogRequest {
    private String hm, ht, ov, ch, ei, si, pkg, apv, svm, cid, oid, errc;
    private int nt, ads, sdt, act;

    public void setHm(String hm) { this.hm = hm; }

    public void setHt(String ht) { this.ht = ht; }

    public void setOv(String ov) { this.ov = ov; }

    public void setCh(String ch) { this.ch = ch; }

    public void setEi(String ei) { this.ei = ei; }

    public void setSi(String si) { this.si = si; }

    public void setNt(int nt) { this.nt = nt; }

    public void setPkg(String pkg) { this.pkg = pkg; }

    public void setApv(String apv) { this.apv = apv; }

    public void setSvm(String svm) { this.svm = svm; }

    public void setAds(int ads) { this.ads = ads; }

    public void setSdt(int sdt) { this.sdt = sdt; }

    public void setCid(String cid) { this.cid = cid; }

    public void setOid(String oid) { this.oid = oid; }

    public void setErrc(String errc) { this.errc = errc; }

    public void setAct(int act) { this.act = act; }
}
