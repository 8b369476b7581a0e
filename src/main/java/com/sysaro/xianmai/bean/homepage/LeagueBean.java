/*
 * Wraps one page of LeagueInfo entries; the list reads null until setPage assigns it.
 */
package com.sysaro.xianmai.bean.homepage;

import java.util.List;

public class LeagueBean {


    private List<LeagueInfo> page;


    public List<LeagueInfo> getPage() {
        return page;
    }

    public void setPage(List<LeagueInfo> page) {
        this.page = page;
    }


}
