/*
 * Result callbacks for init; initSuccess receives the game list as JSON.
 */
package hx.ad.game;

public interface HXInterfaceGameInit
{
    /***
     * 小游戏中心初始化成功
     */
    void initSuccess(String msg);

    /***
     * 小游戏中心初始化失败
     */
    void initFail();
}
