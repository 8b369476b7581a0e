/*
 * Describes one time-limited activity period: a remaining time, a period name, an int status, and
 * its list of goods. There is no constructor, so until the setters run the ints are 0 and the
 * String and list are null. The nested bean adds an int state to each goods entry.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.util.List;

public class RushInfo {

    private int surplus_time;
    private String period_name;
    private int activity_status;
    /**
     * This list stays null until setSeckill_goods_list is called, so code that iterates over it
     * has to check for null first.
     */
    private List<SeckillGoodsListBean> seckill_goods_list;

    public int getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(int surplus_time) {
        this.surplus_time = surplus_time;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public String getPeriod_name() {
        return period_name;
    }

    public void setPeriod_name(String period_name) {
        this.period_name = period_name;
    }

    public List<SeckillGoodsListBean> getSeckill_goods_list() {
        return seckill_goods_list;
    }

    public void setSeckill_goods_list(List<SeckillGoodsListBean> seckill_goods_list) {
        this.seckill_goods_list = seckill_goods_list;
    }

    /**
     * Because the class is static, it can be created without a RushInfo instance. It inherits
     * every member of NewsExclusiveGoodsInfo and adds only an int state, which defaults to 0.
     */
    public static class SeckillGoodsListBean extends NewsExclusiveGoodsInfo {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
