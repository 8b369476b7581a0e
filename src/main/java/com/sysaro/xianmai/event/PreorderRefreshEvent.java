package com.sysaro.xianmai.event;

/**
 * 刷新预购未联盟列表数据
 */
public class PreorderRefreshEvent {
}
