package com.sysaro.xianmai.event;

/**
 * 预售采购成功，弹出成功窗口
 */
public class PopPreorderSucceedWindow {
}
