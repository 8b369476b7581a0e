/*
 * Adds a setOval switch to RedPointView: it updates the inherited oval flag and rebuilds the
 * background, toggling the corner radius between the round and the rectangular setting.
 */
package com.sysaro.xianmai.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 新样式红点：可选圆形（1~99）或圆角矩形（“99+”）
 */
public class RedPointViewNew extends RedPointView {

    public RedPointViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointViewNew(Context context, View target) {
        super(context, target);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        refreshBg();
    }
}
