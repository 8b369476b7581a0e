/*
 * Stores the content, desc and tips strings given to the constructor, in that order.
 */
package com.sysaro.xianmai.bean.distribution;

public class LeagueNewNote {

    private String content;
    private String desc;
    private String tips;

    public LeagueNewNote(String content, String desc, String tips) {
        this.content = content;
        this.desc = desc;
        this.tips = tips;
    }
}
