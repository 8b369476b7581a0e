// Stand-in for the YQPay SDK's result callback (com.norrovan.yqpay.IYQPayCallback): plain interface.
package com.norrovan.yqpay;

public interface IYQPayCallback {
    void payResult(String resultCode, String resultInfo);
}
