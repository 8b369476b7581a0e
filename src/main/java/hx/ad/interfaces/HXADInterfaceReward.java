/*
 * Reward video listener: the full-screen events plus onReward, sent when the reward condition is
 * met, which HXADGameH5 forwards as state 4.
 */
package hx.ad.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

public interface HXADInterfaceReward
{
    /***
     * 广告加载成功
     */
    void onSuccess();

    /***
     * 广告加载失败
     */
    void onFailed(int state, AdError msg);

    /***
     * 广告被点击
     */
    void onClicked();

    /***
     * 广告被关闭
     */
    void onADClosed();

    /***
     * 广告达到了奖励条件需要发放奖励
     */
    void onReward();
}
