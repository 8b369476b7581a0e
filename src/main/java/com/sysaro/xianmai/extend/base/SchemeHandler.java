package com.sysaro.xianmai.extend.base;

/**
 * Holds one scheme jump. url is package-private, unlike the other fields.
 */
public class SchemeHandler {
    public boolean isHandle; // 是否已处理
    public String scheme;// scheme 地址
    public int type; // 跳转来源类型
    String url; // http 地址
}
