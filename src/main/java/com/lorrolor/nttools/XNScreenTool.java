/*
 * setCustomDensity has an empty body, so calling it leaves the system display density unchanged.
 */
package com.lorrolor.nttools;

import android.app.Activity;
import android.app.Application;

public class XNScreenTool {

    /**
     * 保持系统的显示密度, 不做修改
     */
    public static void setCustomDensity(Activity activity, Application application) {
    }
}
