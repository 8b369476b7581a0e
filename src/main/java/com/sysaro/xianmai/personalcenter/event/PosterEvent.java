/*
 * Holds a text payload passed along as an event object.
 */
package com.sysaro.xianmai.personalcenter.event;

public class PosterEvent {

    public String content;

    public PosterEvent(String content) {
        this.content = content;

    }
}
