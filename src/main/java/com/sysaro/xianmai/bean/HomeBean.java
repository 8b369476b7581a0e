/*
 * Holds four BannerBean lists and four goods-region objects, each region with its own list of
 * ShopGoodBean. The region classes are inner, not static, so creating one directly needs a
 * HomeBean instance. Nothing here is Serializable, and no accessor checks or copies its value.
 */
package com.sysaro.xianmai.bean;

import java.util.ArrayList;

public class HomeBean {
    /**
     * The four BannerBean lists are independent of each other, and each stays null until its
     * setter runs.
     */
    private ArrayList<BannerBean> adArr_banner;
    private ArrayList<BannerBean> adArr_icon;
    private ArrayList<BannerBean> adArr_position_one;
    private ArrayList<BannerBean> adArr_position_two;

    /**
     * Each region field has its own type even where the shapes match, so a value of one region
     * type cannot be assigned to another region's field.
     */
    private New_region_goods new_region_goods;
    private Maidou_region_goods maidou_region_goods;

    private Pintuan_region_goods pintuan_region_goods;
    private Seckill_region_goods seckill_region_goods;

    public ArrayList<BannerBean> getAdArr_banner() {
        return adArr_banner;
    }

    public void setAdArr_banner(ArrayList<BannerBean> adArr_banner) {
        this.adArr_banner = adArr_banner;
    }

    public ArrayList<BannerBean> getAdArr_icon() {
        return adArr_icon;
    }

    public void setAdArr_icon(ArrayList<BannerBean> adArr_icon) {
        this.adArr_icon = adArr_icon;
    }

    public ArrayList<BannerBean> getAdArr_position_one() {
        return adArr_position_one;
    }

    public void setAdArr_position_one(ArrayList<BannerBean> adArr_position_one) {
        this.adArr_position_one = adArr_position_one;
    }

    public ArrayList<BannerBean> getAdArr_position_two() {
        return adArr_position_two;
    }

    public void setAdArr_position_two(ArrayList<BannerBean> adArr_position_two) {
        this.adArr_position_two = adArr_position_two;
    }

    public void setNew_region_goods(New_region_goods new_region_goods)
    {
        this.new_region_goods = new_region_goods;
    }
    public New_region_goods getNew_region_goods()
    {
        return this.new_region_goods;
    }
    public void setMaidou_region_goods(Maidou_region_goods maidou_region_goods)
    {
        this.maidou_region_goods = maidou_region_goods;
    }
    public Maidou_region_goods getMaidou_region_goods()
    {
        return this.maidou_region_goods;
    }

    public void setPintuan_region_goods(Pintuan_region_goods pintuan_region_goods)
    {
        this.pintuan_region_goods = pintuan_region_goods;
    }
    public Pintuan_region_goods getPintuan_region_goods()
    {
        return this.pintuan_region_goods;
    }
    public void setSeckill_region_goods(Seckill_region_goods seckill_region_goods)
    {
        this.seckill_region_goods = seckill_region_goods;
    }
    public Seckill_region_goods getSeckill_region_goods()
    {
        return this.seckill_region_goods;
    }

    /**
     * A region with an h5_url and a goods list.
     */
    public class New_region_goods{
        private String h5_url;
        private ArrayList<ShopGoodBean> list;

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setList(ArrayList<ShopGoodBean> list)
        {
            this.list = list;
        }
        public ArrayList<ShopGoodBean> getList()
        {
            return this.list;
        }

    }
    /**
     * The only region type here without an h5_url; it holds just a goods list.
     */
    public class Maidou_region_goods{
        private ArrayList<ShopGoodBean> list;

        public void setList(ArrayList<ShopGoodBean> list)
        {
            this.list = list;
        }
        public ArrayList<ShopGoodBean> getList()
        {
            return this.list;
        }

    }

    /**
     * Adds action_time, an int that reads 0 until it is set; this class checks no unit or range
     * for it.
     */
    public class Seckill_region_goods{
        private ArrayList<ShopGoodBean> list;
        private int action_time;
        private String h5_url;

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setAction_time(int action_time)
        {
            this.action_time = action_time;
        }
        public int getAction_time()
        {
            return this.action_time;
        }
        public void setList(ArrayList<ShopGoodBean> list)
        {
            this.list = list;
        }
        public ArrayList<ShopGoodBean> getList()
        {
            return this.list;
        }

    }
    /**
     * Same shape as New_region_goods, a list plus h5_url, but a separate type.
     */
    public class Pintuan_region_goods{
        private ArrayList<ShopGoodBean> list;
        private String h5_url;

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setList(ArrayList<ShopGoodBean> list)
        {
            this.list = list;
        }
        public ArrayList<ShopGoodBean> getList()
        {
            return this.list;
        }

    }
}
