/* Stand-in for AndPermission 2.0.0-rc's settings page: see AndPermission. */
package com.yanzhenjie.permission;

public interface SettingService {
    void execute();

    void cancel();
}
