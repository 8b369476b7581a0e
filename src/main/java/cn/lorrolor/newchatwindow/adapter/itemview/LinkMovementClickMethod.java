/*
 * Lazily created shared LinkMovementMethod subclass; every getInstance call after the first
 * returns the same object.
 */
package cn.lorrolor.newchatwindow.adapter.itemview;

import android.text.method.LinkMovementMethod;

/**
 * 文本中链接的点击
 */
public class LinkMovementClickMethod extends LinkMovementMethod {

    private static LinkMovementClickMethod instance;

    public static LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }
}
