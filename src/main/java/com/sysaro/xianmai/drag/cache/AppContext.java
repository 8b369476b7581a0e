/*
 * Lazily created, synchronized singleton that stores the Application given to init; getContext
 * returns null until init has been called.
 */
package com.sysaro.xianmai.drag.cache;

import android.app.Application;

/**
 * 保存应用的Application，供拖拽菜单使用
 */
public class AppContext {
    private static AppContext instance;
    private Application context;

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public void init(Application application) {
        this.context = application;
    }

    public Application getContext() {
        return context;
    }
}
