/*
 * Immutable pair of the typed keyword and its suggestions. A null list is replaced by an empty
 * one, so getGuideList never returns null.
 */
package cn.lorrolor.inputguide;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次输入引导的结果
 */
public class InputGuideBean {
    private final String keyword;
    private final List<String> guideList;

    public InputGuideBean(String keyword, List<String> guideList) {
        this.keyword = keyword;
        this.guideList = guideList == null ? new ArrayList<String>() : guideList;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getGuideList() {
        return guideList;
    }
}
