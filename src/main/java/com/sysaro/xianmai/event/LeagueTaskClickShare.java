package com.sysaro.xianmai.event;

/**
 * 加盟任务列表里点了分享
 */
public class LeagueTaskClickShare {
}
