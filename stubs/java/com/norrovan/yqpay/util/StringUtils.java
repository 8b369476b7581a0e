// Stand-in for the YQPay SDK's string helper (com.norrovan.yqpay.util.StringUtils): plain.
package com.norrovan.yqpay.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
