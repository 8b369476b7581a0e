/*
 * Describes one product's purchasable variants. The top-level fields carry prices, weight, stock,
 * image and quantity as text. goods_spec lists each specification dimension with its selectable
 * Level values, and spec_goods_ids lists the concrete variant records keyed by their spec item
 * ids. Level adds two mutable flags, selected and enabled, that calling code can toggle while the
 * rest is read-only through the class's methods. The nested types are non-static inner classes, so
 * every instance is tied to an enclosing instance.
 */
package com.sysaro.xianmai.bean.shoppingmall;

import java.io.Serializable;
import java.util.List;

public class SkuInfo implements Serializable
{
    /**
     * Each entry describes one combination of spec items with its own price, stock and image
     * fields, alongside the totals held on SkuInfo itself.
     */
    private List<SpecGoodsIds> spec_goods_ids;
    private List<GoodsSpec> goods_spec;


    private String id;
    private String name;
    /**
     * Prices and counts here are Strings, so any arithmetic or comparison needs the caller to
     * parse them first and to handle null or non-numeric text.
     */
    private String price;//价格
    private String vip_price;//vip价格
    private String membership_price;//会员价格
    private String some_platform_price;//其他平台价
    private String had_discount;//直客省钱（单种规格）
    private String total_price;//直客省钱（总）


    private String weight;//重量
    private String stock;//总库存
    private String goods_img;//商品图片
    private String num;//商品数量









    /**
     * No setters are declared for SkuInfo's own fields, so code outside the class can read these
     * values but not change them through its methods.
     */
    public List<SpecGoodsIds> getSpec_goods_ids() {
        return spec_goods_ids;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getMembership_price() {
        return membership_price;
    }

    public String getSome_platform_price() {
        return some_platform_price;
    }

    public String getHad_discount() {
        return had_discount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getWeight() {
        return weight;
    }

    public String getStock() {
        return stock;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getNum() {
        return num;
    }

    public List<GoodsSpec> getGoods_spec() { return goods_spec; }

    /**
     * Because this inner class is Serializable, serializing an instance also writes out its
     * enclosing SkuInfo, which must therefore be Serializable too, as it is.
     */
    public class SpecGoodsIds implements Serializable
    {
        private String id;
        private String spec_item_ids;//所有规格
        private String spec_names;//所有规格值
        private String sales_volume;//销量
        private String weight;//重量
        private String had_discount;//直客省钱-单种
        private String membership_price;//会员价格
        private String some_platform_price;//其他平台价格
        private String store_count;//库存
        private String spec_img;
        private String spec_img_id;
        /**
         * A list form kept next to the single spec_item_ids string; the class never derives one
         * from the other, so both must be filled separately.
         */
        private List<String>  spec_item_idsArr;

        public String getMembership_price() { return membership_price;  }

        public String getSome_platform_price() { return some_platform_price; }

        public String getHad_discount() { return had_discount; }

        public String getStore_count() { return store_count; }

        public String getId() {
            return id;
        }

        public String getSpec_item_ids() {
            return spec_item_ids;
        }

        public String getSpec_names() {
            return spec_names;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getWeight() {
            return weight;
        }

        public String getSpec_img_id() {
            return spec_img_id;
        }

        public String getSpec_img() {
            return spec_img;
        }

        public List<String> getSpec_item_idsArr() {
            return spec_item_idsArr;
        }
    }

    public class GoodsSpec implements Serializable
    {
        private String id;
        private String spec_name;//所有规格
        private List<Level> level;//所有规格值
        /**
         * The only GoodsSpec field with a setter, so it can be changed after the spec is built.
         */
        private String titleHint;//提示是否选择规格
        public String getId() {
            return id;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public String getTitleHint() {
            return titleHint;
        }

        public void setTitleHint(String titleHint) {
            this.titleHint = titleHint;
        }

        public List<Level> getLevel() {
            return level;
        }

        public class Level implements Serializable
        {
            private String id;
            private String item;//所有规格
            private String img_url;//图片

            /**
             * These defaults make a fresh Level unselected and enabled until its setters say
             * otherwise.
             */
            private boolean state=false;
            private boolean enableState=true;

            public String getId() {
                return id;
            }

            public String getItem() {
                return item;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            /**
             * Returns the primitive boxed to Boolean, so the result is never null.
             */
            public Boolean getState()
            {
                return state;
            }

            /**
             * Takes a Boolean but stores it in a primitive, so passing null throws
             * NullPointerException on unboxing; setEnableState behaves the same way.
             */
            public void setState(Boolean state)
            {
                this.state = state;
            }

            public Boolean getEnableState() {  return enableState; }

            public void setEnableState(Boolean enableState) { this.enableState = enableState; }
        }
    }

}
