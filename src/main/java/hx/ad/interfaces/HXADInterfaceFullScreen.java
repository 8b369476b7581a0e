/*
 * Listener for full-screen video ad events; HXADGameH5 turns each one into a JS state code for its
 * page.
 */
package hx.ad.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

public interface HXADInterfaceFullScreen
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
}
