package com.sysaro.xianmai.event;

/**
 * 预售详情顶部被点击
 */
public class PreorderTopClick {
}
