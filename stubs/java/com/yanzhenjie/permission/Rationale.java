/* Stand-in for AndPermission 2.0.0-rc's rationale: see AndPermission. */
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
