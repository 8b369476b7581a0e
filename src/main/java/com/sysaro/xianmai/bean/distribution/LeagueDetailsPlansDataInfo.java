/*
 * Holds one plan's id, name, total_ratio, period, num and penal_ratio, all strings set through the
 * six-argument constructor in that order. num is the only field with a getter.
 */
package com.sysaro.xianmai.bean.distribution;

public class LeagueDetailsPlansDataInfo {

    private String id;
    private String name;
    private String total_ratio;
    private String period;
    private String num;
    private String penal_ratio;

    public LeagueDetailsPlansDataInfo(String id, String name, String total_ratio, String period, String num, String penal_ratio) {
        this.id = id;
        this.name = name;
        this.total_ratio = total_ratio;
        this.period = period;
        this.num = num;
        this.penal_ratio = penal_ratio;
    }

    public String getNum() {
        return num;
    }
}
