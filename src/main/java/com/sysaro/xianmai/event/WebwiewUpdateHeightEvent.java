/*
 * Carries one int height set at construction; there is no setter.
 */
package com.sysaro.xianmai.event;

public class WebwiewUpdateHeightEvent {
    int height;

    public WebwiewUpdateHeightEvent(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
