/* Part of the backend stand-in: the endpoints of the app's task part (task hall, task detail and
 * sign-up, proof submission, my tasks, publishing, rewards and the offer lists). Paths are the
 * R.string.Port_* values of values/strings_tasks.xml. Records: stubs/server/data/tasks.json. */
package com.sysaro.xianmai.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TaskRoutes {
    private TaskRoutes() {
    }

    /** My-task states as the app's tabs name them (MyTaskActivity). */
    static final String UNDERWAY = "1";
    static final String REVIEWING = "3";
    static final String FAILED = "5";
    static final String SUCCEEDED = "6";

    static final int PAGE = 10;

    static void register(BackendServer s) {
        // ---- task hall ----
        s.route("api/tasks_selectlist_v5", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("tags", r.store.table("task_tags"));
            d.put("task_list_tags", r.store.table("task_tags"));
            d.put("category", r.store.table("task_categories"));
            d.put("platform_list", r.store.table("task_platforms"));
            d.put("sortType", new ArrayList<>());
            d.put("ad", new ArrayList<>());
            d.put("task_desc_url", "");
            return d;
        });
        s.route("api/tasklistv55", r -> {
            String tid = r.param("tid");
            String cid = r.param("cid");
            String platform = r.param("search_platform");
            List<Map<String, Object>> rows = r.store.where("tasks", t -> open(t)
                    && (empty(tid) || "1".equals(tid) || ids(t.get("tags")).contains(tid))
                    && (empty(cid) || Arrays.asList(cid.split(",")).contains(str(t.get("cid"))))
                    && (empty(platform) || Arrays.asList(platform.split(",")).contains(str(t.get("platform")))));
            return hallPage(r, rows, r.intParam("page", 0));
        });
        s.route("api/get_task_new_list4962", r -> {
            String word = r.param("search");
            List<Map<String, Object>> rows = r.store.where("tasks", t -> open(t)
                    && (empty(word) || str(t.get("title")).contains(word) || str(t.get("task_desc")).contains(word)));
            return hallPage(r, rows, r.intParam("page", 0));
        });
        s.route("api/taskshotwords", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("list", r.store.table("task_hot_words"));
            return d;
        });
        s.route("api/zone_zonelist", r -> {
            String zone = r.require("zone_id");
            Map<String, Object> z = r.store.find("task_zones", "id", zone);
            if (z == null) {
                throw new BackendServer.Fail("1001", "专区不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : Store.page(r.store.where("tasks", t -> open(t) && Store.same(t.get("zone_id"), zone)),
                    r.intParam("page", 1), PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", (int) num(t.get("id")));
                m.put("title", t.get("title"));
                m.put("bounty", t.get("bounty"));
                m.put("surplus_times", (long) num(t.get("times")));
                m.put("is_show_info", (int) num(t.get("is_show_info")));
                m.put("is_top", 0);
                m.put("type_desc", t.get("measure"));
                m.put("tags", tagInfos(r.store, t));
                rows.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("name", z.get("title"));
            d.put("banner", z.get("banner"));
            d.put("task_list", rows);
            return d;
        });
        s.route("api/task_remind", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = task(r.store, r.require("task_id"));
            List<Object> who = list(t.get("remind_users"));
            int remind;
            if (who.contains(u.get("id"))) {
                who.remove(u.get("id"));
                remind = 0;
            } else {
                who.add(u.get("id"));
                remind = 1;
            }
            t.put("remind_users", who);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("task_id", str(t.get("id")));
            d.put("is_remind", remind);
            return d;
        });

        // ---- task detail, sign-up ----
        s.route("api/task_detail", r -> detail(r, r.user()));
        s.route("api/task_preview", r -> detail(r, r.user()));
        s.route("api/checktasksreve", TaskRoutes::signUp);
        s.route("api/checktrytasksreve", TaskRoutes::signUp);
        s.route("api/rejectlist", r -> {
            Map<String, Object> ut = myTask(r, r.require("user_task_id"));
            List<Map<String, Object>> out = new ArrayList<>();
            if (ut.get("remark") != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("remark", ut.get("remark"));
                m.put("created_at", ut.get("created_at"));
                out.add(m);
            }
            return out;
        });
        s.route("api/auarantee_desc", r -> aptitude());

        // ---- proof ----
        s.route("api/postsubmittasks", r -> submit(r, false));
        s.route("api/submittasksagain", r -> submit(r, true));
        s.route("api/resubmit", r -> submit(r, true));

        // ---- my tasks ----
        s.route("api/mytaskindex", r -> {
            Map<String, Object> u = r.user();
            String type = r.require("type");
            List<Map<String, Object>> mine = r.store.where("user_tasks",
                    ut -> Store.same(ut.get("user_id"), u.get("id")) && Store.same(ut.get("state"), type));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> ut : Store.page(mine, r.intParam("limit", 0) + 1, PAGE)) {
                rows.add(myTaskJson(r.store, ut));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", mine.size());
            d.put("per_page", PAGE);
            d.put("tasks", rows);
            return d;
        });
        s.route("api/mytask_cancel_task", r -> {
            Map<String, Object> ut = myTask(r, r.require("task_id"));
            if (!UNDERWAY.equals(str(ut.get("state")))) {
                throw new BackendServer.Fail("1001", "该任务不能放弃");
            }
            ut.put("state", FAILED);
            ut.put("remark", "已放弃");
            ut.put("given_up", true);
            Map<String, Object> t = task(r.store, str(ut.get("task_id")));
            t.put("times", num(t.get("times")) + 1);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("State", 1);
            return d;
        });
        s.route("api/mytask_check_task", r -> {
            Map<String, Object> ut = myTask(r, r.require("id"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("task_id", num(ut.get("task_id")));
            d.put("user_task_id", str(ut.get("id")));
            return d;
        });
        s.route("api/mytask_reminder", r -> {
            Map<String, Object> ut = myTask(r, r.require("user_task_id"));
            if (!REVIEWING.equals(str(ut.get("state")))) {
                throw new BackendServer.Fail("1001", "只有审核中的任务可以催审");
            }
            ut.put("reminded", 1);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", "催审成功");
            d.put("content", "已提醒商家尽快审核");
            return d;
        });
        s.route("api/postappeal", r -> {
            Map<String, Object> ut = myTask(r, r.require("id"));
            if (!FAILED.equals(str(ut.get("state"))) || ut.get("given_up") != null) {
                throw new BackendServer.Fail("1001", "只有失败的任务可以申诉");
            }
            if (ut.get("appeal_status") != null) {
                throw new BackendServer.Fail("1001", "该任务已申诉");
            }
            String reason = r.param("reason");
            if (empty(reason)) {
                throw new BackendServer.Fail("1001", "请填写申诉理由");
            }
            ut.put("appeal_status", "0");
            ut.put("appeal_reason", reason);
            return new LinkedHashMap<>();
        });
        s.route("api/mytaskcount", r -> {
            Map<String, Object> u = r.user();
            String month = r.param("month");
            String start = "";
            String end = "";
            for (Map<String, Object> ut : r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id")))) {
                String at = str(ut.get("created_at"));
                String m = at.length() >= 7 ? at.substring(0, 7) : at;
                if (start.isEmpty() || m.compareTo(start) < 0) {
                    start = m;
                }
                if (m.compareTo(end) > 0) {
                    end = m;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("start", start);
            d.put("end", end);
            d.put("month", month);
            List<Map<String, Object>> stats = new ArrayList<>();
            for (String[] st : new String[][]{{UNDERWAY, "进行中"}, {REVIEWING, "审核中"}, {SUCCEEDED, "已成功"}, {FAILED, "已失败"}}) {
                int n = 0;
                double money = 0;
                for (Map<String, Object> ut : r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id")) && Store.same(x.get("state"), st[0])
                        && (empty(month) || str(x.get("created_at")).startsWith(month)))) {
                    n++;
                    money += Double.parseDouble(str(task(r.store, str(ut.get("task_id"))).get("bounty")));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("num", String.valueOf(n));
                m.put("money", String.format("%.2f", money));
                m.put("status", st[1]);
                stats.add(m);
            }
            d.put("tasks", stats);
            return d;
        });
        s.route("api/record", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            String taskId = r.param("task_id");
            for (Map<String, Object> ut : r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id"))
                    && (empty(taskId) || Store.same(x.get("task_id"), taskId)))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(ut.get("id")));
                m.put("step_msg", str(task(r.store, str(ut.get("task_id"))).get("title")));
                m.put("state", str(ut.get("state")));
                m.put("create_at", ut.get("created_at"));
                m.put("expired_at", "");
                m.put("state_msg", stateMsg(str(ut.get("state"))));
                rows.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", rows.size());
            d.put("per_page", PAGE);
            d.put("tasks", Store.page(rows, r.intParam("limit", 0) + 1, PAGE));
            return d;
        });
        s.route("api/schedule", r -> {
            // task_id here is the user's task record (MyTasksFragmentActivity hands its "id" on)
            Map<String, Object> ut = myTask(r, r.param("task_id") != null ? r.param("task_id") : r.require("user_task_id"));
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(progress("领取任务", str(ut.get("created_at"))));
            if (ut.get("submitted_at") != null) {
                out.add(progress("提交审核", str(ut.get("submitted_at"))));
            }
            if (!UNDERWAY.equals(str(ut.get("state"))) && !REVIEWING.equals(str(ut.get("state")))) {
                out.add(progress(stateMsg(str(ut.get("state"))), str(ut.get("remark") == null ? "" : ut.get("remark"))));
            }
            return out;
        });

        // ---- publishing ----
        s.route("api/publishtaskcommoninfo", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("enterprise", r.store.where("enterprises", e -> Store.same(e.get("user_id"), u.get("id"))));
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("task_categories")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("id"));
                m.put("title", c.get("title"));
                types.add(m);
            }
            d.put("taskType", types);
            d.put("time_expired", new String[]{"1", "2", "24"});
            d.put("limits", new String[]{"1", "2", "3"});
            d.put("limit_expired", new String[]{"1", "2", "3"});
            d.put("task_attention", "");
            d.put("userFeePercentage", "0.8");
            return d;
        });
        s.route("api/enterprise", r -> {
            Map<String, Object> u = r.user();
            String kw = r.param("keyword");
            return r.store.where("enterprises", e -> Store.same(e.get("user_id"), u.get("id"))
                    && (empty(kw) || str(e.get("company_name")).contains(kw)));
        });
        s.route("api/addtask", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("title", r.require("title"));
            t.put("bounty", r.require("price"));
            t.put("cid", r.param("cid"));
            t.put("times", (double) Math.max(1, r.intParam("times", 1)));
            t.put("limits", (double) Math.max(1, r.intParam("limits", 1)));
            t.put("task_desc", r.param("require_intro"));
            t.put("require_intro", r.param("require_intro"));
            t.put("start_time", r.param("start"));
            t.put("end_time", r.param("expired"));
            t.put("eid", r.param("eid"));
            t.put("pre_pay", r.param("pre_pay"));
            t.put("time_expired", r.param("time_expired"));
            t.put("limit_expired", r.param("limit_expired"));
            t.put("is_end_day", r.param("is_end_day"));
            t.put("step_intro", r.param("step_intro"));
            t.put("plat_form", jsonList(r.param("plat_form")));
            t.put("time_from", jsonList(r.param("time_from")));
            t.put("time_to", jsonList(r.param("time_to")));
            t.put("publisher", u.get("id"));
            // 新发布的任务待支付，支付后才进入任务大厅
            t.put("state", "0");
            t.put("tags", new ArrayList<>());
            // 步骤按 "1"、"2"… 的顺序传来：{"1":{"summary":..,"link":..},..}
            List<Map<String, Object>> steps = new ArrayList<>();
            if (!empty(r.param("steps"))) {
                Map<String, Map<String, Object>> sent = new Gson().fromJson(r.param("steps"), new TypeToken<LinkedHashMap<String, Map<String, Object>>>() { }.getType());
                for (Map<String, Object> st : sent.values()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("summary", str(st.get("summary")));
                    m.put("link", str(st.get("link")));
                    steps.add(m);
                }
            }
            t.put("steps", steps);
            // 提交要求按 "1"、"2"… 传来：{"1":{"name":..,"type":"text|picture","img":[..],"description":..},..}
            List<Map<String, Object>> requires = new ArrayList<>();
            if (!empty(r.param("requires"))) {
                Map<String, Map<String, Object>> sent = new Gson().fromJson(r.param("requires"), new TypeToken<LinkedHashMap<String, Map<String, Object>>>() { }.getType());
                for (Map.Entry<String, Map<String, Object>> e : sent.entrySet()) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", e.getKey());
                    m.put("type", str(e.getValue().get("type")));
                    m.put("name", str(e.getValue().get("name")));
                    m.put("description", str(e.getValue().get("description")));
                    m.put("img_count", (double) list(e.getValue().get("img")).size());
                    // 示例图（Base64）存为记录，答其地址
                    List<Object> pictures = new ArrayList<>();
                    for (Object p : list(e.getValue().get("img"))) {
                        Map<String, Object> file = new LinkedHashMap<>();
                        file.put("content", str(p));
                        pictures.add(s.baseUrl() + "api/task_picture?id=" + r.store.insert("task_pictures", file).get("id"));
                    }
                    m.put("img", pictures);
                    requires.add(m);
                }
            }
            t.put("requires", requires);
            String id = r.store.insert("tasks", t).get("id").toString();
            t.put("id", Double.valueOf(id));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("task_id", id);
            return d;
        });
        s.route("api/task_picture", r -> {
            Map<String, Object> file = r.store.find("task_pictures", "id", r.require("id"));
            if (file == null) {
                throw new BackendServer.Fail("404", "no such picture");
            }
            return java.util.Base64.getMimeDecoder().decode(str(file.get("content")));
        });
        s.route("api/updatepublishtask", r -> {
            Map<String, Object> t = ownTask(r, r.require("id"));
            t.put("title", r.require("title"));
            t.put("bounty", r.require("price"));
            t.put("state", "0");
            return new LinkedHashMap<>();
        });
        s.route("api/getusertaskdetails", r -> {
            Map<String, Object> t = ownTask(r, r.require("task_id"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", str(t.get("id")));
            d.put("state", str(t.get("state")));
            d.put("title", t.get("title"));
            d.put("price", t.get("bounty"));
            d.put("counts", str(t.get("times")));
            d.put("type_id", str(t.get("cid")));
            Map<String, Object> cate = r.store.find("task_categories", "id", t.get("cid"));
            d.put("name", cate == null ? "" : cate.get("title"));
            Map<String, Object> company = r.store.find("enterprises", "id", t.get("eid"));
            d.put("enterprise_id", str(t.get("eid")));
            d.put("company_name", company == null ? "" : company.get("company_name"));
            d.put("sid", company == null ? "" : company.get("salesman_id"));
            d.put("real_name", company == null ? "" : company.get("salesman_name"));
            d.put("start", str(t.get("start_time")));
            d.put("expired", str(t.get("end_time")));
            d.put("limits", str(t.get("limits")));
            d.put("pre_pay", str(t.get("pre_pay")));
            d.put("time_expired", str(t.get("time_expired")));
            d.put("limit_expired", str(t.get("limit_expired")));
            d.put("is_end_day", str(t.get("is_end_day")));
            d.put("step_intro", str(t.get("step_intro")));
            d.put("require_intro", t.get("require_intro"));
            d.put("platform", ids(t.get("plat_form")));
            d.put("time_from", list(t.get("time_from")));
            d.put("time_to", list(t.get("time_to")));
            List<Map<String, Object>> pictures = new ArrayList<>();
            int sort = 0;
            for (Object o : list(t.get("requires"))) {
                Map<String, Object> q = map(o);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(q.get("id")));
                m.put("name", str(q.get("name")));
                m.put("sort", String.valueOf(++sort));
                m.put("type", str(q.get("type")));
                m.put("description", str(q.get("description")));
                m.put("img", new ArrayList<>());
                pictures.add(m);
            }
            d.put("picture_list", pictures);
            List<Map<String, Object>> steps = new ArrayList<>();
            int no = 0;
            for (Object o : list(t.get("steps"))) {
                Map<String, Object> st = map(o);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(++no));
                m.put("summary", str(st.get("summary")));
                m.put("link", str(st.get("link")));
                steps.add(m);
            }
            d.put("task_step", steps);
            return d;
        });
        s.route("api/publishlist", r -> {
            Map<String, Object> u = r.user();
            String state = r.param("state");
            String title = r.param("title");
            List<Map<String, Object>> mine = r.store.where("tasks", t -> Store.same(t.get("publisher"), u.get("id"))
                    && (empty(state) || Store.same(t.get("state"), state))
                    && (empty(title) || str(t.get("title")).contains(title)));
            // 最近发布的在前
            java.util.Collections.reverse(mine);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : Store.page(mine, r.intParam("limit", 1), PAGE)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(t.get("id")));
                m.put("title", t.get("title"));
                m.put("nickname", u.get("nickname"));
                m.put("state", str(t.get("state")));
                m.put("status_text", publishStateText(str(t.get("state"))));
                m.put("expired", t.get("end_time") == null ? "" : t.get("end_time"));
                m.put("remark", t.get("remark") == null ? "" : t.get("remark"));
                rows.add(m);
            }
            List<Map<String, Object>> states = new ArrayList<>();
            for (String[] st : new String[][]{{"", "全部"}, {"0", "待提交"}, {"1", "进行中"}, {"2", "已下架"}}) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", st[0]);
                m.put("name", st[1]);
                states.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("taskList", rows);
            d.put("stateList", states);
            return d;
        });
        s.route("api/taskhandle", r -> {
            Map<String, Object> t = ownTask(r, r.require("task_id"));
            String action = r.require("action");
            String state = str(t.get("state"));
            if ("commit".equals(action)) {
                if (!"0".equals(state) && !"3".equals(state) && !"5".equals(state)) {
                    throw new BackendServer.Fail("1001", "该任务不能提交审核");
                }
                // 提交审核前先付任务款（赏金 × 数量）；支付的替身总是回答未支付
                Map<String, Object> pay = new LinkedHashMap<>();
                pay.put("task_id", str(t.get("id")));
                pay.put("user_id", t.get("publisher"));
                pay.put("amount", String.format("%.2f", num(t.get("bounty")) * num(t.get("times"))));
                pay.put("status", "unpaid");
                r.store.insert("task_payments", pay);
                throw new BackendServer.Fail("2001", "任务款未支付，请先完成支付");
            } else if ("close".equals(action)) {
                if (!"1".equals(state)) {
                    throw new BackendServer.Fail("1001", "只有进行中的任务可以下架");
                }
                t.put("state", "2");
            } else {
                throw new BackendServer.Fail("1001", "不支持的操作");
            }
            return new LinkedHashMap<>();
        });
        s.route("api/taskdel", r -> {
            Map<String, Object> t = ownTask(r, r.require("task_id"));
            if ("1".equals(str(t.get("state")))) {
                throw new BackendServer.Fail("1001", "进行中的任务不能删除");
            }
            r.store.table("tasks").remove(t);
            return new LinkedHashMap<>();
        });

        // 分发收入（任务管理 → 分发收入）：发布者的 incomes 记录，状态 "0" 进行中、"1" 审核中、"2" 已成功、"3" 已失败
        s.route("api/sender_income", r -> {
            Map<String, Object> u = r.user();
            String today = java.time.LocalDate.now().toString();
            double estimate = 0;
            double all = 0;
            double todays = 0;
            int number = 0;
            for (Map<String, Object> i : r.store.where("incomes", x -> Store.same(x.get("user_id"), u.get("id")))) {
                String status = str(i.get("status"));
                number++;
                if ("0".equals(status) || "1".equals(status)) {
                    estimate += num(i.get("reward"));
                } else if ("2".equals(status)) {
                    all += num(i.get("reward"));
                    if (str(i.get("time")).startsWith(today)) {
                        todays += num(i.get("reward"));
                    }
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("estimate_income", String.format("%.2f", estimate));
            d.put("all_income", String.format("%.2f", all));
            d.put("today_income", String.format("%.2f", todays));
            d.put("sender_number", String.valueOf(number));
            d.put("distribution", (int) num(u.get("distribution")));
            return d;
        });

        // ---- rewards, new members, try play ----
        s.route("api/marketingpop", r -> {
            r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rw : r.store.table("task_rewards")) {
                Map<String, Object> t = task(r.store, str(rw.get("task_id")));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", (int) num(t.get("id")));
                m.put("title", t.get("title"));
                m.put("task_img", t.get("task_img"));
                m.put("subsidy", rw.get("subsidy"));
                m.put("user_fee", rw.get("user_fee"));
                rows.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("banner", "");
            d.put("activity_rule", "活动期间完成列表中的任务可获得额外奖励");
            d.put("task_list", rows);
            return d;
        });
        s.route("api/new_member_task", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> nm = new ArrayList<>();
            boolean done = !r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id")) && Store.same(x.get("state"), SUCCEEDED)).isEmpty();
            for (Map<String, Object> row : r.store.table("new_member_tasks")) {
                Map<String, Object> m = new LinkedHashMap<>(row);
                m.put("finished", "first_task".equals(row.get("type")) && done ? 1 : 0);
                nm.add(m);
            }
            List<Map<String, Object>> tasks = new ArrayList<>();
            for (Map<String, Object> t : Store.page(r.store.where("tasks", TaskRoutes::open), 1, 3)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", (int) num(t.get("id")));
                m.put("title", t.get("title"));
                m.put("price", t.get("bounty"));
                m.put("icon", t.get("task_img"));
                m.put("cid", (int) num(t.get("cid")));
                m.put("tag_ids", tagInfos(r.store, t));
                m.put("surplus_times", (long) num(t.get("times")));
                m.put("is_show_info", (int) num(t.get("is_show_info")));
                tasks.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("new_member_tasks", nm);
            d.put("tasks", tasks);
            return d;
        });
        s.route("api/tasks_reward", r -> {
            Map<String, Object> u = r.user();
            String type = r.require("type");
            if (!"new_member_task_process".equals(type)) {
                throw new BackendServer.Fail("1001", "不支持的奖励类型");
            }
            boolean done = !r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id")) && Store.same(x.get("state"), SUCCEEDED)).isEmpty();
            double reward = 0;
            List<Object> titles = new ArrayList<>();
            for (Map<String, Object> row : r.store.table("new_member_tasks")) {
                List<Object> claimed = list(row.get("claimed_by"));
                if ("first_task".equals(row.get("type")) && done && !claimed.contains(u.get("id"))) {
                    claimed.add(u.get("id"));
                    row.put("claimed_by", claimed);
                    reward += num(row.get("reward"));
                    titles.add(row.get("title"));
                }
            }
            u.put("balance", String.format("%.2f", num(u.get("balance")) + reward));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("type", type);
            d.put("reward", String.format("%.2f", reward));
            d.put("tasks", titles);
            d.put("balance", u.get("balance"));
            return d;
        });
        s.route("api/tryplay_tasklist", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            int drawn = 0;
            for (Map<String, Object> t : r.store.where("tasks", x -> open(x) && Store.same(x.get("zone_id"), "1"))) {
                int has = r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id")) && Store.same(x.get("task_id"), t.get("id"))).size();
                drawn += has;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", (int) num(t.get("id")));
                m.put("title", t.get("title"));
                m.put("bounty", t.get("bounty"));
                m.put("subsidy", t.get("subsidy"));
                m.put("icon", t.get("task_img"));
                m.put("surplus_times", num(t.get("times")));
                m.put("has_draw_times", has);
                m.put("can_draw", has == 0 ? 1 : 0);
                m.put("platform_list", platforms(r.store, t));
                rows.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", rows.size());
            d.put("has_draw_task_times", drawn);
            d.put("rule_tips", "新手试玩任务每人限领一次");
            d.put("task_list", Store.page(rows, r.intParam("page", 1), PAGE));
            return d;
        });

        // ---- offers ----
        s.route("api/third_task", r -> offerList(r, "game_platforms"));
        s.route("api/questionnaire", r -> offerList(r, "questionnaires"));
        s.route("api/read", r -> offerList(r, "read_platforms"));
        s.route("api/thirdvedio", r -> offerList(r, "video_platforms"));
        s.route("api/video_tutorial", r -> {
            r.user();
            // 第一页的请求不带 cate_id：答第一个分类的视频
            String asked = r.param("cate_id");
            List<Map<String, Object>> firstCate = r.store.table("video_cates");
            String cate = empty(asked) && !firstCate.isEmpty() ? str(firstCate.get(0).get("id")) : asked;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : r.store.where("video_tutorials", v -> empty(cate) || Store.same(v.get("cate_id"), cate))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", (int) num(v.get("id")));
                m.put("title", v.get("title"));
                m.put("url", v.get("url"));
                m.put("cover", v.get("cover"));
                m.put("share_title", v.get("title"));
                m.put("share_content", v.get("title"));
                m.put("share_url", v.get("url"));
                m.put("share_cover", v.get("cover"));
                rows.add(m);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            List<Map<String, Object>> cates = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("video_cates")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", (int) num(c.get("id")));
                m.put("name", c.get("name"));
                cates.add(m);
            }
            d.put("cates", cates);
            d.put("lists", Store.page(rows, r.intParam("page", 1), PAGE));
            d.put("list_share_title", "视频教程");
            d.put("list_share_content", "");
            d.put("list_share_url", "");
            d.put("list_share_cover", "");
            return d;
        });
        // 新手教程 (GreenHandGuideActivity names these paths itself)
        s.route("noviceTutorial", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ad", new ArrayList<>());
            d.put("article", r.store.table("novice_articles"));
            List<Map<String, Object>> videos = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("video_cates")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cate_id", str(c.get("id")));
                m.put("title", c.get("name"));
                m.put("img", "");
                videos.add(m);
            }
            d.put("video", videos);
            return d;
        });
        s.route("noviceTutorialArticleAdd", r -> {
            Map<String, Object> a = r.store.find("novice_articles", "id", r.require("a_id"));
            if (a == null) {
                throw new BackendServer.Fail("1001", "文章不存在");
            }
            a.put("reads", num(a.get("reads")) + 1);
            return new LinkedHashMap<>();
        });
        s.route("noviceTutorialVideoCateAdd", r -> {
            Map<String, Object> c = r.store.find("video_cates", "id", r.require("cate_id"));
            if (c == null) {
                throw new BackendServer.Fail("1001", "分类不存在");
            }
            c.put("reads", num(c.get("reads")) + 1);
            return new LinkedHashMap<>();
        });

        // ---- payment of the membership that publishing and sign-up ask for: answers unpaid ----
        s.route("api/paymessage", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("state", String.valueOf((int) num(u.get("is_open_service"))));
            d.put("balance", str(u.get("balance")));
            // the membership page (TheMemberActivity's MemberInfo): the fee of the stored plan, the user's real-name,
            // card and signed state; the page's own pay ways are off, it pays through the cashier desk
            Map<String, Object> plan = r.store.find("member_plans", "type", "0");
            String fee = plan == null ? "" : str(plan.get("money"));
            d.put("user_cost", fee);
            d.put("pay_cost", fee);
            d.put("time", plan == null ? "" : str(plan.get("days")) + "天");
            for (String k : new String[]{"message_1", "message_2", "novice_one", "novice_two", "friends_rules_one", "friends_rules_two",
                    "url", "open_service_rule_url", "user_coupon_id"}) {
                d.put(k, "");
            }
            for (String way : new String[]{"appalipay", "appguofubaoalipay", "appchangjiewechatpay", "appchangjiealipay", "appchangpay",
                    "appfuiou", "newprotocolpay"}) {
                d.put(way, "0");
                d.put(way + "_img", "");
                d.put(way + "_operation", "");
            }
            d.put("RealName", "1".equals(str(u.get("certification"))) ? "Y" : "N");
            d.put("Personal", "Y");
            d.put("BankCard", empty(str(u.get("bank_no"))) ? "N" : "Y");
            d.put("is_bank_mobile", "1");
            d.put("newprotocolpay_sign_status", "1".equals(str(u.get("sign_status"))) ? "1" : "0");
            d.put("coupon_discount", "0.00");
            return d;
        });
        s.route("api/paycost", r -> {
            r.user();
            throw new BackendServer.Fail("2001", "支付未完成");
        });
    }

    // ---------- answers ----------

    static Map<String, Object> hallPage(BackendServer.Request r, List<Map<String, Object>> rows, int page) {
        Map<String, Object> u = r.store.userByToken(r.param("token"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : Store.page(rows, page + 1, PAGE)) {
            out.add(taskJson(r.store, t, u));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", rows.size());
        d.put("per_page", PAGE);
        d.put("tasks", out);
        // 开通会员的用户可直接进入任务详情；其他用户只能打开 is_show_info 为 1 的任务，其余任务提示开通会员
        d.put("can_do_self_task", member(u) ? "1" : "0");
        d.put("can_do_sdk_task", member(u) ? "1" : "0");
        return d;
    }

    static Map<String, Object> taskJson(Store store, Map<String, Object> t, Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", (int) num(t.get("id")));
        m.put("title", t.get("title"));
        m.put("bounty", t.get("bounty"));
        m.put("task_img", t.get("task_img"));
        m.put("task_desc", t.get("task_desc"));
        m.put("subsidy", t.get("subsidy"));
        m.put("times", String.valueOf((int) num(t.get("times"))));
        m.put("times_count", (int) num(t.get("times")));
        m.put("surplus_times", String.valueOf((int) num(t.get("times"))));
        m.put("limits", (int) num(t.get("limits")));
        m.put("start_time", t.get("start_time") == null ? "" : t.get("start_time"));
        m.put("end_time", t.get("end_time") == null ? "" : t.get("end_time"));
        m.put("platform_list", platforms(store, t));
        m.put("tags", tagInfos(store, t));
        m.put("get_task_num", String.valueOf(store.where("user_tasks", x -> Store.same(x.get("task_id"), t.get("id"))).size()));
        m.put("is_remind", u != null && list(t.get("remind_users")).contains(u.get("id")) ? 1 : 0);
        m.put("can_take", num(t.get("times")) > 0 ? 1 : 0);
        m.put("is_show_info", (int) num(t.get("is_show_info")));
        return m;
    }

    static Object detail(BackendServer.Request r, Map<String, Object> u) throws BackendServer.Fail {
        Map<String, Object> ut = null;
        String id = r.param("id");
        if (!empty(r.param("user_task_id"))) {
            ut = myTask(r, r.param("user_task_id"));
            id = str(ut.get("task_id"));
        }
        if (empty(id)) {
            throw new BackendServer.Fail("1001", "缺少参数 id");
        }
        Map<String, Object> t = task(r.store, id);
        if (ut == null) {
            for (Map<String, Object> x : r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id")) && Store.same(x.get("task_id"), t.get("id")))) {
                if (UNDERWAY.equals(str(x.get("state"))) || REVIEWING.equals(str(x.get("state"))) || ut == null) {
                    ut = x;
                }
            }
        }
        String state = ut == null ? "" : str(ut.get("state"));

        Map<String, Object> button = new LinkedHashMap<>();
        if (ut == null || FAILED.equals(state) || SUCCEEDED.equals(state)) {
            boolean full = num(t.get("times")) <= 0;
            button.put("name", full ? "已抢完" : "领取任务");
            button.put("event", full ? "0" : "200");
            button.put("is_show", full ? 2 : 1);
            button.put("tips", full ? "任务已抢完" : "");
        } else if (UNDERWAY.equals(state)) {
            button.put("name", "提交任务");
            button.put("event", "300");
            button.put("is_show", 1);
            button.put("tips", "");
        } else {
            button.put("name", "审核中");
            button.put("event", "500");
            button.put("is_show", 2);
            button.put("tips", "任务审核中，请耐心等待");
        }

        List<Map<String, Object>> steps = new ArrayList<>();
        for (Object o : list(t.get("steps"))) {
            Map<?, ?> st = (Map<?, ?>) o;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("summary", st.get("summary"));
            m.put("link", st.get("link"));
            m.put("img", new ArrayList<>());
            steps.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", (int) num(t.get("id")));
        data.put("title", t.get("title"));
        data.put("bounty", t.get("bounty"));
        data.put("limits", (int) num(t.get("limits")));
        data.put("times", (int) num(t.get("times")));
        data.put("start", t.get("start_time") == null ? "" : t.get("start_time"));
        data.put("expired", t.get("end_time") == null ? "" : t.get("end_time"));
        data.put("measure", t.get("measure") == null ? "" : t.get("measure"));
        data.put("subsidy", t.get("subsidy"));
        data.put("require_intro", t.get("require_intro"));
        // 进行中的任务在详情里是 "0"（可填写提交内容）
        String shown = UNDERWAY.equals(state) ? "0" : state;
        data.put("task_state", shown);
        data.put("state", shown);
        data.put("user_task_id", ut == null ? 0 : (int) num(ut.get("id")));
        data.put("company_name", "");
        data.put("task_step", steps);
        data.put("platform_list", platforms(r.store, t));
        data.put("qua_list", new ArrayList<>());
        data.put("is_show_giveup_button", UNDERWAY.equals(state) ? 1 : 0);
        data.put("surplus", num(t.get("times")) <= 0 ? 1 : 0);

        Map<String, Object> d = new LinkedHashMap<>();
        d.put("task_id", str(t.get("id")));
        d.put("task_type", 1);
        d.put("title", t.get("title"));
        d.put("task_img", t.get("task_img"));
        d.put("task_desc", t.get("task_desc"));
        d.put("bounty", t.get("bounty"));
        d.put("multi_task_tip", "");
        // 单个任务也有一个子任务标签：它自己
        Map<String, Object> tab = new LinkedHashMap<>();
        tab.put("id", (int) num(t.get("id")));
        tab.put("title", t.get("title"));
        tab.put("user_task_id", ut == null ? "" : str(ut.get("id")));
        tab.put("task_state", shown);
        d.put("task_tab_data", new ArrayList<>(Arrays.asList(tab)));
        d.put("button", button);
        d.put("task_data", data);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("share_title", t.get("title"));
        share.put("share_content", t.get("task_desc"));
        // 任务自己的链接：扫码（ScanCodeActivity → GuidanceActivity 的 tasksInfo）打开的就是这个任务的详情
        share.put("share_url", "xm://xianmai?position=tasksInfo&id=" + str(t.get("id")));
        share.put("share_img", "");
        d.put("share_info", share);
        // 领取后才有提交要求
        List<Map<String, Object>> required = new ArrayList<>();
        if (UNDERWAY.equals(state) || REVIEWING.equals(state)) {
            Map<String, Object> proof = map(ut.get("proof"));
            for (Object o : list(t.get("requires"))) {
                Map<?, ?> q = (Map<?, ?>) o;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.get("id"));
                m.put("type", q.get("type"));
                m.put("name", q.get("name"));
                m.put("description", q.get("description"));
                Object given = proof.get(str(q.get("id")));
                m.put("value", "text".equals(q.get("type")) && given != null ? given : "");
                List<Map<String, Object>> imgs = new ArrayList<>();
                for (Object p : list(q.get("img"))) {
                    Map<String, Object> img = new LinkedHashMap<>();
                    img.put("url", p);
                    imgs.add(img);
                }
                m.put("img", imgs);
                m.put("details_img", new ArrayList<>());
                required.add(m);
            }
        }
        d.put("required_list", required);
        return d;
    }

    static Object signUp(BackendServer.Request r) throws BackendServer.Fail {
        Map<String, Object> u = r.user();
        Map<String, Object> t = task(r.store, r.require("id"));
        Map<String, Object> d = new LinkedHashMap<>();
        for (Map<String, Object> x : r.store.where("user_tasks", x -> Store.same(x.get("user_id"), u.get("id")) && Store.same(x.get("task_id"), t.get("id")))) {
            if (UNDERWAY.equals(str(x.get("state"))) || REVIEWING.equals(str(x.get("state")))) {
                d.put("state", 501);
                d.put("msg", "您已领取过该任务，请先完成");
                return d;
            }
        }
        if (num(t.get("times")) <= 0) {
            d.put("state", 502);
            d.put("msg", "任务已抢完");
            d.put("is_need_flash", 1);
            return d;
        }
        t.put("times", num(t.get("times")) - 1);
        Map<String, Object> ut = new LinkedHashMap<>();
        ut.put("task_id", t.get("id"));
        ut.put("user_id", u.get("id"));
        ut.put("state", UNDERWAY);
        ut.put("created_at", "2026-12-16 08:00:00");
        ut.put("time_expired", 3600.0);
        r.store.insert("user_tasks", ut);
        // 200：领取成功（205 是多子任务时切到下一个子任务，本替身的任务都是单个任务）
        d.put("state", 200);
        d.put("user_task_id", Integer.parseInt(str(ut.get("id"))));
        d.put("task_id", (int) num(t.get("id")));
        d.put("msg", "领取成功，请在规定时间内提交");
        d.put("is_need_flash", 1);
        return d;
    }

    /** Stores the proof of an underway task (message: [{text:{content,task_require_id}} | {file_data:{file:[base64],task_require_id}}]). */
    static Object submit(BackendServer.Request r, boolean again) throws BackendServer.Fail {
        String id = r.param("user_task_id") != null ? r.param("user_task_id") : r.require("userTaskId");
        Map<String, Object> ut = myTask(r, id);
        Map<String, Object> t = task(r.store, str(ut.get("task_id")));
        if (!UNDERWAY.equals(str(ut.get("state"))) && !(again && FAILED.equals(str(ut.get("state"))))) {
            throw new BackendServer.Fail("1001", "任务当前状态不能提交");
        }
        Map<String, Object> proof = new LinkedHashMap<>();
        String message = r.param("message");
        if (message != null) {
            List<Map<String, Object>> items = new Gson().fromJson(message, new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> item : items) {
                Map<String, Object> text = map(item.get("text"));
                Map<String, Object> file = map(item.get("file_data"));
                if (!text.isEmpty()) {
                    proof.put(str(text.get("task_require_id")), str(text.get("content")));
                } else if (!file.isEmpty()) {
                    proof.put(str(file.get("task_require_id")), list(file.get("file")));
                }
            }
        }
        for (Object o : list(t.get("requires"))) {
            Map<?, ?> q = (Map<?, ?>) o;
            Object given = proof.get(str(q.get("id")));
            if ("text".equals(q.get("type")) && (given == null || str(given).isEmpty())) {
                throw new BackendServer.Fail("1001", "请填写" + q.get("name"));
            }
            if ("picture".equals(q.get("type")) && list(given).size() < (int) num(q.get("img_count"))) {
                throw new BackendServer.Fail("1001", "请上传" + q.get("name"));
            }
        }
        ut.put("proof", proof);
        ut.put("state", REVIEWING);
        ut.put("submitted_at", "2026-12-16 08:30:00");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("state", 200);
        d.put("tip", "提交成功，等待审核");
        return d;
    }

    /** How many of the user's tasks are in this state: the rows of the my-tasks tab of that state. */
    static String countMine(Store store, Object userId, String state) {
        return String.valueOf(store.where("user_tasks", ut -> Store.same(ut.get("user_id"), userId) && Store.same(ut.get("state"), state)).size());
    }

    static Map<String, Object> myTaskJson(Store store, Map<String, Object> ut) {
        Map<String, Object> t = task(store, str(ut.get("task_id")));
        String state = str(ut.get("state"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(ut.get("id")));
        m.put("task_id", str(t.get("id")));
        m.put("title", t.get("title"));
        m.put("task_img", t.get("task_img"));
        m.put("bounty", t.get("bounty"));
        m.put("measure", t.get("measure") == null ? "" : t.get("measure"));
        // 列表条目的状态："0" 进行中（可放弃），其余与记录相同
        m.put("state", UNDERWAY.equals(state) ? "0" : state);
        m.put("state_msg", stateMsg(state));
        m.put("start_time", ut.get("created_at"));
        m.put("end_time", "");
        m.put("time_msg", "");
        m.put("rejected", ut.get("remark") == null ? "" : ut.get("remark"));
        m.put("limits", String.valueOf((int) num(t.get("limits"))));
        m.put("time_expired", UNDERWAY.equals(state) ? (int) num(ut.get("time_expired")) : 0);
        m.put("is_allow_cancel", UNDERWAY.equals(state) ? 1 : 0);
        m.put("is_allow_appeal", FAILED.equals(state) && ut.get("appeal_status") == null && ut.get("given_up") == null ? "1" : "0");
        // 申诉状态：-1 未申诉，0 申诉中
        m.put("appeal_status", ut.get("appeal_status") == null ? "-1" : ut.get("appeal_status"));
        m.put("reminder_status", ut.get("reminded") != null ? 1 : REVIEWING.equals(state) ? 2 : 0);
        return m;
    }

    static Object offerList(BackendServer.Request r, String table) throws BackendServer.Fail {
        r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> p : r.store.table(table)) {
            Map<String, Object> m = new LinkedHashMap<>(p);
            m.put("index", i++);
            rows.add(m);
        }
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("type", 0);
        show.put("url", "");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", rows);
        d.put("show_html", show);
        Map<String, Object> notes = r.store.find("offer_notes", "list", table);
        d.put("tips_title", notes == null ? "" : notes.get("tips_title"));
        d.put("tips_content", notes == null ? new ArrayList<>() : notes.get("tips_content"));
        return d;
    }

    static Object aptitude() {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("company_name", "示例科技有限公司");
        content.put("address", "示例市示例路1号");
        content.put("code", "91000000000000000X");
        content.put("business_license", "");
        Map<String, Object> business = new LinkedHashMap<>();
        business.put("tag_title", "商家资质");
        business.put("content", content);
        Map<String, Object> guaranteeItem = new LinkedHashMap<>();
        guaranteeItem.put("title", "任务赏金由平台担保");
        Map<String, Object> guarantee = new LinkedHashMap<>();
        guarantee.put("tag_title", "平台保障");
        guarantee.put("content", new ArrayList<>(Arrays.asList(guaranteeItem)));
        Map<String, Object> quali = new LinkedHashMap<>();
        quali.put("tag_title", "任务资质");
        quali.put("content", "<p>任务经平台审核</p>");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("business_qualifications", business);
        d.put("guarantee", guarantee);
        d.put("task_qualifications", quali);
        return d;
    }

    // ---------- records ----------

    /** A signed-in member, who may take the hall's tasks. */
    static boolean member(Map<String, Object> u) {
        return u != null && num(u.get("is_open_service")) == 1;
    }

    static boolean open(Map<String, Object> t) {
        return "1".equals(str(t.get("state")));
    }

    static Map<String, Object> task(Store store, String id) {
        Map<String, Object> t = store.find("tasks", "id", id);
        if (t == null) {
            throw new IllegalArgumentException("no task " + id);
        }
        return t;
    }

    static Map<String, Object> myTask(BackendServer.Request r, String id) throws BackendServer.Fail {
        Map<String, Object> u = r.user();
        Map<String, Object> ut = r.store.find("user_tasks", "id", id);
        if (ut == null || !Store.same(ut.get("user_id"), u.get("id"))) {
            throw new BackendServer.Fail("1001", "任务记录不存在");
        }
        return ut;
    }

    static Map<String, Object> ownTask(BackendServer.Request r, String id) throws BackendServer.Fail {
        Map<String, Object> u = r.user();
        Map<String, Object> t = r.store.find("tasks", "id", id);
        if (t == null || !Store.same(t.get("publisher"), u.get("id"))) {
            throw new BackendServer.Fail("1001", "任务不存在");
        }
        return t;
    }

    static List<Map<String, Object>> tagInfos(Store store, Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids(t.get("tags"))) {
            Map<String, Object> tag = store.find("task_tags", "id", id);
            if (tag != null) {
                out.add(tag);
            }
        }
        return out;
    }

    static List<String> platforms(Store store, Map<String, Object> t) {
        List<String> out = new ArrayList<>();
        Map<String, Object> p = store.find("task_platforms", "key", t.get("platform"));
        if (p != null) {
            out.add(str(p.get("name")));
        }
        return out;
    }

    static Map<String, Object> progress(String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("content", content);
        m.put("icon", "");
        return m;
    }

    static String stateMsg(String state) {
        switch (state) {
            case UNDERWAY:
                return "进行中";
            case REVIEWING:
                return "审核中";
            case SUCCEEDED:
                return "已成功";
            case FAILED:
                return "已失败";
            default:
                return "";
        }
    }

    static String publishStateText(String state) {
        switch (state) {
            case "0":
                return "待提交";
            case "1":
                return "进行中";
            case "2":
                return "已下架";
            default:
                return "";
        }
    }

    /** A JSON array the form sends as text ("[..]"), empty when absent. */
    static List<Object> jsonList(String json) {
        if (empty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<Object>>() { }.getType());
    }

    static List<String> ids(Object o) {
        List<String> out = new ArrayList<>();
        for (Object x : list(o)) {
            out.add(str(x));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Text of a value; whole numbers without ".0". */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Number && ((Number) o).doubleValue() == Math.rint(((Number) o).doubleValue())) {
            return String.valueOf(((Number) o).longValue());
        }
        return o.toString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
