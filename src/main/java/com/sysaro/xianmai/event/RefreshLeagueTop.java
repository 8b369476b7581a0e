/*
 * Pairs a LeagueDetailsInfoV55 with an int type, both given to the constructor and replaceable
 * through setters. Nothing in the class reads either value, so what type selects is decided by
 * whoever handles the object.
 */
package com.sysaro.xianmai.event;

import com.sysaro.xianmai.bean.distribution.LeagueDetailsInfoV55;

/**
 * 修改成功，添加头部数据
 */
public class RefreshLeagueTop {
    private LeagueDetailsInfoV55 leagueDetailsInfoV55;
    private int type;

    public LeagueDetailsInfoV55 getLeagueDetailsInfoV55() {
        return leagueDetailsInfoV55;
    }

    public void setLeagueDetailsInfoV55(LeagueDetailsInfoV55 leagueDetailsInfoV55) {
        this.leagueDetailsInfoV55 = leagueDetailsInfoV55;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RefreshLeagueTop(LeagueDetailsInfoV55 leagueDetailsInfoV55, int type) {
        this.leagueDetailsInfoV55 = leagueDetailsInfoV55;
        this.type = type;
    }
}
