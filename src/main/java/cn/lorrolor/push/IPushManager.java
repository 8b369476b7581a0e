package cn.lorrolor.push;

import android.content.Context;

public interface IPushManager {
    /**
     * 注册推送
     * @param context 上下文
     */
    public void registerPush(Context context);

    /**
     * 自定义app的mobilePushAppId、mobilePushAppKey
     * @param context 上下文
     * @param mobilePushAppId 厂商推送平台id
     * @param mobilePushAppKey 厂商推送平台key
     */
    public void registerPush(final Context context, final String mobilePushAppId, final String mobilePushAppKey);

    /**
     * 自定义mobilePushAppId、以及推送用户信息
     * @param context 上下文
     * @param mobilePushAppId 厂商推送平台id
     * @param userId 用户id
     * @param userName 用户名
     * @param alias 别名
     * @param tag 标签
     */
    public void registerPush(Context context, final String mobilePushAppId,
                             final String mobilePushAppKey, final String userId, final String userName,
                             final String alias, final String tag);

    /**
     * 反注册
     */
    public void unRegisterPush(final String mobilePushAppId, final String mobilePushAppKey);

    /**
     * 上报推送信息
     * @param pushId 推送平台的Token
     */
    public void reportPushInfo(String pushId, String operationType);

    /**
     * 不带参数的用于上报状态
     */
    public void reportPushInfo();

    /**
     * 上报设备状态
     */
    public void reportDeviceStatus(int code, long type);
}
