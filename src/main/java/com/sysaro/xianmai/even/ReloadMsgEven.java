package com.sysaro.xianmai.even;

/**
 * 刷新消息列表
 */
public class ReloadMsgEven {
}
