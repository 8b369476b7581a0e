/*
 * Rounds half up to two decimals from the double's shortest string, so 2.675 gives "2.68" and
 * 1.0E7 "10000000.00".
 */
package com.sysaro.xianmai.tool;

import java.math.BigDecimal;

/**
 * 金额显示
 */
public class DoubleUtil {

    /**
     * 保留两位小数，不用科学计数法
     */
    public static String decimalToString(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
