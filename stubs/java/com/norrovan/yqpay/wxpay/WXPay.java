// Stand-in for the YQPay SDK's WeChat pay bridge (com.norrovan.yqpay.wxpay.WXPay): plain, no
// WeChat app is reachable, so it reports WeChat as not installed and never pays.
package com.norrovan.yqpay.wxpay;

import android.content.Context;

import com.norrovan.yqpay.model.PayResponse;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXPay {
    private static WXPay instance;
    private WXPayCallback callback;

    public static WXPay getInstance(Context context) {
        if (instance == null) {
            instance = new WXPay();
        }
        return instance;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    public boolean isSupportWXPay() {
        return false;
    }

    public void setCallback(WXPayCallback callback) {
        this.callback = callback;
    }

    /** Not paid: the callback gets a cancelled answer. */
    public void wxpay(PayResponse response) {
        if (callback != null) {
            BaseResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            callback.wxPayCallback(resp);
        }
    }
}
