// Stand-in for the ad SDK's H5 config (hx.ad.HXADConfig): plain, names ad types and states for logs.
package hx.ad;

public class HXADConfig {

    public static String getADTypeMsg(int adType) {
        switch (adType) {
            case 1:
                return "Banner广告";
            case 2:
                return "插屏广告";
            case 5:
                return "激励视频";
            case 7:
                return "全屏视频";
            default:
                return "广告" + adType;
        }
    }

    // state: 0成功 1失败 2点击 3关闭 4奖励
    public static String getADStateMsg(int state) {
        switch (state) {
            case 0:
                return "成功";
            case 1:
                return "失败";
            case 2:
                return "点击";
            case 3:
                return "关闭";
            case 4:
                return "奖励";
            default:
                return "状态" + state;
        }
    }
}
