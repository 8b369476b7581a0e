// Stand-in for the YQPay SDK's request status (com.norrovan.yqpay.net.RequestResult): plain bean.
package com.norrovan.yqpay.net;

public class RequestResult {
    private int status;

    public int getStatus() {
        return status;
    }
}
