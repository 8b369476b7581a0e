package com.sysaro.xianmai.event;

/**
 * 预售任务列表里点了分享
 */
public class PreorderTaskClickShare {
}
