/* Part of the backend stand-in: the endpoints of the home page (top bar, categories, ads, goods,
 * menu clicks, unread message count) and the business dialogs (banner dialog, marketing popups). */
package com.sysaro.xianmai.stub;

import com.sysaro.xianmai.stub.BackendServer.Fail;
import com.sysaro.xianmai.stub.BackendServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        // ---- home page
        s.route("api/app_home_top_v6", HomeRoutes::top);
        s.route("api/app_home_category_v6", r -> map("list", sorted(r.store.table("home_categories"))));
        s.route("api/app_home_v6", HomeRoutes::home);
        s.route("api/app_home_goods_v6", HomeRoutes::goods);
        s.route("api/app_home_menu_click", r -> {
            Map<String, Object> ad = r.store.find("home_ads", "id", r.require("id"));
            if (ad == null) {
                throw new Fail("1004", "菜单不存在");
            }
            ad.put("clicks", num(ad.get("clicks")) + 1);
            return "";
        });
        s.route("api/message_count", r -> map("count", String.valueOf(unread(r))));

        // ---- business dialogs
        s.route("api/app_home_banner_v6", r -> {
            for (Map<String, Object> d : r.store.table("home_banner_dialogs")) {
                if (num(d.get("is_open")) == 1) {
                    return map("is_open", 1, "url", str(d.get("url")));
                }
            }
            return map("is_open", 0, "url", "");
        });
        s.route("api/marketing_popup_is_popup", HomeRoutes::popup);
    }

    // ---------------------------------------------------------------- home page

    private static Object top(Request r) {
        Map<String, Object> c = config(r);
        return map(
                "custom_page", map("open_status", num(c.get("custom_page_open")), "url", str(c.get("custom_page_url"))),
                "tabContent", map("tab_open", str(c.get("tab_open")), "url", str(c.get("tab_url"))),
                "goodsList_url", str(c.get("goods_list_url")),
                "share_info", map("is_show_share", num(c.get("is_show_share")), "share_link", str(c.get("share_link")),
                        "share_title", str(c.get("share_title")), "share_content", str(c.get("share_content")),
                        "share_icon", str(c.get("share_icon"))),
                "unreadMsgCount", unread(r));
    }

    private static Object home(Request r) {
        Map<String, Object> c = config(r);
        return map(
                "adArr_banner", ads(r, "banner"),
                "adArr_icon", ads(r, "icon"),
                "adArr_position_one", ads(r, "position_one"),
                "adArr_position_two", ads(r, "position_two"),
                "new_region_goods", map("h5_url", str(c.get("new_region_url")), "list", region(r, "new")),
                "maidou_region_goods", map("list", region(r, "maidou")),
                "pintuan_region_goods", map("h5_url", str(c.get("pintuan_region_url")), "list", region(r, "pintuan")),
                "seckill_region_goods", map("h5_url", str(c.get("seckill_region_url")), "action_time",
                        num(c.get("seckill_action_time")), "list", region(r, "seckill")));
    }

    /** Goods of a category (cid) or, without one, the recommended goods; paged. */
    private static Object goods(Request r) {
        String cid = r.param("cid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : r.store.table("home_goods")) {
            boolean hit = cid == null || cid.isEmpty()
                    ? "recommend".equals(str(g.get("region")))
                    : Store.same(g.get("category_id"), cid);
            if (hit) {
                rows.add(g);
            }
        }
        return map("list", Store.page(rows, r.intParam("page", 1), r.intParam("pagesize", 10)));
    }

    private static List<Map<String, Object>> ads(Request r, String position) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ad : sorted(r.store.where("home_ads", a -> position.equals(str(a.get("position")))))) {
            out.add(map("id", str(ad.get("id")), "title", str(ad.get("title")), "image", str(ad.get("image")),
                    "url", str(ad.get("url"))));
        }
        return out;
    }

    private static List<Map<String, Object>> region(Request r, String region) {
        return r.store.where("home_goods", g -> region.equals(str(g.get("region"))));
    }

    /** Unread messages of the token's user; 0 without a valid token. */
    private static int unread(Request r) {
        Map<String, Object> u = r.store.userByToken(r.param("token"));
        if (u == null) {
            return 0;
        }
        int n = 0;
        for (Map<String, Object> m : r.store.table("messages")) {
            if (Store.same(m.get("user_id"), u.get("id")) && "0".equals(str(m.get("read_status")))) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> config(Request r) {
        List<Map<String, Object>> rows = r.store.table("home_config");
        return rows.isEmpty() ? new LinkedHashMap<>() : rows.get(0);
    }

    // ---------------------------------------------------------------- business dialogs

    /**
     * The open popup of the asked page (1..4) that this user has not been shown yet; it is then
     * recorded as shown, so the next ask answers an empty popup.
     */
    private static Object popup(Request r) throws Fail {
        Map<String, Object> u = r.user();
        String page = r.require("page");
        for (Map<String, Object> p : r.store.table("business_popups")) {
            if (!Store.same(p.get("page"), page) || num(p.get("is_open")) != 1) {
                continue;
            }
            boolean shown = !r.store.where("popup_views", v -> Store.same(v.get("popup_id"), p.get("id"))
                    && Store.same(v.get("user_id"), u.get("id"))).isEmpty();
            if (shown) {
                continue;
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("popup_id", p.get("id"));
            view.put("user_id", u.get("id"));
            r.store.insert("popup_views", view);
            return map("id", str(p.get("id")), "new_popup_type", num(p.get("new_popup_type")),
                    "url", str(p.get("url")), "title", str(p.get("title")));
        }
        return map("id", "", "new_popup_type", 0, "url", "", "title", "");
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((a, b) -> Integer.compare(num(a.get("sort")), num(b.get("sort"))));
        return out;
    }

    private static int num(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : v.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
