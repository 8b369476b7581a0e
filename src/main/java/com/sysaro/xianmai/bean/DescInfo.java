/*
 * Holds one description String with a getter only; no constructor or setter here assigns it.
 */
package com.sysaro.xianmai.bean;

public class DescInfo {
    private String invitation_code_desc;

    public String getInvitation_code_desc() {
        return invitation_code_desc;
    }
}
