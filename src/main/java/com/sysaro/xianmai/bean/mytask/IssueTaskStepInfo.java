/*
 * Holds one task step as thirteen strings: an id, explanatory text, a link, an index, and three
 * icon slots, each described by a name, URL and id. The constructor fills every field and setters
 * replace single values. Nothing is parsed or checked.
 */
package com.sysaro.xianmai.bean.mytask;

/**
 * 出单任务后提示的任务步骤
 */

public class IssueTaskStepInfo {
    private String id;
    private String explain;
    private String link;
    /**
     * index is text, so comparing it as a string orders "10" before "2"; parse it before numeric
     * ordering.
     */
    private String index;
    private String icon_name;
    /**
     * Suffixes 1 and 2 mark the second and third slots after the unsuffixed first; an empty slot
     * simply keeps whatever null or text was passed for its three fields.
     */
    private String icon_name1;
    private String icon_name2;
    private String icon_url;
    private String icon_url1;
    private String icon_url2;
    private String icon_id;
    private String icon_id1;
    private String icon_id2;

    /**
     * Parameters are grouped by attribute, not by slot: names at positions 5 to 7, URLs at 8 to
     * 10, ids at 11 to 13. The second slot's icon_name1, icon_url1 and icon_id1 therefore sit at
     * positions 6, 9 and 12. All are String, so a misplaced argument still compiles.
     */
    public IssueTaskStepInfo(String id, String explain, String link, String index, String icon_name, String icon_name1, String icon_name2, String icon_url, String icon_url1, String icon_url2, String icon_id, String icon_id1, String icon_id2) {
        this.id = id;
        this.explain = explain;
        this.link = link;
        this.index = index;
        this.icon_name = icon_name;
        this.icon_name1 = icon_name1;
        this.icon_name2 = icon_name2;
        this.icon_url = icon_url;
        this.icon_url1 = icon_url1;
        this.icon_url2 = icon_url2;
        this.icon_id = icon_id;
        this.icon_id1 = icon_id1;
        this.icon_id2 = icon_id2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getIcon_name1() {
        return icon_name1;
    }

    public void setIcon_name1(String icon_name1) {
        this.icon_name1 = icon_name1;
    }

    public String getIcon_name2() {
        return icon_name2;
    }

    public void setIcon_name2(String icon_name2) {
        this.icon_name2 = icon_name2;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIcon_url1() {
        return icon_url1;
    }

    public void setIcon_url1(String icon_url1) {
        this.icon_url1 = icon_url1;
    }

    public String getIcon_url2() {
        return icon_url2;
    }

    public void setIcon_url2(String icon_url2) {
        this.icon_url2 = icon_url2;
    }

    public String getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(String icon_id) {
        this.icon_id = icon_id;
    }

    public String getIcon_id1() {
        return icon_id1;
    }

    public void setIcon_id1(String icon_id1) {
        this.icon_id1 = icon_id1;
    }

    public String getIcon_id2() {
        return icon_id2;
    }

    public void setIcon_id2(String icon_id2) {
        this.icon_id2 = icon_id2;
    }
}
