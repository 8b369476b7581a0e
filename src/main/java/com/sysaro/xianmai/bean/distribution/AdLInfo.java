/*
 * A serializable item holding an image, a text_b string and a url, exposed through getters only.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;

public class AdLInfo implements Serializable {

    private String img;
    private String text_b;
    private String url;

    public String getImg() {
        return img;
    }

    public String getText_b() {
        return text_b;
    }

    public String getUrl() {
        return url;
    }
}
