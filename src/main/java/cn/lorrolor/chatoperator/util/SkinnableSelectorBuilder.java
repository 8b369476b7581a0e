/*
 * Builds a StateListDrawable from theme drawable ids: start with normal(id), optionally set
 * pressed and selected ids, then call build(). Pressed and selected default to the normal id, so a
 * state that is never set looks normal.
 */
package cn.lorrolor.chatoperator.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import cn.lorrolor.utils.common.XNThemeManager;

/**
 * 按主题资源生成按钮的状态图
 */
public class SkinnableSelectorBuilder {

    private final int normal;
    private int pressed;
    private int selected;

    private SkinnableSelectorBuilder(int normal) {
        this.normal = normal;
        this.pressed = normal;
        this.selected = normal;
    }

    public static SkinnableSelectorBuilder normal(int resId) {
        return new SkinnableSelectorBuilder(resId);
    }

    public SkinnableSelectorBuilder pressed(int resId) {
        this.pressed = resId;
        return this;
    }

    public SkinnableSelectorBuilder selected(int resId) {
        this.selected = resId;
        return this;
    }

    public Drawable build() {
        StateListDrawable d = new StateListDrawable();
        Drawable p = XNThemeManager.getDrawable(pressed);
        Drawable s = XNThemeManager.getDrawable(selected);
        Drawable n = XNThemeManager.getDrawable(normal);
        // Order matters, because the first matching state wins: pressed is checked before
        // selected, and the empty state set added last matches everything else. A null drawable
        // from the theme simply leaves that state out.
        if (p != null) d.addState(new int[]{android.R.attr.state_pressed}, p);
        if (s != null) d.addState(new int[]{android.R.attr.state_selected}, s);
        if (n != null) d.addState(new int[]{}, n);
        return d;
    }
}
