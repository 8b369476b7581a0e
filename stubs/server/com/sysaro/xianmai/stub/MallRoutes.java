/* Part of the backend stand-in: the endpoints of the app's mall part (goods, cart, orders, addresses, logistics, league, preorders). */
package com.sysaro.xianmai.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysaro.xianmai.stub.BackendServer.Fail;
import com.sysaro.xianmai.stub.BackendServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallRoutes {
    private MallRoutes() {
    }

    private static final int PAGE = 10;

    /**
     * The shop-order tabs of DistributionOrderFormActivity by the code the app sends, and the stored
     * league_orders states each holds (1 unpaid, 2 paid, 3 shipped, 4 done, 5 closed, 6 after-sales, 7 refunding).
     */
    private static final Map<String, List<String>> SHOP_ORDER_TABS = new LinkedHashMap<>();

    static {
        SHOP_ORDER_TABS.put("-1", List.of());
        SHOP_ORDER_TABS.put("0", List.of("1"));
        SHOP_ORDER_TABS.put("2", List.of("2"));
        SHOP_ORDER_TABS.put("5", List.of("3"));
        SHOP_ORDER_TABS.put("6", List.of("4"));
        SHOP_ORDER_TABS.put("8", List.of("6", "7"));
        SHOP_ORDER_TABS.put("1", List.of("5"));
    }

    static void register(BackendServer s) {
        // ---- browsing: shop home, categories, search
        s.route("api/appshopindex_v41", r -> map(
                "ad", r.store.table("mall_ads"),
                "news_exclusive_goods_list", goodsRows(r, r.store.where("mall_goods", g -> "1".equals(str(g.get("is_new"))))),
                "activity_list", currentSeckill(r),
                "optimization_goods_list", optimizationRows(r, 0)));
        s.route("api/new_exclusive", r -> map("ad", r.store.table("mall_ads"), "goods_list",
                goodsRows(r, Store.page(r.store.where("mall_goods", g -> "1".equals(str(g.get("is_new")))), r.intParam("page", 1), PAGE))));
        s.route("api/seckill_index", r -> {
            List<Object> times = new ArrayList<>();
            for (Map<String, Object> k : r.store.table("mall_seckills")) {
                times.add(map("id", num(k.get("id")), "activity_time", k.get("activity_time"), "status", num(k.get("status")),
                        "surplus_status", num(k.get("status")), "surplus_time", 3600, "seckill_status", num(k.get("status")),
                        "default_id", num(r.store.table("mall_seckills").get(0).get("id"))));
            }
            return map("ad_list", r.store.table("mall_ads"), "activity_time", times);
        });
        s.route("api/seckill_goodslist", r -> {
            Map<String, Object> u = r.store.userByToken(r.param("token"));
            Map<String, Object> k = r.store.find("mall_seckills", "id", r.require("id"));
            if (k == null) {
                throw new Fail("1004", "秒杀场次不存在");
            }
            List<Map<String, Object>> out = goodsRows(r, Store.page(seckillGoods(r, k), r.intParam("page", 1), Math.max(1, r.intParam("limit", PAGE))));
            for (Map<String, Object> m : out) {
                // status 1: no reminder set, 2: the user asked to be reminded
                boolean reminded = u != null && !r.store.where("mall_seckill_reminders", x -> Store.same(x.get("user_id"), u.get("id"))
                        && Store.same(x.get("seckill_id"), k.get("id")) && Store.same(x.get("goods_id"), m.get("id"))).isEmpty();
                m.put("status", reminded ? 2 : 1);
                m.put("is_seckill", 1);
            }
            return out;
        });
        s.route("api/seckill_remind", r -> {
            Map<String, Object> u = r.user();
            String sid = r.require("seckill_id");
            String gid = r.require("goods_id");
            List<Map<String, Object>> mine = r.store.where("mall_seckill_reminders", x -> Store.same(x.get("user_id"), u.get("id"))
                    && Store.same(x.get("seckill_id"), sid) && Store.same(x.get("goods_id"), gid));
            if ("1".equals(r.require("state"))) {
                if (mine.isEmpty()) {
                    r.store.insert("mall_seckill_reminders", map("user_id", u.get("id"), "seckill_id", sid, "goods_id", gid));
                }
                return map("state", 1);
            }
            r.store.table("mall_seckill_reminders").removeAll(mine);
            return map("state", 0);
        });
        s.route("api/apphome_category", r -> map("category", categoryTree(r.store, "0"), "ad", r.store.table("mall_ads")));
        s.route("api/hotwords", r -> map("hotwords", r.store.table("mall_hotwords")));
        s.route("api/goodslist", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            boolean taobao = "2".equals(r.param("from_type"));
            List<Map<String, Object>> found = r.store.where("mall_goods", g ->
                    (taobao ? "2" : "1").equals(str(g.get("goods_type"))) && str(g.get("name")).contains(keyword));
            sortGoods(found, r.param("sort"), "1".equals(r.param("is_desc")));
            List<Map<String, Object>> page = goodsRows(r, Store.page(found, r.intParam("limit", 0) + 1, PAGE));
            return map(taobao ? "tb_goods_list" : "xm_goods_list", page, taobao ? "xm_goods_list" : "tb_goods_list", new ArrayList<>());
        });
        s.route("api/categorygoods", r -> {
            String cat = r.param("cid");
            Map<String, Object> c = r.store.find("mall_categories", "id", cat);
            List<Map<String, Object>> found = r.store.where("mall_goods", g -> cat == null || cat.equals(str(g.get("cat_id")))
                    || (c != null && Store.same(c.get("id"), parentOf(r.store, g.get("cat_id")))));
            sortGoods(found, r.param("sort"), "1".equals(r.param("way")));
            List<Object> siblings = new ArrayList<>();
            for (Map<String, Object> x : r.store.where("mall_categories", x -> c != null && Store.same(x.get("pid"), c.get("pid")))) {
                siblings.add(map("cid", x.get("id"), "title", x.get("title")));
            }
            return map("cate_title", c == null ? "" : c.get("title"), "cate_list", siblings,
                    "goods_list", goodsRows(r, Store.page(found, r.intParam("limit", 0) + 1, PAGE)));
        });

        // ---- goods detail, specs, share
        s.route("api/goodsdetails", r -> goodsDetail(goods(r, r.require("id"))));
        s.route("api/sku", r -> {
            Map<String, Object> g = goods(r, r.require("goods_id"));
            Map<String, Object> sku = goodsDetail(g);
            sku.put("goods_img", g.get("goods_img"));
            sku.put("num", "1");
            // the goods' spec groups (each with its values as "level") and its spec goods (one a combination of values)
            sku.put("goods_spec", r.store.where("mall_specs", x -> Store.same(x.get("goods_id"), g.get("id"))));
            sku.put("spec_goods_ids", r.store.where("mall_spec_goods", x -> Store.same(x.get("goods_id"), g.get("id"))));
            return sku;
        });
        s.route("api/appgoods_share", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = goods(r, r.require("goods_id"));
            return map("company_logo", "", "qrcode", "http://127.0.0.1/goods/" + g.get("id") + "?code=" + str(u.get("invite_code")), "qrcode_logo", "",
                    "user_info", map("is_open_service", str(u.get("service_expire")).isEmpty() ? "0" : "1", "invite_code", str(u.get("invite_code")),
                            "estimated_earnings", "0.00"),
                    "goods_info", map("id", num(g.get("id")), "name", g.get("name"), "price", g.get("price"), "marker_price", g.get("total_price"),
                            "cover", g.get("goods_img"), "coupon_tag", str(g.get("coupon_tag")), "goods_type_tag", str(g.get("goods_type_tag")),
                            "share_fee", "0.00", "word_of_command", "【" + g.get("name") + "】"));
        });

        s.route("api/supplierindex", r -> {
            String sid = r.require("supplier_id");
            List<Map<String, Object>> goods = r.store.where("mall_goods", g -> Store.same(g.get("supplier_id"), sid));
            if (goods.isEmpty()) {
                throw new Fail("1004", "供应商不存在");
            }
            sortGoods(goods, r.param("sort"), "1".equals(r.param("way")));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : Store.page(goods, r.intParam("page", 1), PAGE)) {
                list.add(map("id", g.get("id"), "name", g.get("name"), "goods_img", g.get("goods_img"), "sales_volume", g.get("sales_volume"),
                        "is_seckill", "0", "membership_price", g.get("membership_price"), "some_platform_price", g.get("some_platform_price"),
                        "had_discount", g.get("had_discount")));
            }
            return map("name", goods.get(0).get("supplier_name"), "logo_img", "", "deliver_time", "48小时内发货",
                    "goods_number", String.valueOf(goods.size()), "supplier_goods_list", list);
        });
        s.route("api/appgoods_taobaogoodsinfo", r -> {
            Map<String, Object> g = goods(r, r.require("goods_id"));
            if (!"2".equals(str(g.get("goods_type")))) {
                throw new Fail("1004", "不是淘宝商品");
            }
            List<Object> like = new ArrayList<>();
            for (Map<String, Object> x : r.store.where("mall_goods", x -> !Store.same(x.get("id"), g.get("id")))) {
                like.add(map("id", x.get("id"), "name", x.get("name"), "price", x.get("price"), "total_price", x.get("total_price"),
                        "sales_volume", x.get("sales_volume"), "cover", x.get("goods_img"), "goods_type", num(x.get("goods_type")),
                        "goods_type_tag", "", "profit_tag", "", "coupon_tag", "", "item_url", ""));
            }
            return map("goodsInfo", map("id", num(g.get("id")), "name", g.get("name"), "price", g.get("price"), "market_price", g.get("total_price"),
                            "sales_volume", g.get("sales_volume"), "provcity", "浙江 杭州", "item_url", "http://127.0.0.1/tb/" + g.get("id"),
                            "buy_fee", "", "share_fee", "", "estimated_earnings", "", "goods_type_tag", ""),
                    "goods_images", List.of(str(g.get("goods_img"))), "goods_imgs", new ArrayList<>(), "guess_like", like,
                    "is_open_service", 0, "open_service_fee", "", "rebate_rule", "", "reminder", "",
                    "shop_info", map("name", g.get("supplier_name"), "cover", "", "shop_url", "http://127.0.0.1/tbshop/" + g.get("supplier_id")),
                    "share_info", map("share_title", g.get("name"), "share_img", "", "share_url", "http://127.0.0.1/tb/" + g.get("id")));
        });
        s.route("api/writerefundinfo", r -> {
            Map<String, Object> o = myOrder(r);
            Map<String, Object> a = r.store.find("mall_services", "order_id", o.get("id"));
            if (a == null) {
                throw new Fail("1004", "没有退换货申请");
            }
            if (r.param("express_no") != null) {
                // second step: the buyer sends the goods back and enters the carrier and number
                a.put("express_id", r.require("express_id"));
                a.put("express_no", r.require("express_no"));
                return null;
            }
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : items(o)) {
                goods.add(map("goods_id", g.get("goods_id"), "name", g.get("name"), "price", g.get("price"), "total_price", g.get("total_price"),
                        "num", g.get("num"), "img_url", g.get("img_url"), "spec_name", ""));
            }
            return map("order_service_data", map("sid", "1", "supplier_name", o.get("supplier_name"), "goods_num", String.valueOf(goods.size()),
                            "status", o.get("order_status"), "status_name", o.get("status"), "shipping_fee", o.get("shipping_fee"), "goods_list", goods),
                    "apply_info", map("order_apply_id", a.get("id"), "type", a.get("type"), "type_name", "1".equals(str(a.get("type"))) ? "退货退款" : "换货",
                            "reason", a.get("reason"), "created_at", a.get("created_at"), "updated_at", a.get("created_at"), "imgs", pictureRows(a)),
                    "express", expresses(r, a),
                    "express_no", str(a.get("express_no")));
        });

        // ---- cart
        s.route("api/updatecart", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> g = goods(r, r.require("goods_id"));
            int delta = r.intParam("num", 0);
            String spec = r.param("spec_goods_id") == null ? "" : r.param("spec_goods_id");
            Map<String, Object> row = null;
            for (Map<String, Object> c : mine(r, "mall_cart", u)) {
                if (Store.same(c.get("goods_id"), g.get("id")) && spec.equals(str(c.get("spec_goods_id")))) {
                    row = c;
                }
            }
            int num = (row == null ? 0 : num(row.get("num"))) + delta;
            if (num > num(g.get("stock"))) {
                throw new Fail("1002", "库存不足");
            }
            if (row == null && num > 0) {
                row = r.store.insert("mall_cart", map("user_id", u.get("id"), "goods_id", g.get("id"), "spec_goods_id", spec, "num", String.valueOf(num)));
            } else if (row != null && num <= 0) {
                r.store.table("mall_cart").remove(row);
            } else if (row != null) {
                row.put("num", String.valueOf(num));
            }
            return map("num", String.valueOf(Math.max(num, 0)));
        });
        s.route("api/cartlist", r -> {
            Map<String, Object> u = r.user();
            Map<String, Map<String, Object>> bySupplier = new LinkedHashMap<>();
            for (Map<String, Object> c : mine(r, "mall_cart", u)) {
                Map<String, Object> g = r.store.find("mall_goods", "id", c.get("goods_id"));
                if (g == null) {
                    continue;
                }
                Map<String, Object> sup = bySupplier.computeIfAbsent(str(g.get("supplier_id")), k -> map(
                        "supplier_id", g.get("supplier_id"), "supplier_name", g.get("supplier_name"), "goods", new ArrayList<>()));
                goodsList(sup).add(map("id", c.get("id"), "goods_id", g.get("id"), "name", g.get("name"), "url", g.get("goods_img"),
                        "shop_price", g.get("price"), "market_price", g.get("total_price"), "num", c.get("num"),
                        "spec_goods_id", c.get("spec_goods_id"), "commission_price", "0.00", "status", "1",
                        "is_seckill", "0", "surplus_time", 0, "seckill_state", "0", "goods_status", "0",
                        "store_count", str(g.get("stock")), "spec_name_list", specNames(r, c.get("spec_goods_id"))));
            }
            List<Object> guess = new ArrayList<>();
            for (Map<String, Object> g : r.store.table("mall_goods")) {
                guess.add(map("id", g.get("id"), "name", g.get("name"), "shop_price", g.get("price"), "market_price", g.get("total_price"),
                        "sales_volume", g.get("sales_volume"), "start_sales_volume", g.get("sales_volume"), "user_fee", "0.00",
                        "url", g.get("goods_img"), "is_seckill", "0", "membership_price", g.get("membership_price"),
                        "some_platform_price", g.get("some_platform_price"), "had_discount", g.get("had_discount")));
            }
            return map("goodsListCard", new ArrayList<>(bySupplier.values()), "guessLike", guess);
        });
        s.route("api/reelectcart", r -> {
            Map<String, Object> u = r.user();
            String old = r.param("old_spec_goods_id") == null ? "" : r.param("old_spec_goods_id");
            for (Map<String, Object> c : mine(r, "mall_cart", u)) {
                if (Store.same(c.get("goods_id"), r.require("goods_id")) && old.equals(str(c.get("spec_goods_id")))) {
                    c.put("spec_goods_id", r.param("spec_goods_id") == null ? "" : r.param("spec_goods_id"));
                    c.put("num", String.valueOf(Math.max(1, r.intParam("num", num(c.get("num"))))));
                    return null;
                }
            }
            throw new Fail("1004", "购物车中没有该商品");
        });
        s.route("api/delcart", r -> {
            Map<String, Object> u = r.user();
            for (String id : split(r.require("id"))) {
                Map<String, Object> c = r.store.find("mall_cart", "id", id);
                if (c != null && Store.same(c.get("user_id"), u.get("id"))) {
                    r.store.table("mall_cart").remove(c);
                }
            }
            return null;
        });
        s.route("api/checkgoodsbuy", r -> {
            r.user();
            List<String> ids = split(r.require("goods_ids"));
            List<String> nums = split(r.param("goods_num"));
            for (int i = 0; i < ids.size(); i++) {
                Map<String, Object> g = goods(r, ids.get(i));
                if (i < nums.size() && num(nums.get(i)) > num(g.get("stock"))) {
                    throw new Fail("1002", g.get("name") + " 库存不足");
                }
            }
            return null;
        });

        // ---- confirm order, add order, pay switch
        s.route("api/confirmorder", MallRoutes::confirmOrder);
        s.route("api/addorder", MallRoutes::addOrder);
        s.route("api/checkpayswitch", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"appalipay", "appguofubaoalipay", "appchangpay", "appyinfubaowechatpay", "appfuiou", "repeatpay"}) {
                m.put(k, "0");
                m.put(k + "_img", "");
                m.put(k + "_operation", "");
            }
            m.put("is_bank_mobile", "1");
            m.put("RealName", str(u.get("certification")).isEmpty() ? "0" : str(u.get("certification")));
            m.put("Personal", "1");
            m.put("BankCard", "1");
            m.put("user_money", money(u.get("balance")));
            return m;
        });

        // ---- orders
        s.route("api/ordergoodslist", r -> {
            Map<String, Object> u = r.user();
            // the tabs' types and the order states they hold: 1 unpaid (0), 3 paid (2), 6 shipped (5), 7 received (6),
            // 2 closed (1), -1 refund and after-sales (7 to 12); 0 or none: all
            String type = r.param("type") == null ? "0" : r.param("type");
            Map<String, String> states = Map.of("1", "0", "3", "2", "6", "5", "7", "6", "2", "1");
            List<Map<String, Object>> rows = r.store.where("mall_orders", o -> Store.same(o.get("user_id"), u.get("id"))
                    && ("0".equals(type) || type.isEmpty()
                    || ("-1".equals(type) ? num(o.get("order_status")) >= 7 && num(o.get("order_status")) <= 12
                    : str(o.get("order_status")).equals(states.get(type)))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : Store.page(rows, r.intParam("limit", 0) + 1, PAGE)) {
                out.add(orderRow(o));
            }
            return map("order_list", out);
        });
        s.route("api/ordergoodsinfo", r -> {
            Map<String, Object> o = myOrder(r);
            Map<String, Object> row = orderRow(o);
            List<Object> progress = new ArrayList<>();
            progress.add(map("key", "订单编号", "value", o.get("order_sn"), "according", "0", "type", "0", "message", ""));
            progress.add(map("key", "下单时间", "value", o.get("created_at"), "according", "0", "type", "0", "message", ""));
            Map<String, Object> info = map("goods_list", row.get("goods"), "progress_order_msg", progress,
                    "order_id", o.get("id"), "status", o.get("order_status"), "order_sn", o.get("order_sn"), "goods_num", row.get("goods_num"),
                    "order_price", o.get("amount"), "shipping_fee", o.get("shipping_fee"), "pay_amount", o.get("pay_amount"),
                    "consignee", o.get("consignee"), "supp_address", o.get("address"), "mobile", o.get("mobile"), "status_name", o.get("status"),
                    "logistic_company", o.get("logistic_company"), "sid", "1", "supplier_name", o.get("supplier_name"),
                    "total_commission_price", "0.00", "price_status", "0", "seller_note", "", "seller_note_updatetime", "",
                    "goods_weight", "0", "is_service_over", "0", "can_order_back", row.get("can_order_back"), "coupon_discount", "0.00");
            return map("order_goods_info", info);
        });
        s.route("api/cancelordergoods", r -> {
            Map<String, Object> o = myOrder(r);
            if (!"0".equals(str(o.get("order_status")))) {
                throw new Fail("1003", "订单当前状态不能取消");
            }
            o.put("order_status", "1");
            o.put("status", "已关闭");
            return null;
        });
        s.route("api/confirmordergoods", r -> {
            Map<String, Object> o = myOrder(r);
            if (!"5".equals(str(o.get("order_status")))) {
                throw new Fail("1003", "订单未发货");
            }
            o.put("order_status", "6");
            o.put("status", "已完成");
            return null;
        });
        s.route("api/orderrefund", r -> {
            Map<String, Object> o = myOrder(r);
            if (!"2".equals(str(o.get("order_status")))) {
                throw new Fail("1003", "只有已付款未发货的订单可以申请退款");
            }
            r.require("reason");
            o.put("order_status", "7");
            o.put("status", "退款中");
            return null;
        });
        s.route("api/viewlogistics", r -> {
            Map<String, Object> o = myOrder(r);
            List<Object> progress = new ArrayList<>();
            for (Map<String, Object> p : r.store.where("mall_logistics", l -> Store.same(l.get("order_id"), o.get("id")))) {
                progress.add(map("time", p.get("time"), "context", p.get("context")));
            }
            return map("supplier_name", str(o.get("logistic_company")), "supplier_code", str(o.get("invoice_no")),
                    "supplier_img", "", "supplier_progress", progress, "updateTime", "0");
        });
        s.route("api/applyreason", r -> {
            r.user();
            Map<String, Object> a = r.store.find("mall_services", "id", r.require("apply_id"));
            if (a == null) {
                throw new Fail("1004", "申请不存在");
            }
            return map("apply_reason", map("reason", a.get("reason"), "imgs", pictureRows(a)));
        });
        s.route("api/orderservice", r -> {
            Map<String, Object> o = myOrder(r);
            List<Object> goods = new ArrayList<>();
            int count = 0;
            for (Map<String, Object> g : items(o)) {
                count += num(g.get("num"));
                goods.add(map("goods_id", g.get("goods_id"), "name", g.get("name"), "price", g.get("price"), "total_price", g.get("total_price"),
                        "num", g.get("num"), "img_url", g.get("img_url"), "spec_name", ""));
            }
            // "service_type": the services the order can still ask for (1 return and refund, 2 exchange)
            return map("order_service_data", map("sid", "1", "supplier_name", o.get("supplier_name"), "goods_num", String.valueOf(count),
                    "status", o.get("order_status"), "status_name", o.get("status"), "goods_list", goods,
                    "service_type", List.of(map("type", "1", "name", "退货退款"), map("type", "2", "name", "换货"))));
        });
        s.route("api/saveorderservice", r -> {
            Map<String, Object> o = myOrder(r);
            String type = r.require("type");
            String reason = r.require("reason");
            // "file": a JSON array of the pictures, each Base64 text
            List<String> pictures = jsonList(r.param("file"));
            Map<String, Object> a = r.store.insert("mall_services", map("order_id", o.get("id"), "user_id", o.get("user_id"),
                    "type", type, "reason", reason, "imgs", pictures, "created_at", now()));
            o.put("order_status", "8");
            o.put("status", "售后中");
            return map("apply_id", a.get("id"));
        });

        // ---- addresses
        s.route("api/addresslist", r -> {
            Map<String, Object> u = r.user();
            if ("1".equals(r.param("type")) && r.param("id") != null) {
                // type 1: set the given address as default
                for (Map<String, Object> a : mine(r, "mall_addresses", u)) {
                    a.put("is_default", Store.same(a.get("id"), r.param("id")) ? "1" : "0");
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : mine(r, "mall_addresses", u)) {
                out.add(addressRow(a));
            }
            return map("address_list", out);
        });
        s.route("api/addaddress", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = r.store.insert("mall_addresses", addressFields(r, map("user_id", u.get("id"))));
            if (mine(r, "mall_addresses", u).size() == 1) {
                a.put("is_default", "1");
            }
            return map("id", a.get("id"), "con", a.get("consignee"), "mob", a.get("mobile"), "province", a.get("province"),
                    "city", a.get("city"), "area", a.get("area"), "address", a.get("address"));
        });
        s.route("api/editaddress", r -> {
            Map<String, Object> a = myAddress(r, r.require("id"));
            addressFields(r, a);
            return map("id", a.get("id"), "con", a.get("consignee"), "mob", a.get("mobile"), "province", a.get("province"),
                    "city", a.get("city"), "area", a.get("area"), "address", a.get("address"));
        });
        s.route("api/deladdress", r -> {
            r.store.table("mall_addresses").remove(myAddress(r, r.require("id")));
            return null;
        });

        // ---- league and distribution
        s.route("api/cooperation", r -> map("page", r.store.table("mall_cooperation")));
        s.route("api/myorder", r -> {
            Map<String, Object> u = r.user();
            // the app's tab code names the stored order states (see SHOP_ORDER_TABS; -1: all)
            String tab = r.param("status") == null || r.param("status").isEmpty() ? "-1" : r.param("status");
            if (!SHOP_ORDER_TABS.containsKey(tab)) {
                throw new Fail("1001", "订单状态有误");
            }
            List<String> states = SHOP_ORDER_TABS.get(tab);
            List<Map<String, Object>> rows = r.store.where("league_orders", o -> Store.same(o.get("shop_user_id"), u.get("id"))
                    && (states.isEmpty() || states.contains(str(o.get("order_status")))));
            return map("myOrder", Store.page(rows, r.intParam("limit", 0) + 1, PAGE));
        });
        s.route("api/myorderinfo", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = r.store.find("league_orders", "id", r.require("order_id"));
            if (o == null || !Store.same(o.get("shop_user_id"), u.get("id"))) {
                throw new Fail("1004", "订单不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>(o);
            Map<String, Object> g = r.store.find("mall_goods", "id", o.get("goods_id"));
            m.put("order_goods", List.of(map("id", o.get("goods_id"), "name", g == null ? "" : g.get("name"),
                    "shop_price", g == null ? "" : g.get("price"), "qty", "1", "user_fee", o.get("user_fee"), "img", g == null ? "" : g.get("goods_img"))));
            return m;
        });
        s.route("api/myleague", r -> {
            Map<String, Object> shop = myShop(r);
            Map<String, Object> u = r.user();
            List<Map<String, Object>> orders = r.store.where("league_orders", o -> Store.same(o.get("shop_user_id"), u.get("id")));
            List<Object> byStatus = new ArrayList<>();
            // the tabs of the first four order states, by the code the app's order screen takes
            String[] names = {"待付款", "待发货", "已发货", "已完成"};
            String[] tabs = {"0", "2", "5", "6"};
            for (int i = 0; i < tabs.length; i++) {
                List<String> states = SHOP_ORDER_TABS.get(tabs[i]);
                byStatus.add(map("status", num(tabs[i]), "status_name", names[i], "icon", "",
                        "status_num", (int) orders.stream().filter(o -> states.contains(str(o.get("order_status")))).count()));
            }
            // the leagues in force, the paid league subsidies and what the invited friends' leagues earned
            List<Map<String, Object>> recs = mine(r, "league_records", u);
            BigDecimal fees = BigDecimal.ZERO;
            BigDecimal subsidy = BigDecimal.ZERO;
            boolean in = false;
            for (Map<String, Object> rec : recs) {
                subsidy = subsidy.add(new BigDecimal(money(rec.get("profit_payed"))));
                if ("1".equals(str(rec.get("status")))) {
                    fees = fees.add(new BigDecimal(money(rec.get("initial_fee"))));
                    in = true;
                }
            }
            for (Map<String, Object> p : mine(r, "preorder_records", u)) {
                fees = fees.add(new BigDecimal(money(p.get("amount"))));
            }
            BigDecimal[] friends = friendProfits(r, u);
            return map("is_investment", in ? 1 : 0, "is_show_league_tab", 1, "shop_status", in ? 1 : 0, "shop_status_msg", in ? "营业中" : "已结束",
                    "shop_count", map("goods_num", shopGoods(r, u).size(), "page_views", num(shop.get("shop_pv")), "orders_num", orders.size()),
                    "shop_share_sum", "0", "product_view_num", str(shop.get("shop_pv")), "userAllReward", shopReward(orders),
                    "userAllSubsidy", subsidy.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "userAllInitialFee", fees.setScale(2, RoundingMode.HALF_UP).toPlainString(), "shop_orders", byStatus,
                    "investment_detail", map("profit_payed", friends[0].toPlainString(), "profit_waited", friends[1].toPlainString()));
        });
        s.route("api/setshop", MallRoutes::shopInfo);
        s.route("api/myshop", MallRoutes::shopInfo);
        s.route("api/updshopname", r -> {
            String name = r.require("shop_name").trim();
            if (name.length() > 20) {
                throw new Fail("1008", "店铺名称不能超过20个字");
            }
            myShop(r).put("shop_name", name);
            return null;
        });
        s.route("api/user_shop", r -> {
            Map<String, Object> shop = myShop(r);
            Map<String, Object> u = r.user();
            List<Object> goods = new ArrayList<>();
            Map<String, Map<String, Object>> leagues = new LinkedHashMap<>();
            for (Map<String, Object> sg : shopGoods(r, u)) {
                Map<String, Object> g = r.store.find("mall_goods", "id", sg.get("goods_id"));
                if (g == null) {
                    continue;
                }
                goods.add(map("id", g.get("id"), "url_img", g.get("goods_img"), "name", g.get("name"), "state", "1", "state_msg", "在售",
                        "goods_link", str(shop.get("shop_link")) + "/" + g.get("id"), "shop_price", g.get("price"), "profit_price", "0.00",
                        "userFee", "0.00", "views", str(shop.get("shop_pv")), "sales", g.get("sales_volume"), "selfPrice", g.get("price"),
                        "salesPrice", g.get("total_price")));
                Map<String, Object> c = r.store.find("mall_categories", "id", g.get("cat_id"));
                if (c != null) {
                    Map<String, Object> l = leagues.computeIfAbsent(str(c.get("id")), k -> map("id", c.get("id"), "name", c.get("title"),
                            "goods_count", "0", "goods_count_desc", "", "sales", "0", "views", str(shop.get("shop_pv"))));
                    l.put("goods_count", String.valueOf(num(l.get("goods_count")) + 1));
                }
            }
            return map("league_list", new ArrayList<>(leagues.values()), "goods", Store.page(goods, r.intParam("page", 1), PAGE),
                    "share_info", map("is_show_share", 1, "is_show_set", 1, "share_link", shop.get("shop_link"), "share_icon", "",
                            "share_content", shop.get("shop_name"), "share_title", shop.get("shop_name")));
        });
        s.route("api/shop_share", r -> {
            Map<String, Object> shop = myShop(r);
            return map("share_link", shop.get("shop_link"), "share_title", shop.get("shop_name"), "share_content", shop.get("shop_name"),
                    "share_icon", "", "share_img", "");
        });
        s.route("api/leaguesingle", r -> {
            // the goods of the user's shop, one row a goods (cate_id narrows them to a category)
            Map<String, Object> shop = myShop(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sg : shopGoods(r, r.user())) {
                Map<String, Object> g = r.store.find("mall_goods", "id", sg.get("goods_id"));
                if (g == null || (r.param("cate_id") != null && !Store.same(g.get("cat_id"), r.param("cate_id")))) {
                    continue;
                }
                out.add(map("league_id", sg.get("id"), "goods_name", g.get("name"), "cover", g.get("goods_img"), "shop_price", g.get("price"),
                        "self_price", g.get("price"), "league_price", g.get("price"), "sale_price", g.get("total_price"),
                        "sale_num", g.get("stock"), "user_fee", "0.00", "view_num", str(shop.get("shop_pv")), "is_new_league", "0"));
            }
            return Store.page(out, r.intParam("page", 1), PAGE);
        });
        // ---- page views of the shop: the visits to its goods (league_views), by category and by goods
        s.route("league/myLeagueCatagoryViewList", r -> {
            Map<String, Object> u = r.user();
            myShop(r);
            Map<String, Map<String, Object>> cats = new LinkedHashMap<>();
            for (Map<String, Object> sg : shopGoods(r, u)) {
                Map<String, Object> g = r.store.find("mall_goods", "id", sg.get("goods_id"));
                Map<String, Object> c = g == null ? null : r.store.find("mall_categories", "id", g.get("cat_id"));
                if (c == null) {
                    continue;
                }
                Map<String, Object> row = cats.computeIfAbsent(str(c.get("id")), k -> map("cate_id", str(c.get("id")), "cate_name", c.get("title"),
                        "league_id", str(c.get("id")), "goods_num", "0", "sale_num", "0", "view_num", "0"));
                row.put("goods_num", String.valueOf(num(row.get("goods_num")) + 1));
                row.put("sale_num", String.valueOf(num(row.get("sale_num")) + goodsSales(r, u, g.get("id"))));
                row.put("view_num", String.valueOf(num(row.get("view_num")) + goodsViews(r, u, g.get("id"))));
            }
            return map("list", Store.page(new ArrayList<>(cats.values()), r.intParam("page", 1), PAGE));
        });
        s.route("league/myLeagueProductViewList", r -> {
            Map<String, Object> u = r.user();
            myShop(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> sg : shopGoods(r, u)) {
                Map<String, Object> g = r.store.find("mall_goods", "id", sg.get("goods_id"));
                if (g != null) {
                    out.add(map("league_id", str(sg.get("id")), "goods_name", g.get("name"), "cover", g.get("goods_img"), "shop_price", g.get("price"),
                            "self_price", g.get("price"), "league_price", g.get("price"), "user_fee", "0.00", "is_new_league", "1",
                            "sale_num", String.valueOf(goodsSales(r, u, g.get("id"))), "view_num", String.valueOf(goodsViews(r, u, g.get("id")))));
                }
            }
            return Store.page(out, r.intParam("page", 1), PAGE);
        });
        s.route("api/hotshopgoods", r -> map("hotShopGoods", shopGoodsRows(r, "is_hot")));
        s.route("api/topshopgoods", r -> map("topShopGoods", shopGoodsRows(r, "is_recommend")));
        s.route("api/delsetgoods", r -> {
            // type 1: off the recommended goods, type 2: off the hot goods
            String flag = "1".equals(r.require("type")) ? "is_recommend" : "is_hot";
            for (Map<String, Object> sg : shopGoods(r, r.user())) {
                if (Store.same(sg.get("goods_id"), r.require("goods_id"))) {
                    sg.put(flag, "2");
                    return null;
                }
            }
            throw new Fail("1004", "商品不在店铺中");
        });
        s.route("api/setshopgoods", r -> {
            Map<String, Object> u = r.user();
            String keyword = r.param("keyword") == null ? "" : r.param("keyword");
            List<Map<String, Object>> found = r.store.where("mall_goods", g -> "1".equals(str(g.get("goods_type"))) && str(g.get("name")).contains(keyword));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : Store.page(found, r.intParam("limit", 0) + 1, PAGE)) {
                Map<String, Object> sg = null;
                for (Map<String, Object> x : shopGoods(r, u)) {
                    if (Store.same(x.get("goods_id"), g.get("id"))) {
                        sg = x;
                    }
                }
                out.add(map("id", g.get("id"), "name", g.get("name"), "img", g.get("goods_img"), "link", "", "shop_price", g.get("price"),
                        "profit_price", "0.00", "is_hot", sg == null ? "2" : sg.get("is_hot"), "is_recommend", sg == null ? "2" : sg.get("is_recommend")));
            }
            return map("shopGoods", out);
        });
        s.route("api/postsetshopgoods", r -> {
            Map<String, Object> u = r.user();
            Map<String, List<String>> msg;
            try {
                msg = new Gson().fromJson(r.require("message"), new TypeToken<Map<String, List<String>>>() { }.getType());
            } catch (RuntimeException e) {
                throw new Fail("1001", "参数格式有误");
            }
            List<String> ids = msg.get("goods_ids");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                goods(r, ids.get(i));
                Map<String, Object> sg = null;
                for (Map<String, Object> x : shopGoods(r, u)) {
                    if (Store.same(x.get("goods_id"), ids.get(i))) {
                        sg = x;
                    }
                }
                if (sg == null) {
                    sg = r.store.insert("league_shop_goods", map("user_id", u.get("id"), "goods_id", ids.get(i)));
                }
                sg.put("is_hot", msg.get("hot").get(i));
                sg.put("is_recommend", msg.get("recommend").get(i));
            }
            return null;
        });
        s.route("api/savecooperation", r -> {
            for (String k : new String[]{"type", "contact_name", "contact_phone", "code"}) {
                r.require(k);
            }
            Map<String, Object> row = new LinkedHashMap<>(r.params);
            row.put("created_at", now());
            return map("id", r.store.insert("mall_cooperation_applies", row).get("id"));
        });

        // ---- category and single-goods leagues: lists, join (paid from the balance), records and their actions
        s.route("api/leaguelist", r -> {
            // status 1: the user has joined the category
            Map<String, Object> u = r.store.userByToken(r.param("token"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : r.store.table("league_categories")) {
                Map<String, Object> m = new LinkedHashMap<>(l);
                m.put("status", u != null && joined(r, u, "cate", l.get("id")) ? 1 : 0);
                m.put("is_hidden", 0);
                m.put("level", new ArrayList<>());
                out.add(m);
            }
            return out;
        });
        s.route("api/leagueproduct", r -> {
            Map<String, Object> u = r.store.userByToken(r.param("token"));
            String kw = r.param("keywords") == null ? "" : r.param("keywords");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : Store.page(r.store.where("league_products", l -> str(l.get("name")).contains(kw)), r.intParam("limit", 0) + 1, PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>(l);
                m.put("is_join", u != null && joined(r, u, "product", l.get("id")) ? "1" : "0");
                out.add(m);
            }
            return out;
        });
        s.route("api/leaguecatagoryinfo", r -> leagueInfo(r, "cate"));
        s.route("api/leagueproductinfo", r -> leagueInfo(r, "product"));
        s.route("api/leaguepost", r -> {
            Map<String, Object> u = r.user();
            String kind = "2".equals(r.param("type")) ? "product" : "cate";
            Map<String, Object> l = r.store.find("product".equals(kind) ? "league_products" : "league_categories", "id", r.require("id"));
            Map<String, Object> plan = r.store.find("league_plans", "id", r.require("plans_id"));
            if (l == null || plan == null || !Store.same(plan.get("league_id"), l.get("id"))) {
                throw new Fail("1004", "加盟或方案不存在");
            }
            if (!str(u.get("pay_password")).equals(r.require("passwd"))) {
                throw new Fail("1005", "支付密码错误");
            }
            if (joined(r, u, kind, l.get("id"))) {
                throw new Fail("1010", "您已加盟");
            }
            BigDecimal fee = new BigDecimal(money(l.get("initial_fee")));
            BigDecimal balance = new BigDecimal(money(u.get("balance")));
            if (balance.compareTo(fee) < 0) {
                throw new Fail("1007", "余额不足");
            }
            u.put("balance", balance.subtract(fee).setScale(2, RoundingMode.HALF_UP).toPlainString());
            Map<String, Object> rec = r.store.insert("league_records", map("user_id", u.get("id"), "kind", kind, "league_id", l.get("id"),
                    "league_name", l.get("name"), "plans_id", plan.get("id"), "initial_fee", fee.toPlainString(), "status", "1",
                    "sign", "0", "share", "0", "fix", "0", "created_at", now(), "ended_at", "", "is_new_league", "1"));
            // a new member's shop opens with the first league
            if (r.store.find("league_shops", "user_id", u.get("id")) == null) {
                r.store.insert("league_shops", map("user_id", u.get("id"), "shop_name", str(u.get("nickname")) + "的小店",
                        "shop_link", "http://127.0.0.1/shop/" + u.get("id"), "shop_pv", "0"));
            }
            return map("id", rec.get("id"));
        });
        s.route("api/productlist", r -> map("myCatagoryList", new ArrayList<>(), "myproductList", leagueRecords(r, "product")));
        s.route("api/myleaguedeail", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> rec = myRecord(r);
            boolean cate = "cate".equals(rec.get("kind"));
            boolean in = "1".equals(str(rec.get("status")));
            Map<String, Object> l = r.store.find(cate ? "league_categories" : "league_products", "id", rec.get("league_id"));
            Map<String, Object> plan = r.store.find("league_plans", "id", rec.get("plans_id"));
            Map<String, Object> shop = r.store.find("league_shops", "user_id", u.get("id"));
            String goodsId = cate || l == null ? "" : str(l.get("goods_id"));
            // the tasks of the plan: sign in, share (the shop or the goods), decorate the shop (category leagues), and its sales
            List<Object> tasks = new ArrayList<>();
            tasks.add(task("1", "签到一次", rec.get("sign")));
            tasks.add(task("2", cate ? "分享一次您的店铺" : "分享一次您的商品", rec.get("share")));
            if (cate) {
                tasks.add(task("3", "装修一次您的店铺", rec.get("fix")));
            }
            List<Object> plans = new ArrayList<>();
            List<Object> reward = new ArrayList<>();
            int sold = (int) r.store.where("league_orders", o -> Store.same(o.get("shop_user_id"), u.get("id"))
                    && "4".equals(str(o.get("order_status"))) && (cate || Store.same(o.get("goods_id"), goodsId))).size();
            if (plan != null) {
                plans.add(map("id", plan.get("id"), "name", plan.get("name"), "total_ratio", plan.get("total_ratio"), "period", plan.get("period"),
                        "num", plan.get("num"), "penal_ratio", plan.get("penal_ratio")));
                reward.add(task("4", "成功销售" + num(plan.get("num")) + "件您加盟的商品", sold >= num(plan.get("num")) ? "1" : "0"));
            }
            // a single-goods league can turn into another single-goods league the user has not joined
            boolean canTurn = in && r.store.table("league_products").stream().anyMatch(p -> (cate || !Store.same(p.get("id"), rec.get("league_id")))
                    && !joined(r, u, "product", p.get("id")));
            String link = shop == null ? "" : str(shop.get("shop_link"));
            Map<String, Object> share = map("is_show_share", 1, "is_show_set", 0, "share_link", cate ? link : link + "/" + goodsId,
                    "share_icon", "", "share_content", rec.get("league_name"), "share_title", rec.get("league_name"),
                    "xcx_img", "", "xcx_path", "pages/shop/index?id=" + u.get("id"), "xcx_userName", "", "xcx_title", rec.get("league_name"));
            return map("id", num(rec.get("id")), "code", "JM" + rec.get("id"), "league_name", rec.get("league_name"),
                    "initial_fee", rec.get("initial_fee"), "profit_payed", money(rec.get("profit_payed")), "period", plan == null ? "" : plan.get("period"),
                    "created_at", rec.get("created_at"), "ended_at", rec.get("ended_at"), "penal_sum", penal(rec, plan).toPlainString(),
                    "status", num(rec.get("status")), "status_msg", in ? "加盟中" : "已退出",
                    "league_status", num(rec.get("status")), "sign", num(rec.get("sign")), "fix", num(rec.get("fix")),
                    "share_status", cate ? 1 : 0, "share_iscomplete", num(rec.get("share")), "shop_type", cate ? 1 : 2,
                    "share_link", share.get("share_link"), "out_msg", "", "period_blocked", "", "progress", "", "new_progress", "",
                    "detail", l == null ? "" : str(l.get("detail")), "notice", l == null ? "" : str(l.get("notice")),
                    "mobile_sale_detail", l == null ? "" : str(l.get("mobile_sale_detail")), "mobile_bz_notice", l == null ? "" : str(l.get("mobile_bz_notice")),
                    "join_contract", "", "extra_subsidy_rule_html", "", "note", "", "goods_spec_item_msg", "", "mobile_introduction", "",
                    "is_goods", cate ? "0" : "1", "goods_id", goodsId, "tid", cate ? num(l == null ? 0 : l.get("tid")) : num(goodsId),
                    "cate_goods_num", cate && l != null ? str(l.get("goods_num")) : "", "cate_goods_url", "", "zhongcao_url", "",
                    "is_according_task", "0", "is_sale_goods", !cate && sold > 0 ? 1 : 0, "is_sale_category_goods", cate && sold > 0 ? 1 : 0,
                    "league_rule_status", 0, "league_rule_status_msg", "", "can_turn_league", canTurn ? 1 : 0,
                    "league_plans_data", plans, "sale_league", new ArrayList<>(), "new_note", tasks, "reward_task", reward, "share_info", share);
        });
        s.route("api/mysignin", r -> {
            Map<String, Object> rec = myRecord(r);
            if ("1".equals(str(rec.get("sign")))) {
                throw new Fail("1011", "今天已签到");
            }
            rec.put("sign", "1");
            return null;
        });
        s.route("api/myshare", r -> {
            myRecord(r).put("share", "1");
            return null;
        });
        s.route("api/myfix", r -> {
            myRecord(r).put("fix", "1");
            return null;
        });
        s.route("api/myjoinout", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> rec = myRecord(r);
            if (!"1".equals(str(rec.get("status")))) {
                throw new Fail("1003", "该加盟已退出");
            }
            Map<String, Object> plan = r.store.find("league_plans", "id", rec.get("plans_id"));
            BigDecimal penal = penal(rec, plan);
            BigDecimal back = new BigDecimal(money(rec.get("initial_fee"))).subtract(penal);
            if ("2".equals(r.param("type"))) {
                // confirmed: the initial fee less the penalty goes back to the balance
                u.put("balance", new BigDecimal(money(u.get("balance"))).add(back).setScale(2, RoundingMode.HALF_UP).toPlainString());
                rec.put("status", "2");
                rec.put("ended_at", now());
                return null;
            }
            return map("money", back.setScale(2, RoundingMode.HALF_UP).toPlainString(), "penal_sum", penal.toPlainString(),
                    "penal_sum_ratio", plan == null ? "0" : str(plan.get("penal_ratio")));
        });

        // ---- preorders (the pay screens also ask whether fingerprint payment is set up: it is not)
        s.route("api/get_fingerprint_auth", r -> {
            r.user();
            return map("soter_set", "0", "soter_url", "");
        });
        s.route("api/leaguetablist", r -> {
            Map<String, Object> u = r.user();
            boolean cate = !r.store.where("league_records", l -> Store.same(l.get("user_id"), u.get("id")) && "cate".equals(l.get("kind"))).isEmpty();
            boolean goods = !r.store.where("league_records", l -> Store.same(l.get("user_id"), u.get("id")) && "product".equals(l.get("kind"))).isEmpty();
            return map("is_supply_league", 1, "is_cate_league", cate ? 1 : 0, "is_goods_league", goods ? 1 : 0);
        });
        s.route("api/leaguecatagoryinfosupply", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = r.store.find("preorder_channels", "id", r.param("id") == null || r.param("id").isEmpty() ? "1" : r.param("id"));
            if (c == null) {
                throw new Fail("1004", "预定频道不存在");
            }
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : r.store.where("preorder_goods", g -> Store.same(g.get("cate_id"), c.get("id")))) {
                if (r.param("goods_id") == null || "0".equals(r.param("goods_id")) || Store.same(g.get("goods_id"), r.param("goods_id"))) {
                    goods.add(g);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("cid", c.get("id"));
            m.put("balance", money(u.get("balance")));
            m.put("is_real_name", "1".equals(str(u.get("certification"))) ? "1" : "0");
            m.put("yp_goods", goods);
            m.put("league_plans_data", r.store.where("preorder_plans", p -> Store.same(p.get("cate_id"), c.get("id"))));
            return m;
        });
        s.route("api/getsupplyypcatelist", r -> {
            List<Object> cates = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("preorder_channels")) {
                cates.add(map("cate_id", str(c.get("id")), "cate_name", c.get("name")));
            }
            return map("cate_data", cates);
        });
        s.route("api/getsupplyypgoodslist", r -> {
            Map<String, Object> u = r.user();
            String cate = r.param("cate_id");
            String name = r.param("goods_name") == null ? "" : r.param("goods_name");
            List<Map<String, Object>> found = r.store.where("preorder_goods", g -> (cate == null || Store.same(g.get("cate_id"), cate))
                    && (r.param("brand_id") == null || Store.same(g.get("brand_id"), r.param("brand_id"))) && str(g.get("goods_name")).contains(name));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : Store.page(found, r.intParam("page", 1), Math.max(1, r.intParam("skip", PAGE)))) {
                Map<String, Object> m = new LinkedHashMap<>(g);
                boolean bought = !r.store.where("preorder_records", p -> Store.same(p.get("user_id"), u.get("id"))
                        && Store.same(p.get("goods_id"), g.get("goods_id"))).isEmpty();
                m.put("is_supply", bought ? 1 : 0);
                out.add(m);
            }
            return out;
        });
        s.route("api/myleaguecatagorylistsupply", r -> map("myCatagoryList", preorderRecords(r)));
        s.route("api/catagorylist", r -> map("myCatagoryList", r.param("preorder") == null ? leagueRecords(r, "cate") : preorderRecords(r),
                "myproductList", new ArrayList<>()));
        s.route("api/myleaguedeailsupply", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> rec = r.store.find("preorder_records", "id", r.require("id"));
            if (rec == null || !Store.same(rec.get("user_id"), u.get("id"))) {
                throw new Fail("1004", "记录不存在");
            }
            Map<String, Object> g = r.store.find("preorder_goods", "goods_id", rec.get("goods_id"));
            Map<String, Object> plan = r.store.find("preorder_plans", "id", rec.get("plans_id"));
            Map<String, Object> c = r.store.find("preorder_channels", "id", plan == null ? null : plan.get("cate_id"));
            // pick-up opens the plan's period (days) after the purchase and ends with the plan's pick_end (a stored preorder is a paid one)
            long pickAt = millis(rec.get("created_at")) + num(plan == null ? null : plan.get("period")) * 24 * 3600 * 1000L;
            boolean pick = plan != null && System.currentTimeMillis() >= pickAt && System.currentTimeMillis() <= millis(plan.get("pick_end"));
            return map("id", num(rec.get("id")), "code", "YD" + rec.get("id"), "league_name", c == null ? "" : c.get("name"),
                    "initial_fee", rec.get("amount"), "period", plan == null ? "" : plan.get("period"), "created_at", rec.get("created_at"),
                    "ended_at", plan == null ? "" : plan.get("pick_end"), "status", num(rec.get("status")), "status_msg", "预定中",
                    "league_status", 1, "profit_payed", "0.00", "penal_sum", "0.00", "share_link", "", "detail", c == null ? "" : c.get("detail"),
                    "notice", c == null ? "" : c.get("notice"), "league_plans_data", new ArrayList<>(), "sale_league", new ArrayList<>(),
                    "new_note", new ArrayList<>(), "reward_task", new ArrayList<>(), "is_goods", "0",
                    "share_info", map("is_show_share", 1, "is_show_set", 0, "share_link", "", "share_icon", "", "share_content", g == null ? "" : g.get("goods_name"),
                            "share_title", c == null ? "" : c.get("name"), "xcx_img", "", "xcx_path", "pages/preorder/detail?id=" + rec.get("id"),
                            "xcx_userName", "", "xcx_title", c == null ? "" : c.get("name")),
                    "preorder", map("yp_goods_name", g == null ? "" : g.get("goods_name"), "yp_sku_name", g == null ? "" : g.get("sku_spec"),
                            "yp_sku_no", g == null ? "" : g.get("sku_no"), "yp_spec_name", g == null ? "" : g.get("sku_spec"),
                            "yp_sku_price", g == null ? "" : g.get("sku_price"), "yp_sku_num", num(rec.get("goods_num")), "yp_sku_url", "",
                            "yp_pick_time", pickAt / 1000, "yp_pick_button", pick, "yp_pick_tip", ""));
        });
        s.route("api/leaguepostsupply", r -> {
            Map<String, Object> u = r.user();
            if (!str(u.get("pay_password")).equals(r.require("passwd"))) {
                throw new Fail("1005", "支付密码错误");
            }
            Map<String, Object> plan = r.store.find("preorder_plans", "id", r.require("plans_id"));
            Map<String, Object> g = r.store.find("preorder_goods", "goods_id", r.require("goods_id"));
            if (plan == null || g == null) {
                throw new Fail("1004", "方案或商品不存在");
            }
            int n = r.intParam("goods_num", 0);
            if (n < Math.max(1, num(g.get("sku_pre_num")))) {
                throw new Fail("1006", "数量低于起订量");
            }
            BigDecimal total = new BigDecimal(str(g.get("sku_price"))).multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.HALF_UP);
            // the channel's initial_fee_limit caps the amount of one preorder
            Map<String, Object> c = r.store.find("preorder_channels", "id", plan.get("cate_id"));
            BigDecimal limit = new BigDecimal(money(c == null ? null : c.get("initial_fee_limit")));
            if (limit.signum() > 0 && total.compareTo(limit) > 0) {
                throw new Fail("1006", "超出采购金额上限");
            }
            BigDecimal balance = new BigDecimal(money(u.get("balance")));
            if (balance.compareTo(total) < 0) {
                throw new Fail("1007", "余额不足");
            }
            u.put("balance", balance.subtract(total).setScale(2, RoundingMode.HALF_UP).toPlainString());
            Map<String, Object> rec = r.store.insert("preorder_records", map("user_id", u.get("id"), "plans_id", plan.get("id"),
                    "goods_id", g.get("goods_id"), "sku_id", g.get("sku_id"), "goods_num", String.valueOf(n),
                    "amount", total.toPlainString(), "sign_id", r.param("sign_id") == null ? "" : r.param("sign_id"),
                    "status", "1", "created_at", now()));
            return map("id", rec.get("id"));
        });

        // ---- league introduction, friends' leagues, turning a single-goods league into another
        s.route("api/leagueintroduce", r -> {
            StringBuilder html = new StringBuilder();
            for (Map<String, Object> t : r.store.table("league_introduce")) {
                html.append("<h3>").append(str(t.get("title"))).append("</h3><p>").append(str(t.get("content"))).append("</p>");
            }
            html.append("<ul>");
            for (Map<String, Object> l : r.store.table("league_categories")) {
                html.append("<li>").append(str(l.get("name"))).append(" 加盟费 ").append(money(l.get("initial_fee"))).append(" 元</li>");
            }
            for (Map<String, Object> l : r.store.table("league_products")) {
                html.append("<li>").append(str(l.get("name"))).append(" 加盟费 ").append(money(l.get("initial_fee"))).append(" 元</li>");
            }
            html.append("</ul>");
            return map("view", html.toString());
        });
        s.route("api/myfriendlist", r -> {
            // the leagues of the users the current user invited (league_type 1: category, 2: single goods)
            Map<String, Object> u = r.user();
            String kind = "2".equals(r.param("league_type")) ? "product" : "cate";
            List<Map<String, Object>> recs = new ArrayList<>();
            for (Map<String, Object> f : r.store.where("users", x -> Store.same(x.get("inviter_id"), u.get("id")))) {
                for (Map<String, Object> rec : r.store.where("league_records", x -> Store.same(x.get("user_id"), f.get("id")) && kind.equals(x.get("kind")))) {
                    Map<String, Object> row = new LinkedHashMap<>(rec);
                    row.put("friend", f);
                    recs.add(row);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> rec : Store.page(recs, r.intParam("page", 1), PAGE)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> f = (Map<String, Object>) rec.get("friend");
                Map<String, Object> plan = r.store.find("league_plans", "id", rec.get("plans_id"));
                BigDecimal fee = new BigDecimal(money(rec.get("initial_fee")));
                BigDecimal profit = fee.multiply(new BigDecimal(plan == null ? "0" : money(plan.get("total_ratio"))))
                        .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                BigDecimal payed = new BigDecimal(money(rec.get("profit_payed")));
                boolean in = "1".equals(str(rec.get("status")));
                String mobile = str(f.get("mobile"));
                out.add(map("league_name", rec.get("league_name"), "initial_fee", fee.toPlainString(),
                        "league_plans_name", plan == null ? "" : plan.get("name"), "created_at", rec.get("created_at"),
                        "nickname", f.get("nickname"), "mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                        "investment_payed", payed.toPlainString(), "investment_pay_waited", in ? profit.subtract(payed).max(BigDecimal.ZERO).toPlainString() : "0.00",
                        "code", "JM" + rec.get("id"), "state_txt", in ? "加盟中" : "已退出", "state", num(rec.get("status"))));
            }
            return map("league_list", out);
        });
        s.route("league/turnLeagueProduct", r -> {
            // the single-goods leagues the user's league old_id can turn into: all but its own (sort 2: fee high to low)
            Map<String, Object> u = r.user();
            Map<String, Object> old = r.store.find("league_records", "id", r.require("old_id"));
            if (old == null || !Store.same(old.get("user_id"), u.get("id"))) {
                throw new Fail("1004", "加盟记录不存在");
            }
            String kw = r.param("keywords") == null ? "" : r.param("keywords");
            List<Map<String, Object>> found = r.store.where("league_products", l -> str(l.get("name")).contains(kw)
                    && !("product".equals(old.get("kind")) && Store.same(l.get("id"), old.get("league_id"))));
            boolean desc = "2".equals(r.param("sort"));
            found.sort((a, b) -> new BigDecimal(money(a.get("initial_fee"))).compareTo(new BigDecimal(money(b.get("initial_fee")))) * (desc ? -1 : 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> l : Store.page(found, r.intParam("limit", 0) + 1, PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>(l);
                m.put("is_join", joined(r, u, "product", l.get("id")) ? "1" : "0");
                out.add(m);
            }
            return out;
        });
        s.route("api/userleaguechange", r -> {
            // the old league ends; the new one starts with the chosen plan, the fee difference is paid from (or goes back to) the balance
            Map<String, Object> u = r.user();
            Map<String, Object> old = r.store.find("league_records", "id", r.require("old_user_league_id"));
            if (old == null || !Store.same(old.get("user_id"), u.get("id"))) {
                throw new Fail("1004", "加盟记录不存在");
            }
            if (!"1".equals(str(old.get("status")))) {
                throw new Fail("1003", "该加盟已退出");
            }
            Map<String, Object> l = r.store.find("league_products", "id", r.require("new_league_id"));
            Map<String, Object> plan = r.store.find("league_plans", "id", r.require("plan_id"));
            if (l == null || plan == null || !Store.same(plan.get("league_id"), l.get("id"))) {
                throw new Fail("1004", "加盟或方案不存在");
            }
            if (joined(r, u, "product", l.get("id"))) {
                throw new Fail("1010", "您已加盟");
            }
            BigDecimal fee = new BigDecimal(money(l.get("initial_fee")));
            BigDecimal diff = fee.subtract(new BigDecimal(money(old.get("initial_fee"))));
            BigDecimal balance = new BigDecimal(money(u.get("balance")));
            if (balance.compareTo(diff) < 0) {
                throw new Fail("1007", "余额不足");
            }
            u.put("balance", balance.subtract(diff).setScale(2, RoundingMode.HALF_UP).toPlainString());
            old.put("status", "2");
            old.put("ended_at", now());
            Map<String, Object> rec = r.store.insert("league_records", map("user_id", u.get("id"), "kind", "product", "league_id", l.get("id"),
                    "league_name", l.get("name"), "plans_id", plan.get("id"), "initial_fee", fee.toPlainString(), "status", "1",
                    "sign", "0", "share", "0", "fix", "0", "created_at", now(), "ended_at", "", "turned_from", old.get("id"), "is_new_league", "1"));
            return map("id", rec.get("id"));
        });

        // ---- shop home banner and the goods it leads to
        s.route("shop/getAppletShopBanner", r -> {
            Map<String, Object> shop = myShopOf(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : r.store.table("league_shop_banners")) {
                boolean sel = Store.same(b.get("id"), shop.get("banner_ad_id"));
                out.add(map("ad_id", num(b.get("id")), "ad_img", b.get("ad_img"), "related_id", sel ? num(shop.get("banner_related_id")) : 0,
                        "jump_type", b.get("jump_type"), "is_selected", sel ? 1 : 0));
            }
            return out;
        });
        s.route("shop/postAppletShopBanner", r -> {
            Map<String, Object> shop = myShopOf(r);
            String ad = r.require("ad_id");
            String related = r.require("related_id");
            if (r.store.find("league_shop_banners", "id", ad) == null) {
                throw new Fail("1004", "请选择轮播图");
            }
            if (shopGoods(r, r.user()).stream().noneMatch(sg -> Store.same(sg.get("goods_id"), related))) {
                throw new Fail("1004", "请选择店铺中的商品");
            }
            shop.put("banner_ad_id", ad);
            shop.put("banner_related_id", related);
            return null;
        });
        s.route("user/myShopGoods", r -> {
            // the goods of the user's shop (league_id narrows them to a category), the banner's goods marked as selected
            Map<String, Object> shop = myShop(r);
            String cat = r.param("league_id") == null ? "" : r.param("league_id");
            String kw = r.param("keyword") == null ? "" : r.param("keyword");
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> sg : shopGoods(r, r.user())) {
                Map<String, Object> g = r.store.find("mall_goods", "id", sg.get("goods_id"));
                if (g == null || (!cat.isEmpty() && !Store.same(g.get("cat_id"), cat)) || !str(g.get("name")).contains(kw)) {
                    continue;
                }
                goods.add(map("id", num(g.get("id")), "name", g.get("name"), "url_img", g.get("goods_img"), "state", "1", "state_msg", "在售",
                        "goods_link", str(shop.get("shop_link")) + "/" + g.get("id"), "is_hot", sg.get("is_hot"), "is_recommend", sg.get("is_recommend"),
                        "shop_price", g.get("price"), "selfPrice", g.get("price"), "salesPrice", g.get("total_price"), "userFee", "0.00",
                        "sales", num(g.get("sales_volume")), "sales_desc", "销量" + num(g.get("sales_volume")),
                        "views", num(shop.get("shop_pv")), "views_desc", "浏览" + num(shop.get("shop_pv")),
                        "is_selected", Store.same(g.get("id"), shop.get("banner_related_id")) ? 1 : 0));
            }
            return map("page_limit", PAGE, "goods", Store.page(goods, r.intParam("page", 1), PAGE));
        });

        // ---- mall extras: recommended goods, third-party orders, supplier, H5 pages
        s.route("api/optimization_item", r -> optimizationRows(r, r.intParam("page", 0)));
        s.route("api/throrderlist", r -> {
            // order_status 0: all; is_sharer 1: orders of goods the user shared, 0: the user's own
            Map<String, Object> u = r.user();
            String status = r.param("order_status") == null ? "0" : r.param("order_status");
            String sharer = "1".equals(r.param("is_sharer")) ? "1" : "0";
            String kw = r.param("keyword") == null ? "" : r.param("keyword").trim();
            List<Map<String, Object>> found = r.store.where("mall_thr_orders", o -> Store.same(o.get("user_id"), u.get("id"))
                    && sharer.equals(str(o.get("is_sharer"))) && ("0".equals(status) || "".equals(status) || status.equals(str(o.get("order_status"))))
                    && (str(o.get("title")).contains(kw) || str(o.get("thr_order_sn")).contains(kw)));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : Store.page(found, r.intParam("page", 1), PAGE)) {
                BigDecimal pay = new BigDecimal(money(o.get("pay_amount")));
                out.add(map("title", o.get("title"), "img", o.get("img"), "create_time", o.get("create_time"), "thr_order_sn", o.get("thr_order_sn"),
                        "pay_amount", pay.toPlainString(), "brokerage", pay.multiply(new BigDecimal(money(o.get("brokerage_ratio"))))
                                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString(),
                        "is_sharer", num(o.get("is_sharer"))));
            }
            return map("orders", out);
        });
        s.route("api/supplierdetails", r -> {
            Map<String, Object> sup = r.store.find("mall_suppliers", "id", r.require("supplier_id"));
            if (sup == null) {
                throw new Fail("1004", "供应商不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>(sup);
            m.put("goods_number", String.valueOf(r.store.where("mall_goods", g -> Store.same(g.get("supplier_id"), sup.get("id"))).size()));
            return m;
        });
        s.route("api/agreementdetail", r -> {
            // the agreement text of code_name, filled in from the league (4) or the preorder goods and quantity (15) the params name
            Map<String, Object> a = r.store.find("mall_agreements", "code_name", r.require("code_name"));
            if (a == null) {
                throw new Fail("1004", "协议不存在");
            }
            String text = str(a.get("content")).replace("{period}", r.param("period") == null ? "" : r.param("period"));
            String name = "";
            if ("15".equals(str(a.get("code_name")))) {
                Map<String, Object> g = r.store.find("preorder_goods", "goods_id", r.param("goods_id"));
                int n = Math.max(0, r.intParam("goods_num", 0));
                name = g == null ? "" : str(g.get("goods_name")) + " " + str(g.get("sku_spec"));
                String total = g == null ? "0.00" : new BigDecimal(money(g.get("sku_price"))).multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.HALF_UP).toPlainString();
                text = text.replace("{num}", String.valueOf(n)).replace("{amount}", total);
            } else if (r.param("id") != null) {
                Map<String, Object> l = r.store.find("2".equals(r.param("type")) ? "league_products" : "league_categories", "id", r.param("id"));
                name = l == null ? "" : str(l.get("name"));
                text = text.replace("{amount}", l == null ? "0.00" : money(l.get("initial_fee")));
            }
            return map("title", a.get("title"), "content", text.replace("{name}", name));
        });
        s.route("ypH5Page", r -> {
            Map<String, Object> p = r.store.find("mall_h5_pages", "page_name", r.require("page_name"));
            if (p == null) {
                throw new Fail("1004", "页面不存在");
            }
            return map("page_path", p.get("page_path"));
        });
    }

    private static List<Object> preorderRecords(Request r) throws Fail {
        Map<String, Object> u = r.user();
        List<Object> out = new ArrayList<>();
        // state 0: all; else the records in that state
        String state = r.param("state") == null || r.param("state").isEmpty() ? "0" : r.param("state");
        for (Map<String, Object> rec : Store.page(r.store.where("preorder_records", p -> Store.same(p.get("user_id"), u.get("id"))
                && ("0".equals(state) || state.equals(str(p.get("status"))))), r.intParam("limit", 0) + 1, PAGE)) {
            Map<String, Object> g = r.store.find("preorder_goods", "goods_id", rec.get("goods_id"));
            Map<String, Object> plan = r.store.find("preorder_plans", "id", rec.get("plans_id"));
            Map<String, Object> c = r.store.find("preorder_channels", "id", plan == null ? null : plan.get("cate_id"));
            out.add(map("id", rec.get("id"), "code", "YD" + rec.get("id"), "league_name", c == null ? "" : c.get("name"),
                    "initial_fee", rec.get("amount"), "ended_at", plan == null ? "" : plan.get("pick_end"), "completed_msg", "",
                    "is_task_completed", "0", "status", rec.get("status"), "status_msg", "预定中", "is_new_league", 1,
                    "yp_goods_name", g == null ? "" : g.get("goods_name"), "yp_sku_name", g == null ? "" : g.get("sku_spec"),
                    "yp_sku_no", g == null ? "" : g.get("sku_no"), "yp_spec_name", g == null ? "" : g.get("sku_spec"),
                    "yp_sku_price", g == null ? "" : g.get("sku_price"), "yp_sku_num", num(rec.get("goods_num"))));
        }
        return out;
    }

    // ---- confirm order / add order

    private static Object confirmOrder(Request r) throws Fail {
        Map<String, Object> u = r.user();
        List<String> ids = split(r.require("goods_ids"));
        List<String> nums = split(r.param("goods_num"));
        List<String> specs = split(r.param("goods_spec_ids"));
        Map<String, Map<String, Object>> bySupplier = new LinkedHashMap<>();
        BigDecimal all = BigDecimal.ZERO;
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> g = goods(r, ids.get(i));
            int n = i < nums.size() ? num(nums.get(i)) : 1;
            if (n <= 0 || n > num(g.get("stock"))) {
                throw new Fail("1002", g.get("name") + " 库存不足");
            }
            BigDecimal line = new BigDecimal(money(g.get("price"))).multiply(BigDecimal.valueOf(n));
            all = all.add(line);
            Map<String, Object> sup = bySupplier.computeIfAbsent(str(g.get("supplier_id")), k -> {
                Map<String, Object> way = map("id", "1", "name", "快递 免邮");
                return map("sid", g.get("supplier_id"), "name", g.get("supplier_name"), "goods", new ArrayList<>(),
                        "shipping_way", List.of(way), "shipping_way_default", way, "freight", "0.00",
                        "goods_num_price", "0.00", "goods_num_weight", "0", "commission_num_price", "0.00",
                        "coupon_discount", "0.00", "subtotal", "0.00", "sub_discount_total", "0.00");
            });
            goodsList(sup).add(map("id", g.get("id"), "name", g.get("name"), "weight", g.get("weight"), "img_url", g.get("goods_img"),
                    "price", g.get("price"), "total_price", g.get("total_price"), "num", String.valueOf(n),
                    "commission_price", "0.00", "status", "1", "spec_name_list", new ArrayList<>(),
                    "spec_goods_id", i < specs.size() ? specs.get(i) : "0"));
            BigDecimal sub = new BigDecimal(str(sup.get("subtotal"))).add(line);
            sup.put("goods_num_price", sub.setScale(2, RoundingMode.HALF_UP).toPlainString());
            sup.put("subtotal", sub.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        List<Object> address = new ArrayList<>();
        Map<String, Object> chosen = null;
        for (Map<String, Object> a : mine(r, "mall_addresses", u)) {
            if (Store.same(a.get("id"), r.param("shipping_address_id")) || (chosen == null && "1".equals(str(a.get("is_default"))))) {
                chosen = a;
            }
        }
        if (chosen != null) {
            address.add(map("id", chosen.get("id"), "consignee", chosen.get("consignee"), "province", chosen.get("province"),
                    "province_name", chosen.get("province_name"), "city", chosen.get("city"), "city_name", chosen.get("city_name"),
                    "district", chosen.get("area"), "district_name", chosen.get("area_name"), "address", chosen.get("address"),
                    "mobile", chosen.get("mobile")));
        }
        // each shop's usable mall coupons that its subtotal meets, after a first "none" entry; coupon_ids picks one a shop ("_", in shop order)
        List<String> picked = split(r.param("coupon_ids"));
        BigDecimal off = BigDecimal.ZERO;
        int k = 0;
        for (Map<String, Object> sup : bySupplier.values()) {
            String pick = k < picked.size() ? picked.get(k) : "0";
            k++;
            List<Object> coupons = new ArrayList<>(List.of(map("id", "0", "name", "不使用优惠券", "value_money", "0", "expired_time", "", "brief", "")));
            for (Map<String, Object> c : usableCoupons(r, u, new BigDecimal(str(sup.get("subtotal"))))) {
                coupons.add(map("id", str(c.get("id")), "name", c.get("name"), "condition_money", str(c.get("condition_money")),
                        "value_money", str(c.get("value_money")), "expired_time", c.get("expired_time"), "brief", c.get("brief")));
                if (Store.same(c.get("id"), pick)) {
                    BigDecimal value = new BigDecimal(money(c.get("value_money")));
                    off = off.add(value);
                    sup.put("coupon_chosen_id", str(c.get("id")));
                    sup.put("coupon_discount", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    sup.put("subtotal", new BigDecimal(str(sup.get("subtotal"))).subtract(value).setScale(2, RoundingMode.HALF_UP).toPlainString());
                }
            }
            sup.put("coupon_list", coupons);
        }
        String total = all.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return map("default_address", address, "order_goods", new ArrayList<>(bySupplier.values()),
                "all_num_price", total, "all_coupon_price", off.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "all_pay_amount", all.subtract(off).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** The user's unused mall coupons (type 2, the default) whose condition the amount meets. */
    private static List<Map<String, Object>> usableCoupons(Request r, Map<String, Object> u, BigDecimal amount) {
        return r.store.where("coupons", c -> Store.same(c.get("user_id"), u.get("id")) && "1".equals(str(c.get("status")))
                && ("".equals(str(c.get("type"))) || "2".equals(str(c.get("type"))))
                && amount.compareTo(new BigDecimal(money(c.get("condition_money")))) >= 0);
    }

    private static Object addOrder(Request r) throws Fail {
        Map<String, Object> u = r.user();
        Map<String, Object> address = myAddress(r, r.require("default_id"));
        List<String> ids = jsonList(r.require("goods_ids"));
        List<String> nums = jsonList(r.require("nums"));
        List<String> specs = jsonList(r.param("specs_ids"));
        if (ids.isEmpty() || ids.size() != nums.size()) {
            throw new Fail("1001", "商品参数有误");
        }
        List<Object> items = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        String supplier = "";
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> g = goods(r, ids.get(i));
            int n = num(nums.get(i));
            if (n <= 0 || n > num(g.get("stock"))) {
                throw new Fail("1002", g.get("name") + " 库存不足");
            }
            supplier = str(g.get("supplier_name"));
            amount = amount.add(new BigDecimal(money(g.get("price"))).multiply(BigDecimal.valueOf(n)));
            items.add(map("goods_id", g.get("id"), "name", g.get("name"), "price", g.get("price"), "total_price", g.get("total_price"),
                    "num", String.valueOf(n), "img_url", g.get("goods_img"), "spec_goods_id", i < specs.size() ? specs.get(i) : "0"));
        }
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> g = goods(r, ids.get(i));
            g.put("stock", String.valueOf(num(g.get("stock")) - num(nums.get(i))));
            // bought goods leave the cart
            for (Map<String, Object> c : mine(r, "mall_cart", u)) {
                if (Store.same(c.get("goods_id"), g.get("id"))) {
                    r.store.table("mall_cart").remove(c);
                    break;
                }
            }
        }
        // the chosen coupons come off the amount to pay and are used up
        BigDecimal pay = amount;
        List<String> coupons = jsonList(r.param("coupon_ids"));
        for (Map<String, Object> c : usableCoupons(r, u, amount)) {
            if (coupons.contains(str(c.get("id")))) {
                pay = pay.subtract(new BigDecimal(money(c.get("value_money"))));
                c.put("status", "2");
            }
        }
        String total = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        String toPay = pay.setScale(2, RoundingMode.HALF_UP).toPlainString();
        String sn = "XM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (r.store.table("mall_orders").size() + 1);
        Map<String, Object> o = r.store.insert("mall_orders", map("user_id", u.get("id"), "order_sn", sn, "order_status", "0",
                "status", "待付款", "amount", total, "pay_amount", toPay, "shipping_fee", "0.00", "supplier_name", supplier,
                "consignee", address.get("consignee"), "mobile", address.get("mobile"), "address", address.get("address"),
                "remarks", r.param("remarks"), "goods", items, "created_at", now(), "logistic_company", "", "invoice_no", ""));
        return map("order_id", o.get("order_sn"), "actual_pay_money", toPay);
    }

    private static Map<String, Object> orderRow(Map<String, Object> o) {
        List<Object> goods = new ArrayList<>();
        int count = 0;
        for (Map<String, Object> g : items(o)) {
            count += num(g.get("num"));
            goods.add(map("goods_id", g.get("goods_id"), "name", g.get("name"), "price", g.get("price"), "total_price", g.get("total_price"),
                    "num", g.get("num"), "img_url", g.get("img_url"), "spec_name", new ArrayList<>()));
        }
        return map("id", o.get("id"), "order_id", o.get("order_sn"), "amount", o.get("amount"), "shipping_fee", o.get("shipping_fee"),
                "order_status", o.get("order_status"), "sid", "1", "supplier_name", o.get("supplier_name"), "goods_num", String.valueOf(count),
                "order_name", o.get("status"), "total_commission_price", "0.00", "status", o.get("status"), "is_service_over", "0",
                "can_order_back", "8".equals(str(o.get("order_status"))) ? "1" : "0",
                "pay_amount", o.get("pay_amount"), "goods", goods);
    }

    /** The carriers a return can be sent with, the one the buyer entered (if any) selected. */
    private static List<Object> expresses(Request r, Map<String, Object> apply) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> e : r.store.table("mall_expresses")) {
            rows.add(map("id", e.get("id"), "name", e.get("name"), "is_select", str(e.get("id")).equals(str(apply.get("express_id"))) ? "1" : "0"));
        }
        return rows;
    }

    private static List<Object> pictureRows(Map<String, Object> apply) {
        List<Object> rows = new ArrayList<>();
        Object stored = apply.get("imgs");
        if (stored instanceof List) {
            int i = 0;
            for (Object pic : (List<?>) stored) {
                rows.add(map("id", String.valueOf(++i), "img_url", "data:image/jpeg;base64," + pic));
            }
        }
        return rows;
    }

    // ---- leagues

    private static boolean joined(Request r, Map<String, Object> u, String kind, Object leagueId) {
        return !r.store.where("league_records", x -> Store.same(x.get("user_id"), u.get("id")) && kind.equals(x.get("kind"))
                && Store.same(x.get("league_id"), leagueId) && "1".equals(str(x.get("status")))).isEmpty();
    }

    private static Object leagueInfo(Request r, String kind) throws Fail {
        Map<String, Object> u = r.user();
        Map<String, Object> l = r.store.find("product".equals(kind) ? "league_products" : "league_categories", "id", r.require("id"));
        if (l == null) {
            throw new Fail("1004", "加盟不存在");
        }
        List<Object> plans = new ArrayList<>();
        for (Map<String, Object> p : r.store.where("league_plans", p -> Store.same(p.get("league_id"), l.get("id")))) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.put("state", false);
            plans.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>(l);
        // status 1: the balance pays the initial fee, else difference is what it lacks
        BigDecimal lack = new BigDecimal(money(l.get("initial_fee"))).subtract(new BigDecimal(money(u.get("balance"))));
        m.put("balance", money(u.get("balance")));
        m.put("is_join", joined(r, u, kind, l.get("id")) ? "1" : "0");
        m.put("is_real_name", "1".equals(str(u.get("certification"))) ? "1" : "0");
        m.put("status", lack.signum() > 0 ? "0" : "1");
        m.put("difference", lack.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
        m.put("league_plans_data", plans);
        m.put("ext_subsidy", "0");
        m.put("first_fee", l.get("initial_fee"));
        return m;
    }

    private static List<Object> leagueRecords(Request r, String kind) throws Fail {
        Map<String, Object> u = r.user();
        List<Object> out = new ArrayList<>();
        // state 0: all; else the records in that state
        String state = r.param("state") == null || r.param("state").isEmpty() ? "0" : r.param("state");
        for (Map<String, Object> rec : Store.page(r.store.where("league_records", x -> Store.same(x.get("user_id"), u.get("id"))
                && kind.equals(x.get("kind")) && ("0".equals(state) || state.equals(str(x.get("status"))))), r.intParam("limit", 0) + 1, PAGE)) {
            boolean in = "1".equals(str(rec.get("status")));
            out.add(map("id", rec.get("id"), "code", "JM" + rec.get("id"), "league_name", rec.get("league_name"),
                    "initial_fee", rec.get("initial_fee"), "ended_at", rec.get("ended_at"), "completed_msg", "", "is_task_completed", "0",
                    "status", rec.get("status"), "status_msg", in ? "加盟中" : "已退出", "is_new_league", num(rec.get("is_new_league"))));
        }
        return out;
    }

    /** A task row of a league's details: done is the record's flag ("1" done). */
    private static Map<String, Object> task(String id, String tip, Object done) {
        return map("task_id", id, "tip", tip, "desc", "", "content", "", "tips", "", "completed_percent", "1".equals(str(done)) ? "100" : "0",
                "status", "1".equals(str(done)) ? "1" : "0");
    }

    private static Map<String, Object> myRecord(Request r) throws Fail {
        Map<String, Object> u = r.user();
        Map<String, Object> rec = r.store.find("league_records", "id", r.require("id"));
        if (rec == null || !Store.same(rec.get("user_id"), u.get("id"))) {
            throw new Fail("1004", "加盟记录不存在");
        }
        return rec;
    }

    private static BigDecimal penal(Map<String, Object> rec, Map<String, Object> plan) {
        BigDecimal ratio = new BigDecimal(plan == null ? "0" : money(plan.get("penal_ratio")));
        return new BigDecimal(money(rec.get("initial_fee"))).multiply(ratio).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    // ---- league shop

    private static Map<String, Object> myShop(Request r) throws Fail {
        Map<String, Object> u = r.user();
        Map<String, Object> shop = r.store.find("league_shops", "user_id", u.get("id"));
        if (shop == null) {
            throw new Fail("1009", "您还没有开通店铺");
        }
        return shop;
    }

    private static List<Map<String, Object>> shopGoods(Request r, Map<String, Object> u) {
        return mine(r, "league_shop_goods", u);
    }

    private static List<Object> shopGoodsRows(Request r, String flag) throws Fail {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> sg : shopGoods(r, r.user())) {
            Map<String, Object> g = r.store.find("mall_goods", "id", sg.get("goods_id"));
            if (g != null && "1".equals(str(sg.get(flag)))) {
                out.add(map("id", g.get("id"), "link", "", "name", g.get("name"), "img", g.get("goods_img")));
            }
        }
        return out;
    }

    /** The goods of a flash-sale session, in its stored order. */
    private static List<Map<String, Object>> seckillGoods(Request r, Map<String, Object> k) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object gid : (List<?>) k.get("goods")) {
            Map<String, Object> g = r.store.find("mall_goods", "id", gid);
            if (g != null) {
                rows.add(g);
            }
        }
        return rows;
    }

    /**
     * The shop home's flash-sale row: the running session (status 1), else the first stored one, with its goods
     * (state 1 while in stock, 2 sold out); null (no row) when there is no session.
     */
    private static Map<String, Object> currentSeckill(Request r) {
        List<Map<String, Object>> sessions = r.store.table("mall_seckills");
        List<Map<String, Object>> running = r.store.where("mall_seckills", k -> "1".equals(str(k.get("status"))));
        Map<String, Object> k = !running.isEmpty() ? running.get(0) : sessions.isEmpty() ? null : sessions.get(0);
        if (k == null) {
            return null;
        }
        List<Map<String, Object>> goods = goodsRows(r, seckillGoods(r, k));
        for (Map<String, Object> m : goods) {
            m.put("state", num(m.get("stock")) > 0 ? 1 : 2);
        }
        return map("period_name", k.get("activity_time") + "场", "activity_status", num(k.get("status")), "surplus_time", 3600,
                "seckill_goods_list", goods);
    }

    /** The recommended goods: the mall's own goods, best sellers first, as ad rows (id is the goods id); page counts from 0. */
    private static List<Object> optimizationRows(Request r, int page) {
        List<Map<String, Object>> found = r.store.where("mall_goods", g -> "1".equals(str(g.get("goods_type"))));
        sortGoods(found, "1", true);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : Store.page(found, Math.max(0, page) + 1, PAGE)) {
            out.add(map("id", str(g.get("id")), "content", g.get("name"), "image", g.get("goods_img"), "url", ""));
        }
        return out;
    }

    /** The user's shop, which must be the shop the shopId param names (when it names one). */
    private static Map<String, Object> myShopOf(Request r) throws Fail {
        Map<String, Object> shop = myShop(r);
        String id = r.param("shopId");
        if (id != null && !id.isEmpty() && !"0".equals(id) && !Store.same(id, shop.get("id"))) {
            throw new Fail("1004", "店铺不存在");
        }
        return shop;
    }

    private static Object shopInfo(Request r) throws Fail {
        Map<String, Object> shop = myShop(r);
        Map<String, Object> u = r.user();
        List<Object> list = new ArrayList<>();
        int hot = 0;
        int top = 0;
        for (Map<String, Object> sg : shopGoods(r, u)) {
            Map<String, Object> g = r.store.find("mall_goods", "id", sg.get("goods_id"));
            hot += "1".equals(str(sg.get("is_hot"))) ? 1 : 0;
            top += "1".equals(str(sg.get("is_recommend"))) ? 1 : 0;
            if (g != null) {
                list.add(map("img", g.get("goods_img"), "name", g.get("name"), "shop_price", g.get("price"), "amount", g.get("sales_volume"),
                        "status", "1", "status_msg", "在售", "share_link", str(shop.get("shop_link")) + "/" + g.get("id")));
            }
        }
        List<Map<String, Object>> orders = r.store.where("league_orders", o -> Store.same(o.get("shop_user_id"), u.get("id")));
        return map("shop_id", shop.get("id"), "shop_name", shop.get("shop_name"), "shop_link", shop.get("shop_link"),
                "shop_pv", str(shop.get("shop_pv")), "goods_total", String.valueOf(list.size()), "success_total", String.valueOf(orders.size()),
                "user_amount", shopReward(orders), "shop_state", "1", "shop_status_msg", "营业中", "banner_related", "",
                "recommend_goods_count", String.valueOf(top), "hot_goods_count", String.valueOf(hot), "shop_list", list);
    }

    /** The visits to a goods of u's shop. */
    private static int goodsViews(Request r, Map<String, Object> u, Object goodsId) {
        return r.store.where("league_views", v -> Store.same(v.get("shop_user_id"), u.get("id")) && Store.same(v.get("goods_id"), goodsId)).size();
    }

    /** The paid orders (paid, shipped, done) of a goods of u's shop. */
    private static int goodsSales(Request r, Map<String, Object> u, Object goodsId) {
        return r.store.where("league_orders", o -> Store.same(o.get("shop_user_id"), u.get("id")) && Store.same(o.get("goods_id"), goodsId)
                && List.of("2", "3", "4").contains(str(o.get("order_status")))).size();
    }

    /** The sales rewards of a shop's orders: the user_fee of the completed ones. */
    private static String shopReward(List<Map<String, Object>> orders) {
        BigDecimal reward = BigDecimal.ZERO;
        for (Map<String, Object> o : orders) {
            if ("4".equals(str(o.get("order_status")))) {
                reward = reward.add(new BigDecimal(money(o.get("user_fee"))));
            }
        }
        return reward.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** What the leagues of the users u invited earned u: paid, and still to pay while they last (total_ratio of their fee). */
    private static BigDecimal[] friendProfits(Request r, Map<String, Object> u) {
        BigDecimal payed = BigDecimal.ZERO;
        BigDecimal waited = BigDecimal.ZERO;
        for (Map<String, Object> f : r.store.where("users", x -> Store.same(x.get("inviter_id"), u.get("id")))) {
            for (Map<String, Object> rec : mine(r, "league_records", f)) {
                Map<String, Object> plan = r.store.find("league_plans", "id", rec.get("plans_id"));
                BigDecimal profit = new BigDecimal(money(rec.get("initial_fee"))).multiply(new BigDecimal(plan == null ? "0" : money(plan.get("total_ratio"))))
                        .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                BigDecimal paid = new BigDecimal(money(rec.get("profit_payed")));
                payed = payed.add(paid);
                if ("1".equals(str(rec.get("status")))) {
                    waited = waited.add(profit.subtract(paid).max(BigDecimal.ZERO));
                }
            }
        }
        return new BigDecimal[]{payed.setScale(2, RoundingMode.HALF_UP), waited.setScale(2, RoundingMode.HALF_UP)};
    }

    // ---- records

    private static Map<String, Object> goods(Request r, String id) throws Fail {
        Map<String, Object> g = r.store.find("mall_goods", "id", id);
        if (g == null) {
            throw new Fail("1004", "商品不存在");
        }
        return g;
    }

    /** The goods fields the lists read (SearchShopInfo, GoodsListInfo, NewsExclusiveGoodsInfo). */
    private static List<Map<String, Object>> goodsRows(Request r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows) {
            Map<String, Object> m = new LinkedHashMap<>(g);
            m.put("stock", num(g.get("stock")));
            m.put("status", 1);
            m.put("is_seckill", "0");
            // the share sold: sales over sales and stock left, in percent
            m.put("sales_percentage", num(g.get("sales_volume")) * 100 / Math.max(1, num(g.get("sales_volume")) + num(g.get("stock"))));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> goodsDetail(Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        m.put("goods_img", List.of(map("id", g.get("id"), "img_url", g.get("goods_img"))));
        m.put("is_seckill", 0);
        m.put("seckill_status", 0);
        m.put("surplus_time", 0);
        m.put("cart_num", "0");
        return m;
    }

    private static void sortGoods(List<Map<String, Object>> rows, String sort, boolean desc) {
        // sort 1: sales volume, 2: price, anything else keeps the stored order
        if ("1".equals(sort) || "2".equals(sort)) {
            String key = "1".equals(sort) ? "sales_volume" : "price";
            rows.sort((a, b) -> new BigDecimal(money(a.get(key))).compareTo(new BigDecimal(money(b.get(key)))) * (desc ? -1 : 1));
        }
    }

    private static List<Object> categoryTree(Store store, String pid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("mall_categories", c -> Store.same(c.get("pid"), pid))) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("level", categoryTree(store, str(c.get("id"))));
            out.add(m);
        }
        return out;
    }

    private static Object parentOf(Store store, Object catId) {
        Map<String, Object> c = store.find("mall_categories", "id", catId);
        return c == null ? null : c.get("pid");
    }

    private static Map<String, Object> myOrder(Request r) throws Fail {
        Map<String, Object> u = r.user();
        String id = r.require("order_id");
        for (Map<String, Object> o : mine(r, "mall_orders", u)) {
            if (Store.same(o.get("id"), id) || Store.same(o.get("order_sn"), id)) {
                return o;
            }
        }
        throw new Fail("1004", "订单不存在");
    }

    private static Map<String, Object> myAddress(Request r, String id) throws Fail {
        Map<String, Object> u = r.user();
        for (Map<String, Object> a : mine(r, "mall_addresses", u)) {
            if (Store.same(a.get("id"), id)) {
                return a;
            }
        }
        throw new Fail("1004", "地址不存在");
    }

    private static Map<String, Object> addressFields(Request r, Map<String, Object> a) throws Fail {
        a.put("consignee", r.require("consignee"));
        a.put("mobile", r.require("mobile"));
        a.put("province", r.require("province"));
        a.put("city", r.require("city"));
        a.put("area", r.require("area"));
        a.put("address", r.require("receipt_addr"));
        for (String k : new String[]{"province", "city", "area"}) {
            Map<String, Object> region = r.store.find("areas", "area_id", a.get(k));
            a.put(k + "_name", region == null ? "" : region.get("name"));
        }
        if (!a.containsKey("is_default")) {
            a.put("is_default", "0");
        }
        return a;
    }

    private static Map<String, Object> addressRow(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>(a);
        m.put("address_msg", str(a.get("province_name")) + str(a.get("city_name")) + str(a.get("area_name")) + str(a.get("address")));
        return m;
    }

    /** The names of a cart row's spec values, from the spec goods it names. */
    private static List<Object> specNames(Request r, Object specGoodsId) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> sg = r.store.find("mall_spec_goods", "id", specGoodsId);
        for (String name : split(sg == null ? null : str(sg.get("spec_names")))) {
            out.add(map("spec_name", name));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> goodsList(Map<String, Object> m) {
        return (List<Object>) m.get("goods");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> order) {
        Object g = order.get("goods");
        return g instanceof List ? (List<Map<String, Object>>) g : new ArrayList<>();
    }

    private static List<Map<String, Object>> mine(Request r, String table, Map<String, Object> u) {
        return r.store.where(table, row -> Store.same(row.get("user_id"), u.get("id")));
    }

    private static List<String> split(String v) {
        List<String> out = new ArrayList<>();
        if (v != null) {
            for (String p : v.split("[_,]")) {
                if (!p.trim().isEmpty()) {
                    out.add(p.trim());
                }
            }
        }
        return out;
    }

    private static List<String> jsonList(String v) throws Fail {
        if (v == null || v.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<Object> raw = new Gson().fromJson(v, new TypeToken<List<Object>>() { }.getType());
            List<String> out = new ArrayList<>();
            for (Object o : raw) {
                out.add(o instanceof Number && ((Number) o).doubleValue() == Math.rint(((Number) o).doubleValue())
                        ? String.valueOf(((Number) o).longValue()) : String.valueOf(o));
            }
            return out;
        } catch (RuntimeException e) {
            throw new Fail("1001", "参数格式有误");
        }
    }

    private static int num(Object v) {
        try {
            return (int) Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(Object v) {
        try {
            return new BigDecimal(str(v)).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    private static String str(Object v) {
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return v == null ? "" : v.toString();
    }

    /** A stored time in ms: "yyyy-MM-dd HH:mm:ss", or a day "yyyy-MM-dd" to its end; 0 when unreadable. */
    private static long millis(Object v) {
        String t = str(v);
        try {
            return t.length() == 10 ? new SimpleDateFormat("yyyy-MM-dd").parse(t).getTime() + 24 * 3600 * 1000L - 1
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
