// Stand-in for the ad SDK's banner (com.qq.e.o.ads.v2.ads.banner.BannerAD): plain, shows nothing.
package com.qq.e.o.ads.v2.ads.banner;

public class BannerAD {
    public void destroy() {
    }
}
