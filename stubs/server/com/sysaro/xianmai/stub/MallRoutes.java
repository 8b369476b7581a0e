/* Part of the backend stand-in: the endpoints of the app's mall part (goods, cart, orders, addresses, logistics, league, preorders). */
package com.sysaro.xianmai.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysaro.xianmai.stub.BackendServer.Fail;
import com.sysaro.xianmai.stub.BackendServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

    static void register(BackendServer s) {
        // ---- browsing: shop home, categories, search
        s.route("api/appshopindex_v41", r -> map(
                "ad", r.store.table("mall_ads"),
                "news_exclusive_goods_list", goodsRows(r, r.store.where("mall_goods", g -> "1".equals(str(g.get("is_new"))))),
                "optimization_goods_list", new ArrayList<>()));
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
            sku.put("goods_spec", new ArrayList<>());
            sku.put("spec_goods_ids", new ArrayList<>());
            return sku;
        });
        s.route("api/appgoods_share", r -> {
            Map<String, Object> g = goods(r, r.require("id"));
            return map("name", g.get("name"), "price", g.get("price"), "img", g.get("goods_img"),
                    "share_url", "http://127.0.0.1/goods/" + g.get("id"), "desc", g.get("desc"));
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
                        "is_seckill", "0", "surplus_time", 0, "seckill_state", "0", "goods_status", "1",
                        "store_count", str(g.get("stock")), "spec_name_list", new ArrayList<>()));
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
            String type = r.param("type");
            List<Map<String, Object>> rows = r.store.where("mall_orders", o -> Store.same(o.get("user_id"), u.get("id"))
                    && (type == null || type.isEmpty() || "0".equals(type) || type.equals(str(o.get("order_status")))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : Store.page(rows, r.intParam("limit", 0) + 1, PAGE)) {
                out.add(orderRow(o));
            }
            return map("order_list", out);
        });
        s.route("api/cancelordergoods", r -> {
            Map<String, Object> o = myOrder(r);
            if (!"1".equals(str(o.get("order_status")))) {
                throw new Fail("1003", "订单当前状态不能取消");
            }
            o.put("order_status", "5");
            o.put("status", "已取消");
            return null;
        });
        s.route("api/confirmordergoods", r -> {
            Map<String, Object> o = myOrder(r);
            if (!"3".equals(str(o.get("order_status")))) {
                throw new Fail("1003", "订单未发货");
            }
            o.put("order_status", "4");
            o.put("status", "已完成");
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
            return map("apply_reason", map("reason", a.get("reason"), "imgs", new ArrayList<>()));
        });
        s.route("api/orderservice", r -> {
            Map<String, Object> o = myOrder(r);
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : items(o)) {
                goods.add(map("goods_id", g.get("goods_id"), "name", g.get("name"), "price", g.get("price"), "total_price", g.get("total_price"),
                        "num", g.get("num"), "img_url", g.get("img_url"), "spec_name", ""));
            }
            return map("order_id", o.get("id"), "order_sn", o.get("order_sn"), "amount", o.get("amount"), "goods_list", goods,
                    "service_type", List.of(map("type", "1", "name", "退货退款"), map("type", "2", "name", "换货")));
        });
        s.route("api/saveorderservice", r -> {
            Map<String, Object> o = myOrder(r);
            String type = r.require("type");
            String reason = r.require("reason");
            Map<String, Object> a = r.store.insert("mall_services", map("order_id", o.get("id"), "user_id", o.get("user_id"),
                    "type", type, "reason", reason, "img", r.param("file") == null ? "" : r.param("file"), "created_at", now()));
            o.put("order_status", "6");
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
            String status = r.param("status");
            List<Map<String, Object>> rows = r.store.where("league_orders", o -> Store.same(o.get("shop_user_id"), u.get("id"))
                    && (status == null || status.isEmpty() || "0".equals(status) || status.equals(str(o.get("status")))));
            return map("list", Store.page(rows, r.intParam("limit", 0) + 1, PAGE));
        });

        // ---- preorders (the pay screens also ask whether fingerprint payment is set up: it is not)
        s.route("api/get_fingerprint_auth", r -> {
            r.user();
            return map("soter_set", "0", "soter_url", "");
        });
        s.route("api/leaguetablist", r -> {
            Map<String, Object> u = r.user();
            boolean goods = !r.store.where("preorder_records", p -> Store.same(p.get("user_id"), u.get("id"))).isEmpty();
            return map("is_supply_league", 1, "is_cate_league", 0, "is_goods_league", goods ? 1 : 0);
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
            m.put("is_real_name", "1");
            m.put("yp_goods", goods);
            m.put("league_plans_data", r.store.where("preorder_plans", p -> Store.same(p.get("cate_id"), c.get("id"))));
            return m;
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
        String total = all.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return map("default_address", address, "order_goods", new ArrayList<>(bySupplier.values()),
                "all_num_price", total, "all_coupon_price", "0.00", "all_pay_amount", total);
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
        String total = amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
        String sn = "XM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (r.store.table("mall_orders").size() + 1);
        Map<String, Object> o = r.store.insert("mall_orders", map("user_id", u.get("id"), "order_sn", sn, "order_status", "1",
                "status", "待付款", "amount", total, "pay_amount", total, "shipping_fee", "0.00", "supplier_name", supplier,
                "consignee", address.get("consignee"), "mobile", address.get("mobile"), "address", address.get("address"),
                "remarks", r.param("remarks"), "goods", items, "created_at", now(), "logistic_company", "", "invoice_no", ""));
        return map("order_id", o.get("order_sn"), "actual_pay_money", total);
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
                "can_order_back", "3".equals(str(o.get("order_status"))) || "4".equals(str(o.get("order_status"))) ? "1" : "0",
                "pay_amount", o.get("pay_amount"), "goods", goods);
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
            m.put("sales_percentage", 0);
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
        // sort 1: price, 2: sales volume, anything else keeps the stored order
        if ("1".equals(sort) || "2".equals(sort)) {
            String key = "1".equals(sort) ? "price" : "sales_volume";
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
            Map<String, Object> region = r.store.find("mall_regions", "id", a.get(k));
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
