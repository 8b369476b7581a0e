// Stand-in for the Moku SDK's page style (com.fendasz.moku.planet.entity.StyleConfig): plain bean.
package com.fendasz.moku.planet.entity;

public class StyleConfig {
    private String titleText;
    private int titleColor, statusBarColor, titleBackColor, titleTextColor;
    private int tabBackgroundColor, tabIndicatorColor, tabTextColor, tabSelectedTextColor;

    public void setTitleText(String titleText) { this.titleText = titleText; }

    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }

    public void setStatusBarColor(int statusBarColor) { this.statusBarColor = statusBarColor; }

    public void setTitleBackColor(int titleBackColor) { this.titleBackColor = titleBackColor; }

    public void setTitleTextColor(int titleTextColor) { this.titleTextColor = titleTextColor; }

    public void setTabBackgroundColor(int tabBackgroundColor) { this.tabBackgroundColor = tabBackgroundColor; }

    public void setTabIndicatorColor(int tabIndicatorColor) { this.tabIndicatorColor = tabIndicatorColor; }

    public void setTabTextColor(int tabTextColor) { this.tabTextColor = tabTextColor; }

    public void setTabSelectedTextColor(int tabSelectedTextColor) { this.tabSelectedTextColor = tabSelectedTextColor; }
}
