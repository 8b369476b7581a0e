// Stand-in for the ad SDK's ad config (com.qq.e.o.d.m.AdResponse): plain Gson bean.
package com.qq.e.o.d.m;

import java.util.List;

public class AdResponse {
    private int apt;
    private int iat;
    private List<List<AdInfo>> acls;

    public int getApt() {
        return apt;
    }

    public int getIat() {
        return iat;
    }

    public List<List<AdInfo>> getAcls() {
        return acls;
    }
}
