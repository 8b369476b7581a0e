/* Stand-in for AndPermission 2.0.0-rc's executor handed to a Rationale: see AndPermission. */
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
