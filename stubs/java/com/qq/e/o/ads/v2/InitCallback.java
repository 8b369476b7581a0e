// Stand-in for the ad SDK's init callback (com.qq.e.o.ads.v2.InitCallback): plain interface.
package com.qq.e.o.ads.v2;

public interface InitCallback {
    void initComplete();
}
