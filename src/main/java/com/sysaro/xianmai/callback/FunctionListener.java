/*
 * Callback reporting a navigation-item click with its model and list position.
 */
package com.sysaro.xianmai.callback;

import com.sysaro.xianmai.bean.taskhall.TaskSelectInfoV55;

public interface FunctionListener {
    void onNavClick(TaskSelectInfoV55 model,int position);

}
