// Stand-in for Umeng push's register callback (com.umeng.message.IUmengRegisterCallback): plain interface.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String msg);
}
