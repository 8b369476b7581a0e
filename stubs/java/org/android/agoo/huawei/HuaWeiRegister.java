// Stand-in for the agoo Huawei push channel (org.android.agoo.huawei.HuaWeiRegister): plain, does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
