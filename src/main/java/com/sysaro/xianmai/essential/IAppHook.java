/*
 * Callback that MyApplication.runAppHook creates by reflection and invokes once, passing the
 * application, during onCreate.
 */
package com.sysaro.xianmai.essential;

import android.app.Application;

public interface IAppHook {
    void onAppCreate(Application application);
}
