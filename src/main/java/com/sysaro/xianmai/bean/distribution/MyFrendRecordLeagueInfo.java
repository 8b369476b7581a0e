/*
 * Wraps one list of FriendRecordLeagueInfo; there is no setter, and the getter returns the stored
 * reference.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class MyFrendRecordLeagueInfo {
    public List<FriendRecordLeagueInfo> getLeague_list() {
        return league_list;
    }

    private List<FriendRecordLeagueInfo> league_list;
}
