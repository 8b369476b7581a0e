/*
 * Holds the display data for one app: a title, a logo, a download link and a name. There are no
 * setters, so the constructor is the only place the fields are written.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class ShopAppInfo {
    private String title;
    private String logo;
    private String download_link;
    private String app_name;

    /**
     * All four values are stored exactly as given, null included.
     */
    public ShopAppInfo(String title, String logo, String download_link, String app_name) {
        this.title = title;
        this.logo = logo;
        this.download_link = download_link;
        this.app_name = app_name;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getDownload_link() {
        return download_link;
    }

    public String getApp_name() {
        return app_name;
    }
}
