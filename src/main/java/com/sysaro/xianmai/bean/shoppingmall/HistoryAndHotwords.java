/*
 * Pairs a title string with a list of HotwordsInfo items. The list is stored by reference as
 * passed, so changes the caller makes to it afterwards show through getHotwordsInfos.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class HistoryAndHotwords {

    private String title;
    private List<HotwordsInfo> hotwordsInfos;

    public HistoryAndHotwords(String title, List<HotwordsInfo> hotwordsInfos) {
        this.title = title;
        this.hotwordsInfos = hotwordsInfos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HotwordsInfo> getHotwordsInfos() {
        return hotwordsInfos;
    }

    public void setHotwordsInfos(List<HotwordsInfo> hotwordsInfos) {
        this.hotwordsInfos = hotwordsInfos;
    }
}
