/*
 * Carries one order row: title, image, creation time, order number, paid amount, brokerage and a
 * sharer flag, all set together by the constructor. Every field except is_sharer has a setter, so
 * that flag is fixed once the object is built while the others can be edited.
 */
package com.sysaro.xianmai.bean.shoppingmall;

public class TaobaoListInfo
{

    private int is_sharer;
    private String title;
    private String img;
    private String created_at;
    private String thr_order_sn;
    private String pay_amount;
    private String brokerage;

    /**
     * Takes is_sharer last even though it is the first declared field, so callers pass the int
     * after the six strings, in the order title, img, created_at, thr_order_sn, pay_amount,
     * brokerage.
     */
    public TaobaoListInfo(String title, String img, String created_at, String thr_order_sn, String pay_amount, String brokerage, int is_sharer) {
        this.title = title;
        this.img = img;
        this.created_at = created_at;
        this.thr_order_sn = thr_order_sn;
        this.pay_amount = pay_amount;
        this.brokerage = brokerage;
        this.is_sharer = is_sharer;
    }

    public int getIs_sharer()
    {
        return is_sharer;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public String getThr_order_sn()
    {
        return thr_order_sn;
    }

    public void setThr_order_sn(String thr_order_sn)
    {
        this.thr_order_sn = thr_order_sn;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getBrokerage()
    {
        return brokerage;
    }

    public void setBrokerage(String brokerage)
    {
        this.brokerage = brokerage;
    }

}
