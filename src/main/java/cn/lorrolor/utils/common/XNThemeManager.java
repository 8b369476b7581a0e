/*
 * Resolves drawables and colors from the application context held in GlobalUtilFactory, returning
 * null or 0 while that context is not set. The stored theme value is only saved and read back;
 * neither lookup uses it.
 */
package cn.lorrolor.utils.common;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import cn.lorrolor.utils.base.GlobalUtilFactory;

/**
 * 主题资源: 当前只有默认主题, 直接取应用资源
 */
public class XNThemeManager {

    private static int theme;

    public static Drawable getDrawable(int resId) {
        if (GlobalUtilFactory.appContext == null) {
            return null;
        }
        return ContextCompat.getDrawable(GlobalUtilFactory.appContext, resId);
    }

    public static int getColor(int resId) {
        if (GlobalUtilFactory.appContext == null) {
            return 0;
        }
        return ContextCompat.getColor(GlobalUtilFactory.appContext, resId);
    }

    public static void changeTheme(int value) {
        theme = value;
    }

    public static int getTheme() {
        return theme;
    }
}
