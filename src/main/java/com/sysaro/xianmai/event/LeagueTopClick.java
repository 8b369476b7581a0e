package com.sysaro.xianmai.event;

/**
 * 加盟详情顶部被点击
 */
public class LeagueTopClick {
}
