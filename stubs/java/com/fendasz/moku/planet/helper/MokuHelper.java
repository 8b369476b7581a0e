// Stand-in for the Moku task SDK (com.fendasz.moku.planet.helper.MokuHelper): plain, the task
// service is not served, so opening its main page throws MokuException.
package com.fendasz.moku.planet.helper;

import android.content.Context;

import com.fendasz.moku.planet.entity.StyleConfig;
import com.fendasz.moku.planet.exception.MokuException;

public class MokuHelper {
    public static void initSdk(Context context) throws MokuException {
    }

    public static void startSdk(Context context, String userId, String appId, String appSecret) throws MokuException {
    }

    public static void initOaid(String oaid) {
    }

    public static void initStyleConfig(StyleConfig styleConfig) {
    }

    public static void startMokuMainActivity(Context context) throws MokuException {
        throw new MokuException("moku service not available");
    }
}
