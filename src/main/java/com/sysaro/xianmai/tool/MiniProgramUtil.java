/*
 * Builds WeChat OpenSDK requests and sends them through an IWXAPI from getApi, which shows a toast
 * and returns null when WeChat is not installed, ending the call. gotoMiniProgram launches a mini
 * program page and quietly ignores an empty user name; shareMiniProgram sends a mini program card
 * to a chat. MyApplication.VERSIONS_STATE chooses between the release build and the preview build
 * in both.
 */
package com.sysaro.xianmai.tool;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sysaro.xianmai.essential.MyApplication;

/**
 * 微信小程序：打开小程序、分享小程序（需要安装微信）
 */
public class MiniProgramUtil {

    private static IWXAPI getApi(Context context) {
        // A new API object is created on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            Hint.showToast(context, "请先安装微信", Toast.LENGTH_SHORT);
            return null;
        }
        return api;
    }

    /**
     * 打开小程序
     */
    public static void gotoMiniProgram(Context context, String userName, String path) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        IWXAPI api = getApi(context);
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // true selects the release build, false the preview build.
        req.miniprogramType = MyApplication.VERSIONS_STATE ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        api.sendReq(req);
    }

    /**
     * 分享小程序给微信好友
     */
    public static void shareMiniProgram(Context context, String title, String userName, String description,
                                        String webpageUrl, String imageUrl, String path) {
        IWXAPI api = getApi(context);
        if (api == null) {
            return;
        }
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = webpageUrl;
        object.userName = userName;
        object.path = path;
        object.miniprogramType = MyApplication.VERSIONS_STATE ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is echoed back in WeChat's response; the timestamp keeps it
        // distinct between shares.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        // The session scene sends to a single chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
