/*
 * Holds one submission requirement: id, explain, index and describe text, two Boolean flags, and
 * three parallel icon slots, each with a name, a url and an id. Slot fields share a suffix:
 * icon_name, icon_url and icon_id form the first slot, the fields ending in 1 the second, and
 * those ending in 2 the third.
 */
package com.sysaro.xianmai.bean.mytask;

public class SubmisRequiInfo {
    private String id;
    private String explain;
    /**
     * index is a String, so comparing two of them orders by text, and "10" sorts before "9".
     */
    private String index;
    /**
     * iconState and hide are Boolean objects, not boolean, so either can be null. Unboxing a null
     * one, as in if (getHide()), throws NullPointerException.
     */
    private Boolean iconState;
    private Boolean hide;
    private  String icon_name;
    private  String icon_name1;
    private  String icon_name2;
    private  String icon_url;
    private  String icon_url1;
    private  String icon_url2;
    private String icon_id;
    private String icon_id1;
    private String icon_id2;
    /**
     * describe is separate from explain. Both are plain strings set by the constructor and by
     * their setters.
     */
    private String describe;

    public Boolean getHide() {
        return hide;
    }

    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    /**
     * Arguments are grouped by kind, not by slot: the three names, then the three urls, then the
     * three ids, then describe, with hide last even though its field sits right after iconState.
     * For example, the eighth argument becomes icon_url and the fifteenth becomes hide.
     */
    public SubmisRequiInfo(String id, String explain, String index, Boolean iconState, String icon_name, String icon_name1, String icon_name2, String icon_url, String icon_url1, String icon_url2, String icon_id, String icon_id1, String icon_id2, String describe, Boolean hide) {
        this.id = id;
        this.explain = explain;
        this.index = index;
        this.iconState = iconState;
        this.icon_name = icon_name;
        this.icon_name1 = icon_name1;
        this.icon_name2 = icon_name2;
        this.icon_url = icon_url;
        this.icon_url1 = icon_url1;
        this.icon_url2 = icon_url2;
        this.icon_id = icon_id;
        this.icon_id1 = icon_id1;
        this.icon_id2 = icon_id2;
        this.describe = describe;
        this.hide = hide;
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



    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public Boolean getIconState() {
        return iconState;
    }

    public void setIconState(Boolean iconState) {
        this.iconState = iconState;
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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }


}
