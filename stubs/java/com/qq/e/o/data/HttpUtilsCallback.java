// Stand-in for the ad SDK's HTTP callback (com.qq.e.o.data.HttpUtilsCallback): plain interface.
package com.qq.e.o.data;

public interface HttpUtilsCallback {
    void onFailed(int state, Throwable throwable);

    void onSuccess(int state, String responseBody);
}
