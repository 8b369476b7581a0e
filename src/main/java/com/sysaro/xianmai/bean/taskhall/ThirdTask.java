/*
 * Holds an int show_enter flag and an enter_banner string; both fields are package-private, so
 * same-package code can bypass the accessors.
 */
package com.sysaro.xianmai.bean.taskhall;

/**
 * desc   :第三方任务
 */
public class ThirdTask implements java.io.Serializable {

    /**
     * Reads 0 when never set.
     */
    int show_enter;//是否显示入口
    String enter_banner;//入口图


    public int getShow_enter() {
        return show_enter;
    }

    public void setShow_enter(int show_enter) {
        this.show_enter = show_enter;
    }

    public String getEnter_banner() {
        return enter_banner;
    }

    public void setEnter_banner(String enter_banner) {
        this.enter_banner = enter_banner;
    }
}
