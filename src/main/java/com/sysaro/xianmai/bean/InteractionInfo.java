/*
 * Holds a single reward string that can be read but has no setter.
 */
package com.sysaro.xianmai.bean;

public class InteractionInfo {

    private String reward;

    public String getReward() {
        return reward;
    }
}
