/*
 * Three callbacks for a getKeep request, each receiving its message, request code and caller's
 * object array.
 */
package com.sysaro.xianmai.extend.base;

import android.os.Message;

public interface GetKeepListener {
    void Success(Message message, int arg0, String arg1, Object[] objects);

    void Failure(Message message, int arg0, Throwable arg1, Object[] objects);

    void finishLoading(Message message, int arg0, String arg1, Object[] objects);
}
