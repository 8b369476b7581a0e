/*
 * Host callbacks for closing the game list or a single game.
 */
package hx.ad.game;

public interface HXADInterfaceGame
{
    /***
     * 游戏列表关闭
     */
    void gameListClose();

    /***
     * 游戏关闭
     */
    void gameClose(int gameId, int isBanner);
}
