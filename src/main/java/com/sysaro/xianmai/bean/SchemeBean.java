/*
 * Describes one jump target, named either by a page name in position or by an address prefix in
 * action. Two int flags say whether login or an opened service is required. The constructor fills
 * only position, action, the two flags and desc, so id, url and errorMsg stay null until they are
 * set separately. toString reports only position, action, id and desc, so logs built from it do
 * not show the flags, url or error message.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 一种跳转：position（页面名）或 action（地址前缀），是否需要登录、是否需要开通权益
 */
public class SchemeBean implements Serializable {
    private String id;
    private String position;
    private String action;
    /**
     * Kept as ints rather than booleans. This class places no limit on their values, so callers
     * decide what value counts as set.
     */
    private int isCheckLogin;
    private int isCheckOpenService;
    private String desc;
    private String url;
    private String errorMsg;

    public SchemeBean() {
    }

    public SchemeBean(String position, String action, int isCheckLogin, int isCheckOpenService, String desc) {
        this.position = position;
        this.action = action;
        this.isCheckLogin = isCheckLogin;
        this.isCheckOpenService = isCheckOpenService;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getIsCheckLogin() {
        return isCheckLogin;
    }

    public void setIsCheckLogin(int isCheckLogin) {
        this.isCheckLogin = isCheckLogin;
    }

    public int getIsCheckOpenService() {
        return isCheckOpenService;
    }

    public void setIsCheckOpenService(int isCheckOpenService) {
        this.isCheckOpenService = isCheckOpenService;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "SchemeBean{position=" + position + ", action=" + action + ", id=" + id + ", desc=" + desc + "}";
    }
}
