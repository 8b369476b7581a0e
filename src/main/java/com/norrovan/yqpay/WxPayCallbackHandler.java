/*
 * Receives the WeChat SDK payment response and turns its errCode into a payResult call on the
 * merchant's callback. YQPay registers one handler before an order is sent and replaces it with
 * one carrying payData once WeChat payment starts.
 */
package com.norrovan.yqpay;

import com.norrovan.yqpay.util.LOG;
import com.norrovan.yqpay.util.MsgUtil;
import com.norrovan.yqpay.wxpay.WXPayCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;

class WxPayCallbackHandler implements WXPayCallback {
    final YQPay pay;
    final IYQPayCallback callback;
    /**
     * The JSON of the WeChat payment fields, passed on as the success message. It is null when the
     * two-argument constructor was used.
     */
    final String payData;

    WxPayCallbackHandler(YQPay pay, IYQPayCallback callback) {
        this(pay, callback, null);
    }

    WxPayCallbackHandler(YQPay pay, IYQPayCallback callback, String payData) {
        this.pay = pay;
        this.callback = callback;
        this.payData = payData;
    }

    @Override
    public void wxPayCallback(BaseResp resp) {
        // errCode 0 gives "success", -1 gives "failed_pay" and -2 gives "cancel_pay". Any other
        // code sends no callback, and both failure codes also show a debug toast.
        switch (resp.errCode) {
            case 0:
                LOG.logE("========PAY SUCCESSFUL, " + resp.errCode + "===========");
                callback.payResult("success", payData);
                break;
            case -1:
                LOG.logE("========PAY FAILED, " + resp.errCode + "===========");
                MsgUtil.showDebugToastShort(pay.context, "========PAY FAILED, " + resp.errCode + "===========");
                callback.payResult("failed", "failed_pay");
                break;
            case -2:
                LOG.logE("========PAY FAILED, " + resp.errCode + "===========");
                MsgUtil.showDebugToastShort(pay.context, "========PAY FAILED, " + resp.errCode + "===========");
                callback.payResult("failed", "cancel_pay");
                break;
        }
    }
}
