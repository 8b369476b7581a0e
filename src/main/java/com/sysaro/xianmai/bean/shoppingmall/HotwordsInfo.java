/*
 * Search word entry with an id and its text, both fixed at construction.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class HotwordsInfo {

    private String id;
    private String words;

    public HotwordsInfo(String id, String words) {
        this.id = id;
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
