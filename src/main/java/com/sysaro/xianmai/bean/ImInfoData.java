/*
 * Pairs an IM account id with its password as two plain string properties, with no checks on
 * either value.
 */
package com.sysaro.xianmai.bean;

public class ImInfoData {

    private String im_id;
    private String password;

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
