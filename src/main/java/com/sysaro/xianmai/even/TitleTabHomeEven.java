/*
 * Bundles three message counts (IM, home and dynamic, per the field comments) with a red-dot flag.
 * The four-argument constructor takes them in the order redPoint, homeMes, imMes, leftMes, which
 * is not the field order. The no-argument constructor leaves every count 0 and the flag false.
 */
package com.sysaro.xianmai.even;

public class TitleTabHomeEven {
    /**
     * IM 消息数量
     */
    private int imMes;
    /**
     * 首页消息数量
     */
    private int homeMes;
    /**
     * 动态消息数量
     */
    private int leftMes;
    /**
     * 是否有红点
     */
    private boolean redPoint;

    public boolean isRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public int getHomeMes() {
        return homeMes;
    }

    public void setHomeMes(int homeMes) {
        this.homeMes = homeMes;
    }

    public int getImMes() {
        return imMes;
    }

    public void setImMes(int imMes) {
        this.imMes = imMes;
    }

    public int getLeftMes() {
        return leftMes;
    }

    public void setLeftMes(int leftMes) {
        this.leftMes = leftMes;
    }

    public TitleTabHomeEven(boolean redPoint, int homeMes, int imMes, int leftMes) {
        this.redPoint = redPoint;
        this.homeMes = homeMes;
        this.imMes = imMes;
        this.leftMes = leftMes;
    }

    public TitleTabHomeEven() {
    }
}
