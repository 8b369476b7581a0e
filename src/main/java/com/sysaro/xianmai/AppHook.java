/*
 * Supplies an app-creation hook whose body is empty, doing nothing at startup.
 */
package com.sysaro.xianmai;

import android.app.Application;

import com.sysaro.xianmai.essential.IAppHook;

class AppHook implements IAppHook {
    @Override
    public void onAppCreate(Application application) {
    }
}
