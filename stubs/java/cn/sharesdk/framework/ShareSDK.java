// Stand-in for ShareSDK's entry (cn.sharesdk.framework.ShareSDK): plain, knows the three WeChat
// platforms the app names.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (WechatFavorite.NAME.equals(name)) {
            return new WechatFavorite();
        }
        return new Wechat();
    }
}
