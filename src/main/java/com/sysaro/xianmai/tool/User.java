/*
 * Holds one process-wide UserInfo in a static field and exposes its account and password through
 * static setters and getters.
 */
package com.sysaro.xianmai.tool;

import com.sysaro.xianmai.bean.user.UserInfo;

public class User {


    private static UserInfo userInfo =null;

    public static UserInfo getInstance() {
        if (userInfo == null){
            userInfo =new UserInfo();
        }
        return userInfo;
    }
    /**
     * These accessors read the field directly, so getInstance must have run first to create it.
     */
    public static String getAccount() {
        return userInfo.getAccount();
    }

    public static void setAccount(String account) {
        userInfo.setAccount(account);
    }

    public static String getPassword() {
        return userInfo.getPassword();
    }

    public static void setPassword(String password) {
        userInfo.setPassword(password);
    }
}
