/*
 * Serializable holder for an invite-code check result, carrying one string field, isEffective,
 * with its getter and setter.
 */
package com.sysaro.xianmai.register;

import java.io.Serializable;

/**
 * @ClassName: CheckInviteCodeInfo
 * @Description: 验证邀请码
 */
public class CheckInviteCodeInfo implements Serializable {

    private String isEffective;

    public String getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(String isEffective) {
        this.isEffective = isEffective;
    }
}
