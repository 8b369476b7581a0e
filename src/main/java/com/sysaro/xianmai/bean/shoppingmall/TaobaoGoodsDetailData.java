/*
 * Read-only aggregate for one product detail view: the product itself, a coupon, two image lists,
 * a guess_like list, service and rebate texts, share data and the shop. It groups three nested
 * read-only types for goods, coupon and shop, and reuses ShareInfo from the task package. No field
 * is assigned here, so unset parts read as null and is_open_service reads 0.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import com.sysaro.xianmai.bean.mytask.ShareInfo;

import java.util.List;

public class TaobaoGoodsDetailData {

    private TbCouponInfo coupon_info;
    private TbGoodsInfo goodsInfo;
    /**
     * goods_images and goods_imgs are two separate lists with no link between them; the class does
     * not merge, copy or order them.
     */
    private List<String> goods_images;
    private List<String> goods_imgs;
    private List<TaobaoGoodsGuessLike> guess_like;
    /**
     * An int flag to which the class gives no meaning; open_service_fee beside it stays a string.
     */
    private int is_open_service;
    private String open_service_fee;
    private String rebate_rule;
    private String reminder;
    private ShareInfo share_info;
    private TbShopInfo shop_info;

    public TbCouponInfo getCoupon_info() {
        return coupon_info;
    }

    public TbGoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public List<String> getGoods_images() {
        return goods_images;
    }

    public List<String> getGoods_imgs() {
        return goods_imgs;
    }

    public List<TaobaoGoodsGuessLike> getGuess_like() {
        return guess_like;
    }

    public int getIs_open_service() {
        return is_open_service;
    }

    public String getOpen_service_fee() {
        return open_service_fee;
    }

    public String getRebate_rule() {
        return rebate_rule;
    }

    public String getReminder() {
        return reminder;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public TbShopInfo getShop_info() {
        return shop_info;
    }

    /**
     * Prices, fees and estimated earnings are strings while id is an int, so numeric work needs
     * parsing; "12.5" must be parsed before it can be added to "3".
     */
    public static class TbGoodsInfo {
        private String buy_fee;
        private String estimated_earnings;
        private String goods_type_tag;
        private int id;
        private String item_url;
        private String market_price;
        private String name;
        private String price;
        private String provcity;
        private String sales_volume;
        private String share_fee;

        public String getBuy_fee() {
            return buy_fee;
        }

        public String getEstimated_earnings() {
            return estimated_earnings;
        }

        public String getGoods_type_tag() {
            return goods_type_tag;
        }

        public int getId() {
            return id;
        }

        public String getItem_url() {
            return item_url;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProvcity() {
            return provcity;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getShare_fee() {
            return share_fee;
        }

    }

    /**
     * The coupon amount and expired_time are strings, so checking expiry means parsing the time
     * text first.
     */
    public static class TbCouponInfo {
        private String amount;
        private String expired_time;
        private String item_url;

        public String getAmount() {
            return amount;
        }

        public String getExpired_time() {
            return expired_time;
        }

        public String getItem_url() {
            return item_url;
        }

    }

    /**
     * Shop name, cover image and shop_url, each returned unchanged by its getter.
     */
    public static class TbShopInfo {
        private String cover;
        private String name;
        private String shop_url;

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getShop_url() {
            return shop_url;
        }

    }
}
