// Stand-in for the YQPay SDK's WeChat pay callback (com.norrovan.yqpay.wxpay.WXPayCallback): plain interface.
package com.norrovan.yqpay.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WXPayCallback {
    void wxPayCallback(BaseResp resp);
}
