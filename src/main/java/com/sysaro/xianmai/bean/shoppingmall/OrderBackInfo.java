package com.sysaro.xianmai.bean.shoppingmall;

/**
 *订单售后
 *
 */

public class OrderBackInfo {
}
