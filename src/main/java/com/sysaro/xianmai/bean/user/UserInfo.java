/*
 * Serializable pair of a stored account name and its password, both plain strings with getters and
 * setters.
 */
package com.sysaro.xianmai.bean.user;

import java.io.Serializable;

/**
 * 保存的账号
 */
public class UserInfo implements Serializable {
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
