package com.sysaro.xianmai.event;

/**
 * 加盟成功，弹出成功窗口
 */
public class PopLeagueSucceedWindow {
}
