/*
 * Part of the backend stand-in: the endpoints of the app's core part (start-up configuration,
 * version check, agreements, activity cover). The home page, message count and business dialogs
 * are in HomeRoutes. Seed data: stubs/server/data/core.json.
 */
package com.sysaro.xianmai.stub;

import com.sysaro.xianmai.stub.BackendServer.Fail;
import com.sysaro.xianmai.stub.BackendServer.Request;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(BackendServer s) {
        // ---- start-up configuration (ConfigurationService)
        s.route("api/app_common", r -> {
            Map<String, Object> levitate = new LinkedHashMap<>();
            for (Map<String, Object> row : r.store.table("floating_ads")) {
                levitate.put(str(row.get("position")), pick(row, "is_open", "icon", "url"));
            }
            return map("levitate", levitate);
        });
        s.route("api/national_day", r -> {
            Map<String, Object> f = config(r, "festival");
            return map("status", f == null ? 0 : f.get("value"));
        });
        s.route("api/xiao_neng_robot", r -> {
            Map<String, Object> cs = first(r, "customer_service");
            return cs == null ? map("is_open", 0) : cs;
        });
        s.route("api/check_app_platform_status", r -> {
            Map<String, Object> audit = config(r, "audit_state");
            return map("audit_state", audit == null ? 0 : audit.get("value"));
        });
        s.route("api/user_get_new_user_info", r -> {
            Map<String, Object> u = r.user();
            return map("id", u.get("id"), "mobile", str(u.get("mobile")), "true_mobile", str(u.get("mobile")),
                    "token", u.get("token"), "nickname", str(u.get("nickname")), "avatar", str(u.get("avatar")),
                    "realname", str(u.get("realname")), "wx_account", str(u.get("wx_account")),
                    "is_open_service", num(u.get("is_open_service")), "is_task_publisher", str(u.get("is_task_publisher")),
                    "is_bind_tb", 0, "auth_url", "");
        });

        // ---- version check: compares the posted version code with the newest release
        s.route("api/check_version", r -> versionCheck(s, r));
        s.route("api/upgrade_info", r -> {
            Map<String, Object> v = newestVersion(r);
            return v == null ? null : map("title", "新版本 " + v.get("version_name"), "info", v.get("message"), "time", v.get("released_at"));
        });
        s.route("api/download_apk", r -> {
            Map<String, Object> v = newestVersion(r);
            if (v == null) {
                throw new Fail("1004", "没有可下载的版本");
            }
            return BackendServer.file("static/update_" + num(v.get("version_code")) + ".apk");
        });

        // ---- agreements and rules shown by MainActivity
        s.route("api/friend_rules", r -> article(r, "friend_rules"));
        s.route("api/article_detail", r -> article(r, r.require("code_name")));
        s.route("api/sign_agreement", r -> {
            Map<String, Object> u = r.user();
            u.put("agreement_signed", "1");
            return map("is_sign", 1);
        });
        s.route("api/user_set_behavior", r -> {
            Map<String, Object> row = new LinkedHashMap<>();
            Map<String, Object> u = r.store.userByToken(r.param("token"));
            row.put("user_id", u == null ? "" : u.get("id"));
            row.put("code", str(r.param("code")));
            row.put("event_type", str(r.param("event_type")));
            row.put("event_value", str(r.param("event_value")));
            r.store.insert("behaviors", row);
            return "";
        });

        // (home page, message count and business dialogs: HomeRoutes)

        // ---- the user's home menus (MenuDragManageActivity): chosen menus in order, and all menus by category
        s.route("api/menu_edit", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> mine = new java.util.ArrayList<>();
            for (Object id : menuIds(r, u)) {
                Map<String, Object> m = r.store.find("menus", "id", id);
                if (m != null) {
                    mine.add(m);
                }
            }
            List<Map<String, Object>> cates = new java.util.ArrayList<>();
            for (Map<String, Object> c : r.store.table("menu_categories")) {
                Map<String, Object> cate = new LinkedHashMap<>(c);
                // a category lists the menus not chosen yet: the editor moves a menu between the two
                List<Object> chosen = menuIds(r, u);
                cate.put("list", r.store.where("menus", m -> Store.same(m.get("cate_id"), c.get("cate_id"))
                        && chosen.stream().noneMatch(id -> Store.same(id, m.get("id")))));
                cates.add(cate);
            }
            return map("user_menu", mine, "cate_menu", cates, "video_link", "");
        });
        s.route("api/menu_save", r -> {
            Map<String, Object> u = r.user();
            List<Object> ids = new java.util.ArrayList<>();
            for (Map<String, Object> m : new com.google.gson.Gson().<List<Map<String, Object>>>fromJson(r.require("menu"),
                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType())) {
                if (r.store.find("menus", "id", m.get("id")) == null) {
                    throw new Fail("1004", "菜单不存在");
                }
                ids.add(m.get("id"));
            }
            u.put("menu_ids", ids);
            return "";
        });

        // ---- activity cover (AcActivityV55)
        s.route("activity/getActivityCover", r -> Store.page(r.store.table("activity_covers"), r.intParam("page", 1), 10));
        s.route("activityCover/checkState", r -> {
            Map<String, Object> ac = r.store.find("activity_covers", "id", r.require("id"));
            if (ac == null) {
                throw new Fail("1004", "活动不存在");
            }
            // state 1: still on, the app opens activity_url; any other state: the app reloads the list
            return map("state", Store.same(ac.get("state"), 1) ? "1" : "0", "activity_url", ac.get("activity_url"));
        });
    }

    /** The user's chosen menu ids; the default menus until the user saved a choice. */
    @SuppressWarnings("unchecked")
    private static List<Object> menuIds(Request r, Map<String, Object> u) {
        Object saved = u.get("menu_ids");
        if (saved instanceof List) {
            return (List<Object>) saved;
        }
        List<Object> ids = new java.util.ArrayList<>();
        for (Map<String, Object> m : r.store.where("menus", m -> Store.same(m.get("is_default"), 1))) {
            ids.add(m.get("id"));
        }
        return ids;
    }

    private static Object versionCheck(BackendServer s, Request r) {
        Map<String, Object> v = newestVersion(r);
        int current = r.intParam("vc", 0);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (v == null || num(v.get("version_code")) <= current) {
            answer.put("update", 0);
            answer.put("app_addroid_code", current);
            return answer;
        }
        answer.put("update", Store.same(v.get("force"), 1) ? 1 : 2);
        answer.put("app_addroid_code", num(v.get("version_code")));
        answer.put("app_android_version", v.get("version_name"));
        answer.put("app_android_message", v.get("message"));
        answer.put("update_url", s.baseUrl() + "api/download_apk");
        answer.put("popup_frequency", num(v.get("popup_frequency")));
        answer.put("is_red", 1);
        return answer;
    }

    private static Map<String, Object> newestVersion(Request r) {
        Map<String, Object> newest = null;
        for (Map<String, Object> v : r.store.table("app_versions")) {
            if (newest == null || num(v.get("version_code")) > num(newest.get("version_code"))) {
                newest = v;
            }
        }
        return newest;
    }

    private static Object article(Request r, String id) throws Fail {
        Map<String, Object> a = r.store.find("articles", "id", id);
        if (a == null) {
            throw new Fail("1004", "内容不存在");
        }
        return pick(a, "id", "title", "content");
    }

    private static Map<String, Object> config(Request r, String key) {
        return r.store.find("app_config", "key", key);
    }

    private static Map<String, Object> first(Request r, String table) {
        List<Map<String, Object>> rows = r.store.table(table);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            if (row.containsKey(k)) {
                out.put(k, row.get(k));
            }
        }
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static int num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null ? 0 : (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
