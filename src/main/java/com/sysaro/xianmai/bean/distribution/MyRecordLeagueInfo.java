/*
 * Holds two RecordLeagueInfo lists, read only through getters; with nothing assigned, both getters
 * return null.
 */
package com.sysaro.xianmai.bean.distribution;

import java.util.List;

public class MyRecordLeagueInfo {
    private List<RecordLeagueInfo> myCatagoryList;
    private List<RecordLeagueInfo> myproductList;


    public List<RecordLeagueInfo> getMyCatagoryList() {
        return myCatagoryList;
    }

    public List<RecordLeagueInfo> getMyproductList() {
        return myproductList;
    }

}
