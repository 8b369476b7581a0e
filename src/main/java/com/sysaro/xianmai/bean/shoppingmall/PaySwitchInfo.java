/*
 * Option entry that pairs an id and a title with an android.graphics.Bitmap; state is the only
 * mutable field and is changed through setState.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import android.graphics.Bitmap;

public class PaySwitchInfo {

    private String id;
    private String title;
    /**
     * The Bitmap reference is stored as given, so recycling that bitmap elsewhere affects this
     * entry too.
     */
    private Bitmap bitmap;
    private boolean state;

    public PaySwitchInfo(String id, String title, Bitmap bitmap, boolean state) {
        this.id = id;
        this.title = title;
        this.bitmap = bitmap;
        this.state = state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getId() {
        return id;
    }

    public boolean getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
