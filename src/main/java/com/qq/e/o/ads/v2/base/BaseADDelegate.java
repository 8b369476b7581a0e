/*
 * Sends ad event logs for a delegate: request, show, click, error, video cached and video complete
 * each build one AdLogRequest with device and app details and post it over HTTP with its own
 * action code. buildAdLog assembles the shared fields and overrides the ads value from the novel
 * flag and the component type. When the component type is 2, each event is also passed to the game
 * reporter with the same action code, position and order id.
 */
package com.qq.e.o.ads.v2.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.o.HXAdConfig;
import com.qq.e.o.d.a.AdLogRequest;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import hx.ad.game.GameAdReporter;
import hx.ad.game.HXADGameH5;

public abstract class BaseADDelegate {

    /**
     * Set by the constructor; 2 both forces ads to 9 in the log and turns on game reporting.
     */
    public int _i_component_type = 0;

    public BaseADDelegate(int _component_type) {
        this._i_component_type = _component_type;
    }

    /**
     * Callers pass adType as sdt and posType as ads, so the logged ads value is the position
     * unless overridden.
     */
    private AdLogRequest buildAdLog(Context context, int sdt,
                                    int ads, String oid, String errc) {
        int finalAds = ads;
        // Component type 2 is checked after the novel flag, so with both set the result is 9.
        if (HXAdConfig.IS_NOVEL) finalAds = 8;
        if (_i_component_type == 2) finalAds = 9;
        AdLogRequest request = new AdLogRequest();
        // If reading any Build field throws, all three fields fall back to empty values and a bare
        // platform name.
        try {
            request.setHm(Build.PRODUCT);
            request.setHt(Build.MODEL);
            request.setOv("android_" + Build.VERSION.RELEASE);
        } catch (Exception e) {
            request.setHm("");
            request.setHt("");
            request.setOv("android");
        }
        // The ch, pkg and cid values are read through Utils.getString with fixed keys.
        request.setCh(Utils.getString(context, "YV92X2No"));
        request.setEi(TInfoUtil.getPhoneImei(context));
        request.setSi(TInfoUtil.getIMSI(context));
        request.setNt(TInfoUtil.getNetworkType(context));
        String app_pkg = Utils.getString(context, "YV92X2FwcF9wa2c=");
        // An empty stored package falls back to the running app's package name.
        request.setPkg(TextUtils.isEmpty(app_pkg) ? context.getPackageName() : app_pkg);
        request.setApv("" + TInfoUtil.getPackageVersionCode(context));
        request.setSvm("10.4.2.1");
        request.setAds(finalAds);
        request.setSdt(sdt);
        request.setCid(Utils.getString(context, "YV92X2Nw"));
        request.setOid(oid);
        // Only error events pass errc, so the other events leave it unset.
        if (errc != null) request.setErrc(errc);

        return request;
    }

    public void adClick(final Context context, final int adType,
                        final int posType, String oid) {
        ILog.i("ad click adType : " + adType + " | posType : " + posType+" | orderId : "+oid);
        AdLogRequest request = buildAdLog(context, adType, posType, oid, null);
        // Action 3 marks a click; the sibling methods use 1 request, 2 show, 4 error, 5 cached and
        // 6 complete.
        request.setAct(3);
        HttpUtils.sendAdLogReq(request, null);
        if (_i_component_type == 2) {
            // The game reporter gets posType and the same action code; adType is not passed on.
            GameAdReporter.report(context, HXADGameH5.gameId, posType, 3, oid);
        }
    }

    public void adError(final Context context, final int adType,
                        final int posType, String oid, String errc) {
        ILog.i("ad error adType : " + adType + " | posType : " + posType+" | orderId : "+ oid+" | error : "+errc);
        // The error text goes into the log request as errc, while the game report below carries
        // only action 4.
        AdLogRequest request = buildAdLog(context, adType, posType, oid, errc);
        request.setAct(4);
        HttpUtils.sendAdLogReq(request, null);
        if (_i_component_type == 2) {
            GameAdReporter.report(context, HXADGameH5.gameId, posType, 4, oid);
        }
    }

    public void adReq(final Context context, final int adType,
                      final int posType, String oid) {
        ILog.i("ad request adType : " + adType + " | posType : " + posType+" | orderId : "+ oid);
        AdLogRequest request = buildAdLog(context, adType, posType, oid, null);
        // Action 1 marks the request, sent with the order id that later events of the same ad
        // share.
        request.setAct(1);
        HttpUtils.sendAdLogReq(request, null);
        if (_i_component_type == 2) {
            GameAdReporter.report(context, HXADGameH5.gameId, posType,
                    1, oid);
        }
    }

    public void adShow(final Context context, final int adType,
                       final int posType, String oid) {
        ILog.i("ad show adType : " + adType + " | posType : " + posType+" | orderId : "+ oid);
        AdLogRequest request = buildAdLog(context, adType, posType, oid, null);
        // Action 2 marks a show.
        request.setAct(2);
        HttpUtils.sendAdLogReq(request, null);
        if (_i_component_type == 2) {
            GameAdReporter.report(context, HXADGameH5.gameId, posType,
                    2, oid);
        }
    }

    public void adVideoCached(final Context context, final int adType,
                              final int posType, String oid) {
        ILog.i("ad video cached adType : " + adType + " | posType : " + posType + " | orderId : " + oid);
        AdLogRequest request = buildAdLog(context, adType, posType, oid, null);
        // Action 5 marks a cached video.
        request.setAct(5);
        HttpUtils.sendAdLogReq(request, null);
        if (_i_component_type == 2) {
            GameAdReporter.report(context, HXADGameH5.gameId, posType,
                    5, oid);
        }
    }

    public void adVideoComplete(final Context context, final int adType,
                                final int posType, String oid) {
        ILog.i("ad video complete adType : " + adType + " | posType : " + posType + " | orderId : " + oid);
        AdLogRequest request = buildAdLog(context, adType, posType, oid, null);
        // Action 6 marks a completed video.
        request.setAct(6);
        HttpUtils.sendAdLogReq(request, null);
        if (_i_component_type == 2) {
            GameAdReporter.report(context, HXADGameH5.gameId, posType,
                    6, oid);
        }
    }
}
