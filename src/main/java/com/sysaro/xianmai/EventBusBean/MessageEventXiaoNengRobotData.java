package com.sysaro.xianmai.EventBusBean;

/**
 * The customer-service settings the server sends: whether it is open, the web service url, the
 * site id and the reception group of each page, the home page's too (empty: no entry on that page).
 */
public class MessageEventXiaoNengRobotData {
    private int is_open;
    private String url = "";
    private String siteid;
    private String task_hall_id;
    private String task_detail_id;
    private String shopping_mall_id;
    private String cooperation_id;
    private String person_center_id;
    private String home_page_id;

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getTask_hall_id() {
        return task_hall_id;
    }

    public String getTask_detail_id() {
        return task_detail_id;
    }

    public String getShopping_mall_id() {
        return shopping_mall_id;
    }

    public String getCooperation_id() {
        return cooperation_id;
    }

    public String getPerson_center_id() {
        return person_center_id;
    }

    public String getHome_page_id() {
        return home_page_id;
    }
}
