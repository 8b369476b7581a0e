package com.sysaro.xianmai.event;

/**
 * 刷新未联盟成功的数据主题
 */
public class LeagueRefreshEvent {
}
