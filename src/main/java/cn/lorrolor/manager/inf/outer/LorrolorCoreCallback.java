/*
 * Callback that receives the core initialization outcome: success, or failure with an int status.
 */
package cn.lorrolor.manager.inf.outer;

/**
 * 核心初始化结果回调
 */
public interface LorrolorCoreCallback {
    void successed();

    void failed(int status);
}
