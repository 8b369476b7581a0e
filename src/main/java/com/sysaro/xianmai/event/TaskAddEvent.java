package com.sysaro.xianmai.event;

/**
 * 推广列表添加任务刷新
 */
public class TaskAddEvent {
}
