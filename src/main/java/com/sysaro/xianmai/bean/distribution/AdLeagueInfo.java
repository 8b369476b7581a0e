/*
 * Holds six AdLInfo slots, ad_1 to ad_6, each read and written alone with no logic tying them
 * together, so a slot never set stays null. As the class is Serializable, Java serialization of it
 * also needs every AdLInfo stored in a slot to be serializable.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;

public class AdLeagueInfo implements Serializable {

    private AdLInfo ad_1;

    public AdLInfo getAd_1() {
        return ad_1;
    }

    public void setAd_1(AdLInfo ad_1) {
        this.ad_1 = ad_1;
    }

    public AdLInfo getAd_2() {
        return ad_2;
    }

    public void setAd_2(AdLInfo ad_2) {
        this.ad_2 = ad_2;
    }

    public AdLInfo getAd_3() {
        return ad_3;
    }

    public void setAd_3(AdLInfo ad_3) {
        this.ad_3 = ad_3;
    }

    public AdLInfo getAd_4() {
        return ad_4;
    }

    public void setAd_4(AdLInfo ad_4) {
        this.ad_4 = ad_4;
    }

    public AdLInfo getAd_5() {
        return ad_5;
    }

    public void setAd_5(AdLInfo ad_5) {
        this.ad_5 = ad_5;
    }

    public AdLInfo getAd_6() {
        return ad_6;
    }

    public void setAd_6(AdLInfo ad_6) {
        this.ad_6 = ad_6;
    }

    /**
     * ad_2 to ad_6 are declared after the accessors, but that placement has no effect on
     * behaviour.
     */
    private AdLInfo ad_2;
    private AdLInfo ad_3;
    private AdLInfo ad_4;
    private AdLInfo ad_5;
    private AdLInfo ad_6;

}
