/*
 * Shares the request flow for ad placements: it finds the placement config in the loaded global
 * lists, hands it to a subclass and keeps a queue of JSON strings that subclasses poll one entry
 * at a time. fetchADParams waits for SDK initialisation when needed and then calls sendAdRequest.
 * That method calls handleAdInfo on the first matching response and posts an ad request over HTTP,
 * or calls handleAdReqError when no config matches or a global error is set. addAll or addAll2
 * must fill the queue before poll returns anything, and clear empties it.
 */
package com.qq.e.o.ads.v2.base;

import android.content.Context;

import com.qq.e.o.HXAdConfig;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.ads.v2.InitCallback;
import com.qq.e.o.d.a.AdRequest;
import com.qq.e.o.d.m.AdInfo;
import com.qq.e.o.d.m.AdResponse;
import com.qq.e.o.d.m.TerminalInfo;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayDeque;
import java.util.List;

public abstract class BaseAD {

    /**
     * Null until addAll or addAll2 first gets a non-empty response; each later fill replaces it.
     */
    private ArrayDeque<String> adQueue;

    public int i_component_type = 0;

    protected void addAll(AdResponse resp) {
        // A missing or empty response keeps the previous queue, so poll may still return old
        // entries.
        if (resp.getAcls() == null || resp.getAcls().isEmpty()) {
            ILog.i("ad resp error");
            return;
        }
        int count = resp.getAcls().size();
        ILog.i("make ad add all aics.getAcls().size() =  " + resp.getAcls().size());
        adQueue = new ArrayDeque<>(count);
        try {
            // One entry per AdInfo across all inner lists, in order; a serialisation exception
            // stops filling but keeps entries already added.
            for (List<AdInfo> infoList : resp.getAcls()) {
                for (AdInfo info : infoList) {
                    String infoString = JsonUtil.toJSON(info);
                    ILog.i("aiString : " + infoString);
                    adQueue.offer(infoString);
                }
            }
        } catch (Exception e) {
            ILog.p(e);
        }
    }

    protected void addAll2(AdResponse resp) {
        if (resp.getAcls() == null || resp.getAcls().isEmpty()) {
            ILog.i("ad resp error");
            return;
        }
        int count = resp.getAcls().size();
        ILog.i("make ad add all aics.getAcls().size() =  " + resp.getAcls().size());
        adQueue = new ArrayDeque<>(count);
        try {
            // One entry per inner list, so each entry is the JSON array of one tier.
            for (List<AdInfo> infoList : resp.getAcls()) {
                String infoString = JsonUtil.toJSON(infoList);
                ILog.i("aiString : " + infoString);
                adQueue.offer(infoString);
            }
        } catch (Exception e) {
            ILog.p(e);
        }
    }

    public void clear() {
        if (adQueue != null) {
            adQueue.clear();
        }
    }

    protected void fetchADParams(final Context context, int adType, int posType, int componentType) {
        final int aps = adType;
        final int ais = posType;
        final int i_component_type = componentType;
        int initState = HXAdConfig.INIT_STATE;
        // State 2 sends at once, 0 gives up with only a log, and -1 starts initialisation first;
        // every state except 2 and 0 then waits for the init callback.
        if (initState == 2) {
            sendAdRequest(context, aps, ais, i_component_type);
        } else {
            if (initState == 0) {
                ILog.e("广告SDK未初始化");
                return;
            }
            if (initState == -1) {
                TerminalInfo ti = TInfoUtil.getTInfo(context);
                HXSdk.initSDK(context, ti.getCh(), ti.getCid());
            }

            // Replaces any callback already set, so only the latest waiting request is sent when
            // initialisation completes.
            HXSdk.initCallback = new InitCallback() {
                @Override
                public void initComplete() {
                    sendAdRequest(context, aps, ais, i_component_type);
                }
            };
        }
    }

    public abstract void handleAdInfo(AdResponse adResponse, String orderId);

    public abstract void handleAdReqError(int code, String msg);

    protected String poll() {
        if (adQueue == null) {
            return null;
        } else {
            return adQueue.poll();
        }
    }

    private void sendAdRequest(Context context, int adType, int posType, int i_component_type) {
        final int aps = adType;
        final int ais = posType;
        // A global error code blocks every request and also sets AD_OPEN to false.
        if (HXAdConfig.ERR_CODE != 0) {
            handleAdReqError(HXAdConfig.ERR_CODE, HXAdConfig.ERR_MSG);
            HXAdConfig.AD_OPEN = false;
            return;
        }
        List<AdResponse> adsList = null;
        // Component type 2 selects its own list before the novel flag is checked.
        if (i_component_type == 2) {
            adsList = HXAdConfig.gadsList;
        } else if (HXAdConfig.IS_NOVEL) {
            adsList = HXAdConfig.nadsList;
        } else {
            adsList = HXAdConfig.aicsList;
        }
        boolean success = false;
        for (AdResponse resp : adsList) {
            // ad type 4 must also match the position type
            if (resp.getApt() == aps && (aps != 4 || resp.getIat() == ais)) {
                success = true;
                // A fresh id per match, shared by handleAdInfo and the request so both refer to
                // the same order.
                String orderId = Utils.getUuid();
                handleAdInfo(resp, orderId);
                AdRequest msg = new AdRequest();
                // Novel mode reports type 8; component type 9 reports 9 and wins because it is
                // checked last.
                int finalAps = aps;
                if (HXAdConfig.IS_NOVEL) {
                    finalAps = 8;
                }
                if (i_component_type == 9) {
                    finalAps = 9;
                }

                TerminalInfo ti = TInfoUtil.getTInfo(context);
                ti.setAps(finalAps);
                msg.setTerminalInfo(ti);
                msg.setOid(orderId);
                HttpUtils.sendAdReq(msg, null);
                // Only the first matching response is used.
                break;
            }
        }
        if (!success) {
            ILog.e("广告位没有配置");
            // Error code 8 goes to handleAdReqError when no response matches the type and
            // position.
            handleAdReqError(8, "没有广告配置");
        }
    }
}
