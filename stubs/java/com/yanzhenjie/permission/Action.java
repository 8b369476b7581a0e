/* Stand-in for AndPermission 2.0.0-rc's result callback: see AndPermission. */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
