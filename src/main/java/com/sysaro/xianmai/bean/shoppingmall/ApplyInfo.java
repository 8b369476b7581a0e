/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class ApplyInfo {
}
