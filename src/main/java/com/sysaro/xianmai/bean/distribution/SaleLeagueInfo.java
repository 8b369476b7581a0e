/*
 * Holds one level entry that is set once through the five-argument constructor and then exposed
 * through getters only.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;

public class SaleLeagueInfo implements Serializable {

    private String level;
    private String requirements;
    private String radditional;
    private String realtime;
    private String status;

    /**
     * All arguments are strings mapped to fields by position, so swapping two of them still
     * compiles, and nulls are stored as given.
     */
    public SaleLeagueInfo(String level, String requirements, String radditional, String realtime, String status) {
        this.level = level;
        this.requirements = requirements;
        this.radditional = radditional;
        this.realtime = realtime;
        this.status = status;
    }

    public String getLevel() {
        return level;
    }

    public String getRadditional() {
        return radditional;
    }

    public String getRealtime() {
        return realtime;
    }

    public String getRequirements() {
        return requirements;
    }

    public String getStatus() {
        return status;
    }
}
