/*
 * Public entry point of the SDK, kept as one eager singleton. init stores the context and site id
 * in GlobalUtilFactory, installs the plus-panel click handler and registers push. startChat
 * records the reception group id in GlobalUtil and launches ChatActivity. When no site id was
 * given to init, startChat derives it from the setting id, so that field does not depend on
 * calling init first.
 */
package cn.lorrolor.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.lorrolor.newchatwindow.ChatActivity;
import cn.lorrolor.ntalkerchatpush.PushManager;
import cn.lorrolor.utils.base.GlobalUtil;
import cn.lorrolor.utils.base.GlobalUtilFactory;

/**
 * SDK 对外入口: 初始化, 打开聊窗
 */
public class Lorrolor {

    private static final Lorrolor instance = new Lorrolor();
    /**
     * Host-supplied video profile; null until setCustomVideoProfile is called.
     */
    private CustomVideoProfile customVideoProfile;

    /**
     * 宿主指定的视频分辨率
     */
    public interface CustomVideoProfile {
        int setVideoProfile();
    }

    public static Lorrolor getInstance() {
        return instance;
    }

    /**
     * @param siteId 企业 id; 接待组 id (settingId) 形如 siteId + "_ISME9754_..." 时可为空, 从接待组 id 中取
     */
    public void init(Context context, String siteId) {
        GlobalUtilFactory.init(context);
        GlobalUtilFactory.clientType = 2;
        // An empty siteId leaves any earlier value in place; startChat fills it from the setting
        // id later if it is still empty.
        if (!TextUtils.isEmpty(siteId)) {
            GlobalUtilFactory.siteId = siteId;
            GlobalUtilFactory.platformId = siteId;
        }
        // "+" 面板中自定义功能的点击 (设置、视频会话)
        cn.lorrolor.chatuicore.NSDKMsgUtils.getInstance()._OnPlusFunctionClickListener = new cn.lorrolor.chatoperator.plus.OnPlusFunctionClickListenerImp();
        // 离线消息推送: 向推送服务取应用密钥并注册
        PushManager.getInstance().registerPush(context);
    }

    /**
     * 宿主自己取得推送的设备号时交给 SDK 上报
     */
    public void registerPush(Context context, String deviceToken) {
        PushManager.getInstance().registerPush(context, deviceToken, null);
    }

    public void unRegisterPush(String siteId) {
        PushManager.getInstance().unRegisterPush(cn.lorrolor.manager.SDKCoreManager.getInstance().getNtid(), siteId);
    }

    /**
     * 打开聊窗
     *
     * @param settingId 接待组 id
     * @return 0 已打开, 1 参数错误
     */
    public int startChat(Context context, String settingId) {
        // Returns 1 with no side effects for a null context or an empty setting id.
        if (context == null || TextUtils.isEmpty(settingId)) {
            return 1;
        }
        // Initialised again here so that startChat works even when init was not called.
        GlobalUtilFactory.init(context);
        // A siteId set by init wins; only an empty one is derived from settingId, and platformId
        // always follows it.
        if (TextUtils.isEmpty(GlobalUtilFactory.siteId)) {
            GlobalUtilFactory.siteId = GlobalUtilFactory.siteIdOf(settingId);
            GlobalUtilFactory.platformId = GlobalUtilFactory.siteId;
        }
        GlobalUtil globalUtil = GlobalUtilFactory.getGlobalUtil();
        globalUtil.templateId = settingId;
        Intent intent = new Intent(context, ChatActivity.class);
        // The setting id reaches ChatActivity both as the templateId extra and through
        // GlobalUtil.templateId.
        intent.putExtra("templateId", settingId);
        // A non-Activity context, such as the Application, has no task to join, so
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }

    public void setCustomVideoProfile(CustomVideoProfile profile) {
        this.customVideoProfile = profile;
    }

    public CustomVideoProfile getCustomVideoProfile() {
        return customVideoProfile;
    }
}
