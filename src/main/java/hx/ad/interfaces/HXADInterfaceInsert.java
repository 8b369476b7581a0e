/*
 * Listener for banner and insert ad events; HXADGameH5 forwards each one to the page as a state
 * code.
 */
package hx.ad.interfaces;

import com.qq.e.o.ads.v2.error.AdError;

public interface HXADInterfaceInsert
{
    /***
     * 返回成功
     */
    void onSuccess();

    /***
     * 返回失败
     */
    void onFailed(int msg, AdError error);

    /***
     * 广告被点击
     */
    void onClicked();

    /***
     * 广告被关闭
     */
    void onADClosed();
}
