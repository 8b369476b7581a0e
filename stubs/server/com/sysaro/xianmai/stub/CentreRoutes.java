/* Part of the backend stand-in: the endpoints of the app's centre part (account, wallet, messages). */
package com.sysaro.xianmai.stub;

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
import java.util.Random;

final class CentreRoutes {
    private CentreRoutes() {
    }

    private static final Random RANDOM = new Random();
    private static final String MEMBER_FEE = "99.00";

    static void register(BackendServer s) {
        // ---- SMS codes: a code is stored per mobile and checked by the routes that take one
        s.route("user/getMinaName", r -> map("mina_username", "gh_stand_in"));
        // tool.SmsApiUtil asks for the SMS endpoint's name (R.string.Port_SMS_API of core), base64 coded, then posts to user/sms/<name>
        s.route("api/sms_api", r -> map("smsUrl", java.util.Base64.getEncoder().encodeToString("send".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        s.route("user/sms/send", CentreRoutes::sendSms);
        s.route("api/authcode", r -> sendCode(r, r.require("phone"), r.param("type")));
        s.route("api/getvalidatecode", r -> map("validate_img", ""));
        s.route("user/smsCheck", r -> {
            checkCode(r, r.require("mobile"), r.param("code"));
            return "";
        });

        // ---- register and login
        s.route("api/checkinvitecode", r -> map("isEffective", inviter(r, r.param("recommend")) != null ? "1" : "0"));
        s.route("api/newregister", CentreRoutes::newRegister);
        s.route("api/login", r -> {
            Map<String, Object> u = r.store.find("users", "mobile", r.require("mobile"));
            if (u == null || !Store.same(u.get("password"), r.param("password"))) {
                throw new Fail("1003", "账号或密码错误");
            }
            return loginData(r.store, u);
        });
        s.route("api/sms_login", r -> {
            String mobile = r.require("mobile");
            checkCode(r, mobile, r.param("code"));
            Map<String, Object> u = r.store.find("users", "mobile", mobile);
            if (u == null) {
                throw new Fail("1025", "该手机号未注册");
            }
            return loginData(r.store, u);
        });
        s.route("api/passwordreset", r -> {
            String mobile = r.require("mobile");
            Map<String, Object> u = r.store.find("users", "mobile", mobile);
            if (u == null) {
                throw new Fail("1025", "该手机号未注册");
            }
            checkCode(r, mobile, r.param("code"));
            u.put("password", newPassword(r.param("password"), r.param("repassword")));
            return "";
        });

        // ---- account and security
        s.route("api/centerv5", r -> centre(r.user()));
        s.route("api/updatepassword", r -> {
            Map<String, Object> u = r.user();
            checkCode(r, str(u.get("mobile")), r.param("code"));
            u.put("password", newPassword(r.param("passwd"), r.param("repasswd")));
            return "";
        });
        s.route("api/updatepaypassword", r -> {
            Map<String, Object> u = r.user();
            checkCode(r, str(u.get("mobile")), r.param("code"));
            u.put("pay_password", newPassword(r.param("passwd"), r.param("repasswd")));
            return "";
        });
        s.route("api/updatemobile", r -> {
            Map<String, Object> u = r.user();
            String mobile = r.require("mobile");
            checkCode(r, mobile, r.param("code"));
            if ("2".equals(r.param("type"))) {
                Map<String, Object> other = r.store.find("users", "mobile", mobile);
                if (other != null && other != u) {
                    throw new Fail("1002", "该手机号已注册");
                }
                u.put("mobile", mobile);
            } else if (!Store.same(u.get("mobile"), mobile)) {
                throw new Fail("1004", "手机号与当前账号不符");
            }
            return "";
        });
        s.route("api/realnameauth", r -> {
            Map<String, Object> u = r.store.userByToken(r.param("token"));
            if (u == null) {
                u = r.store.find("users", "id", r.param("id"));
            }
            if (u == null) {
                throw new Fail("1112", "登录已失效，请重新登录");
            }
            String idno = r.require("idno");
            if (r.require("realname").isEmpty() || !idno.equals(r.param("repidno")) || !idno.matches("\\d{17}[\\dXx]")) {
                throw new Fail("1005", "身份证号码有误");
            }
            u.put("realname", r.param("realname"));
            u.put("idno", idno);
            u.put("certification", "1");
            return "";
        });
        s.route("api/userinfo", CentreRoutes::userInfo);
        s.route("api/app_settinghome", r -> {
            Map<String, Object> u = r.user();
            return map("is_bind_alipay_account", isEmpty(u.get("alipay_account")) ? "0" : "1", "is_bind_alipay_url", "",
                    "is_bind_bank_card", isEmpty(u.get("bank_no")) ? "0" : "1",
                    "is_certification", "1".equals(str(u.get("certification"))) ? "1" : "0", "is_taobao_authorize", "0");
        });
        s.route("api/checkuserstate", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> real = map("showRealNotice", "1".equals(str(u.get("certification"))) ? "0" : "1",
                    "noticeMsg", "请先完成实名认证", "gotoReal", "1");
            return map("checkRealData", real);
        });

        // ---- wallet
        s.route("api/mywallet", r -> {
            Map<String, Object> u = r.user();
            String balance = money(u.get("balance"));
            boolean real = "1".equals(str(u.get("certification")));
            return map("RealName", real ? "Y" : "N", "Personal", "Y", "BankCard", isEmpty(u.get("bank_no")) ? "N" : "Y",
                    "checkRealData", "", "today_money", money(u.get("today_money")), "total_money", balance,
                    "available_money", balance, "lock_money", "0.00", "month_money", money(u.get("month_money")),
                    "years_money", money(u.get("month_money")), "task_money", money(u.get("task_money")));
        });
        s.route("api/fundingrecord", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = mine(r, "fundings", u);
            int page = r.intParam("limit", 0) + 1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : Store.page(rows, page, 15)) {
                list.add(map("id", f.get("id"), "created_at", f.get("created_at"), "type", f.get("type"),
                        "status_msg", f.get("status_msg"), "money", f.get("money"), "balance", f.get("balance"), "fees", "0.00"));
            }
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(map("0", "全部"));
            return map("total", String.valueOf(rows.size()), "per_page", "15", "funding", list, "funding_type", types);
        });
        s.route("api/fund", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = mine(r, "fundings", u);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : Store.page(rows, r.intParam("page", 0) + 1, r.intParam("page_size", 15))) {
                list.add(map("detail_id", str(f.get("id")), "title", f.get("status_msg"), "money", f.get("money"),
                        "balance", f.get("balance"), "created_at", f.get("created_at"), "remark", "", "action", str(f.get("type")),
                        "time_group", str(f.get("created_at")).length() >= 7 ? str(f.get("created_at")).substring(0, 7) : ""));
            }
            return map("message", list);
        });

        // ---- recharge: the order is stored unpaid; the payment stand-ins never pay it
        s.route("api/topup", r -> {
            Map<String, Object> u = r.user();
            BigDecimal amount = amount(r.param("money"));
            Map<String, Object> order = r.store.insert("recharges", map("user_id", u.get("id"), "money", amount.toPlainString(),
                    "type", r.param("type"), "status", "0", "status_msg", "未支付", "created_at", now()));
            order.put("order_id", "R" + order.get("id"));
            // each pay way gets the field its SDK stand-in takes; none of them ever pays the order
            return map("order_id", order.get("order_id"), "alipay", "", "url", "",
                    "gateway_url", "https://pay.invalid/gateway?order=" + order.get("order_id"));
        });
        s.route("api/checkpaycost", r -> {
            r.user();
            Map<String, Object> m = new LinkedHashMap<>();
            for (String way : new String[]{"appalipay", "appguofubaoalipay", "appchangjiewechatpay", "appchangjiealipay",
                    "appchangpay", "appfuiou", "newprotocolpay", "repeatpay"}) {
                m.put(way, "repeatpay".equals(way) ? "1" : "0");
                m.put(way + "_img", "");
                m.put(way + "_operation", "");
            }
            m.put("is_bank_mobile", "1");
            m.put("newprotocolpay_sign_status", "0");
            m.put("newprotocolpay_limit_min", "");
            m.put("default_pay_type", "12");
            return m;
        });
        s.route("api/updatebank", r -> {
            Map<String, Object> u = r.user();
            return map("uid", str(u.get("id")), "bank_type", str(u.get("bank_name")), "bankcard", str(u.get("bank_no")),
                    "country_name", "中国", "bankzone", "", "province_name", str(u.get("province")), "city_name", str(u.get("city")),
                    "district_name", str(u.get("area")), "address", str(u.get("address")), "bank_mobile", str(u.get("mobile")),
                    "realname", str(u.get("realname")), "idno", str(u.get("idno")), "bank_type_no", "", "is_lock_bank_mobile", "0");
        });
        s.route("api/depositrecord", r -> {
            Map<String, Object> u = r.user();
            String type = r.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : mine(r, "recharges", u)) {
                if (type == null || type.isEmpty() || "0".equals(type) || ("1".equals(type) && "1".equals(o.get("status")))
                        || ("2".equals(type) && "0".equals(o.get("status")))) {
                    list.add(map("id", o.get("id"), "created_at", o.get("created_at"), "money", o.get("money"),
                            "order_id", o.get("order_id"), "status", o.get("status"), "status_msg", o.get("status_msg")));
                }
            }
            return map("total", String.valueOf(list.size()), "per_page", "15",
                    "deposit", Store.page(list, r.intParam("limit", 0) + 1, 15));
        });

        // ---- cashier desk (membership fee paid from the balance; third-party ways go through the SDK stand-ins, unpaid)
        s.route("api/checkpaystatus", r -> {
            r.user();
            return map("type", 0, "pay_type", "", "order_sn", str(r.param("order_sn")));
        });
        s.route("api/cashierdesk", r -> {
            Map<String, Object> u = r.user();
            String sn = isEmpty(r.param("order_sn")) ? "S" + System.currentTimeMillis() : r.param("order_sn");
            List<Map<String, Object>> ways = new ArrayList<>();
            ways.add(map("name", "balance", "title", "余额支付", "is_recharge", 0, "is_checked", 1, "icon", "",
                    "introduction", "可用余额" + money(u.get("balance")), "deputy_intro", ""));
            ways.add(map("name", "fuyouthr", "title", "微信支付", "is_recharge", 0, "is_checked", 0, "icon", "",
                    "introduction", "", "deputy_intro", ""));
            return map("money", "0".equals(r.param("type")) ? MEMBER_FEE : "0.00", "user_money", money(u.get("balance")),
                    "pay_sn", sn, "pay_surplus_time", 900, "pay_type", ways);
        });
        s.route("api/checkserviceordercanpay", r -> {
            r.user();
            String sn = isEmpty(r.param("pay_sn")) ? "S" + System.currentTimeMillis() : r.param("pay_sn");
            return map("prepay_data", map("path", "pages/pay/pay?pay_sn=" + sn, "min_app_pay_id", "gh_stand_in", "pay_sn", sn));
        });
        // third-party payments are never completed by the stand-ins, so the result check always answers unpaid
        s.route("api/refreshpayresult", r -> {
            r.user();
            throw new Fail("2001", "支付未完成");
        });
        s.route("api/paybalance", r -> {
            Map<String, Object> u = r.user();
            if (isEmpty(u.get("pay_password")) || !Store.same(u.get("pay_password"), r.param("pay_passwd"))) {
                throw new Fail("1012", "支付密码错误");
            }
            BigDecimal fee = amount(isEmpty(r.param("money")) ? MEMBER_FEE : r.param("money"));
            BigDecimal left = new BigDecimal(money(u.get("balance"))).subtract(fee);
            if (left.signum() < 0) {
                throw new Fail("1016", "余额不足");
            }
            u.put("balance", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
            u.put("is_member", 1);
            u.put("service_expire", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
            r.store.insert("fundings", map("user_id", u.get("id"), "created_at", now(), "type", "3", "status_msg", "开通会员",
                    "money", "-" + fee.toPlainString(), "balance", u.get("balance")));
            return "";
        });

        // ---- withdraw: operation "" gives the page data, "add" checks the pay password and moves the balance
        s.route("api/paywithdrawal", CentreRoutes::withdraw);
        s.route("api/withdrawalrecord", r -> {
            Map<String, Object> u = r.user();
            String type = r.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : mine(r, "withdrawals", u)) {
                if (type == null || type.isEmpty() || "0".equals(type) || Store.same(w.get("status"), type)) {
                    list.add(w);
                }
            }
            return map("total", String.valueOf(list.size()), "per_page", "15",
                    "withdraw", Store.page(list, r.intParam("limit", 0) + 1, 15));
        });
        s.route("api/withdrawalrow", r -> {
            Map<String, Object> w = r.store.find("withdrawals", "id", r.require("id"));
            if (w == null || !Store.same(w.get("user_id"), r.user().get("id"))) {
                throw new Fail("1006", "记录不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>(w);
            m.put("type_msg", "提现");
            return m;
        });
        s.route("api/fundingrow", r -> {
            Map<String, Object> f = r.store.find("fundings", "id", r.require("id"));
            if (f == null || !Store.same(f.get("user_id"), r.user().get("id"))) {
                throw new Fail("1006", "记录不存在");
            }
            return map("id", str(f.get("id")), "order_id", "F" + str(f.get("id")), "money", f.get("money"), "fees", "0.00",
                    "action", str(f.get("type")), "action_msg", f.get("status_msg"), "created_at", f.get("created_at"), "remark", "");
        });

        // ---- close the account: refused while money is left; without a service it closes at once, with one it goes to review
        s.route("api/usercancel", r -> {
            Map<String, Object> u = r.user();
            if (new BigDecimal(money(u.get("balance"))).signum() > 0) {
                throw new Fail("1014", "账户还有余额，请先提现后再注销");
            }
            return "";
        });
        s.route("api/authentication", r -> {
            Map<String, Object> u = r.user();
            checkCode(r, str(u.get("mobile")), r.param("code"));
            return "";
        });
        s.route("api/cancel_by_no_service", r -> {
            Map<String, Object> u = r.user();
            r.store.insert("account_cancels", map("user_id", u.get("id"), "cancel_reason", r.require("cancel_reason"),
                    "status", "succeeded", "created_at", now()));
            u.put("cancelled", "1");
            u.remove("token");
            return "";
        });
        s.route("api/cancel_by_service", r -> {
            Map<String, Object> u = r.user();
            if (isEmpty(r.param("identity_card_front")) || isEmpty(r.param("identity_card_back"))) {
                throw new Fail("1015", "请上传身份证正反面");
            }
            r.store.insert("account_cancels", map("user_id", u.get("id"), "cancel_reason", r.require("cancel_reason"),
                    "status", "submitted", "created_at", now()));
            return "";
        });

        // ---- invite: fans are the users whose inviter is the caller
        s.route("api/myrecommended", r -> {
            Map<String, Object> u = r.user();
            int people = r.store.where("users", f -> Store.same(f.get("inviter_id"), u.get("id"))).size();
            return map("people", people, "valid_invite", String.valueOf(people), "reward", money(u.get("invite_reward")),
                    "open_service_reward", "0.00");
        });
        s.route("api/myserver", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : r.store.where("users", f -> Store.same(f.get("inviter_id"), u.get("id")))) {
                String m = str(f.get("mobile"));
                list.add(map("avatar", str(f.get("avatar")), "mobile", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m,
                        "created_at", str(f.get("created_at")), "payed_at", "", "amount", "0.00"));
            }
            return Store.page(list, Math.max(1, r.intParam("page", 1)), 15);
        });

        s.route("user/newMyServer", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : r.store.where("users", f -> Store.same(f.get("inviter_id"), u.get("id")))) {
                list.add(map("mobile", str(f.get("mobile")), "created_at", str(f.get("created_at")), "avatar", str(f.get("avatar"))));
            }
            return map("users", Store.page(list, Math.max(1, r.intParam("page", 1)), 15));
        });

        // ---- membership: the rights and the renewal page come from the user's service record
        s.route("api/myservice", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> services = new ArrayList<>();
            for (Map<String, Object> sv : r.store.table("member_services")) {
                services.add(map("title", sv.get("title"), "subtitle", sv.get("subtitle"), "icon", ""));
            }
            return map("expire_date", str(u.get("service_expire")), "renew_status", 0,
                    "service_type", isEmpty(u.get("service_expire")) ? 0 : 1, "is_show_get_free_vip", 0,
                    "service", services, "task_info", new ArrayList<>());
        });
        s.route("api/renewservice", r -> {
            Map<String, Object> u = r.user();
            return map("avatar", str(u.get("avatar")), "nickname", str(u.get("nickname")), "mobile", str(u.get("mobile")),
                    "expire_date", str(u.get("service_expire")), "membership_fee", "99.00", "task_desc", "",
                    "is_show_renew_service_button", 1, "task_info", new ArrayList<>());
        });

        // ---- welfare stamps: coupons by status (1 usable, 0 used or expired)
        s.route("api/coupon_list", r -> {
            Map<String, Object> u = r.user();
            String status = r.param("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : mine(r, "coupons", u)) {
                if (status == null || status.isEmpty() || Store.same(c.get("status"), status)) {
                    list.add(map("id", str(c.get("id")), "name", c.get("name"), "condition_money", c.get("condition_money"),
                            "value_money", c.get("value_money"), "expired_time", c.get("expired_time"), "brief", c.get("brief")));
                }
            }
            return map("coupon_list", Store.page(list, r.intParam("page", 0) + 1, 15));
        });
        s.route("api/my_trainer_teacher", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> teacher = r.store.find("trainers", "id", u.get("trainer_id"));
            if (teacher == null) {
                return map();
            }
            return map("weixin", map("number", teacher.get("weixin"), "url", "", "introduce", str(teacher.get("introduce"))),
                    "qq", map("number", teacher.get("qq"), "url", "", "introduce", ""));
        });

        // ---- leaderboards: invitations are counted from the users' inviters, task and money boards from the "task_ranks" rows
        s.route("api/inviteactivity_userrank", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> ranks = new ArrayList<>();
            List<Map<String, Object>> inviters = new ArrayList<>(r.store.table("users"));
            inviters.sort((a, b) -> invited(r, b) - invited(r, a));
            String myRank = "0";
            int n = 0;
            for (Map<String, Object> i : inviters) {
                if (invited(r, i) == 0) {
                    break;
                }
                n++;
                if (Store.same(i.get("id"), u.get("id"))) {
                    myRank = String.valueOf(n);
                }
                ranks.add(map("rank", String.valueOf(n), "avatar", str(i.get("avatar")), "user_name", masked(str(i.get("mobile"))),
                        "vip_number", String.valueOf(invited(r, i)), "reward_type", "2", "reward_product_photo", "",
                        "reward_product", "", "reward_money", n == 1 ? "100" : "50"));
            }
            Map<String, Object> current = map("id", "1", "name", "本期邀请排行", "reward_at", "2027-01-31");
            List<Map<String, Object>> activities = new ArrayList<>();
            activities.add(current);
            return map("ranks", ranks, "user", map("avatar", str(u.get("avatar")), "is_reward", "0", "reward_name", "", "rank", myRank),
                    "current", current, "activities", activities);
        });
        s.route("api/award_leader_board", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> mine = map("ranking", "0", "task_num", "0", "prize", "0", "user_fee", "0.00", "inTop", 0, "avatar", str(u.get("avatar")));
            for (Map<String, Object> t : r.store.table("task_ranks")) {
                list.add(map("ranking", t.get("ranking"), "task_num", t.get("task_num"), "prize", t.get("prize"),
                        "user_fee", t.get("user_fee"), "mobile", t.get("mobile"), "avatar", ""));
                if (Store.same(t.get("user_id"), u.get("id"))) {
                    mine = map("ranking", str(t.get("ranking")), "task_num", str(t.get("task_num")), "prize", t.get("prize"),
                            "user_fee", t.get("user_fee"), "inTop", 1, "avatar", str(u.get("avatar")));
                }
            }
            return map("rule", "", "myTask", mine, "list", list);
        });
        s.route("api/past_records", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> myTask = null;
            for (Map<String, Object> t : r.store.table("task_ranks")) {
                list.add(map("ranking", t.get("ranking"), "avatar", "", "task_num", t.get("task_num"), "user_fee", t.get("user_fee"),
                        "prize", t.get("prize"), "mobile", t.get("mobile")));
                if (Store.same(t.get("user_id"), u.get("id"))) {
                    myTask = map("task_num", t.get("task_num"), "user_fee", t.get("user_fee"));
                }
            }
            return map("myTask", myTask, "startDate", map("startYear", "2026", "startMonth", "1"),
                    "endDate", map("endYear", "2026", "endMonth", "12"), "list", list);
        });
        // ---- performance, Taobao and distribution income, welfare tasks: sums over the user's "incomes" rows
        s.route("api/sender_center", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> tasks = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> i : mine(r, "incomes", u)) {
                sum = sum.add(new BigDecimal(money(i.get("reward"))));
                tasks.add(map("title", i.get("title"), "reward", money(i.get("reward")), "name", i.get("from"), "time", i.get("time")));
            }
            return map("day_reward", money(u.get("today_money")), "month_reward", sum.setScale(2, RoundingMode.HALF_UP).toPlainString(), "tasks", tasks);
        });
        s.route("api/distribution", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> i : mine(r, "incomes", u)) {
                sum = sum.add(new BigDecimal(money(i.get("reward"))));
                list.add(map("title", i.get("title"), "reward", money(i.get("reward")), "phone", i.get("from"), "time", i.get("time")));
            }
            return map("estimate_income", sum.setScale(2, RoundingMode.HALF_UP).toPlainString(), "list", list);
        });
        s.route("api/taobaoreward", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> tip = map("title", "说明", "content", "预估收益以结算为准");
            return map("tb_reward", money(u.get("tb_reward")), "td_pay_num", "0", "td_estimated_income", "0.00",
                    "cm_estimated_income", "0.00", "lm_estimated_income", "0.00", "lm_settle_income", "0.00", "rule_url", "",
                    "cumulative_tip", tip, "td_tip", tip, "cm_estimated_income_tip", tip, "lm_estimated_income_tip", tip, "lm_settle_income_tip", tip);
        });
        s.route("api/welfare_tasklist", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : r.store.table("welfare_tasks")) {
                list.add(map("annotation", "", "button_is_gray", 0, "button_text", "去完成", "finish_text", "已完成", "icon", "",
                        "introduction", w.get("introduction"), "is_show_finish", 0, "is_show_prize", 1, "popup_type", "",
                        "prize", w.get("prize"), "title", w.get("title"), "url", str(w.get("url"))));
            }
            return list;
        });

        // ---- task subscriptions: the user's filters over task categories, tags, fee and pay-day range
        s.route("api/tasksubscriptionindex", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sub : mine(r, "subscriptions", r.user())) {
                list.add(subscription(sub));
            }
            return list;
        });
        s.route("api/tasksubscriptiongettask", r -> {
            r.user();
            List<Map<String, Object>> cats = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("subscription_categorys")) {
                cats.add(map("state", false, "id", str(c.get("id")), "title", c.get("title")));
            }
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Map<String, Object> t : r.store.table("subscription_tags")) {
                tags.add(map("state", false, "id", str(t.get("id")), "name", t.get("name")));
            }
            return map("categorys", cats, "tags", tags);
        });
        s.route("api/tasksubscriptioncheckcount", r -> {
            if (mine(r, "subscriptions", r.user()).size() >= 5) {
                throw new Fail("1017", "最多添加5个订阅");
            }
            return "";
        });
        s.route("api/tasksubscriptioncheck", r -> {
            ownSubscription(r);
            return "";
        });
        s.route("api/tasksubscriptionadd", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> sub = r.store.insert("subscriptions", map("user_id", u.get("id")));
            fillSubscription(r, sub);
            return subscription(sub);
        });
        s.route("api/tasksubscriptionpost_edit", r -> {
            Map<String, Object> sub = ownSubscription(r);
            fillSubscription(r, sub);
            return subscription(sub);
        });
        s.route("api/tasksubscriptionedit", r -> {
            Map<String, Object> sub = ownSubscription(r);
            return map("id", Integer.parseInt(str(sub.get("id"))), "min_user_fee", str(sub.get("min_user_fee")),
                    "max_user_fee", str(sub.get("max_user_fee")), "min_pay_day_tips", intOf(sub.get("min_pay_day_tips")),
                    "max_pay_day_tips", intOf(sub.get("max_pay_day_tips")), "task_cids", str(sub.get("task_cids")),
                    "task_tag_ids", str(sub.get("task_tag_ids")));
        });
        s.route("api/tasksubscriptiondel", r -> {
            Map<String, Object> sub = ownSubscription(r);
            r.store.table("subscriptions").remove(sub);
            return "";
        });

        // ---- recommend posters: the poster templates with the caller's invite code and share link
        s.route("api/poster_categoryv495", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : r.store.table("posters")) {
                posts.add(map("id", str(p.get("id")), "path", str(p.get("path")), "invite_img", ""));
            }
            String code = str(u.get("invite_code"));
            return map("invite_info", map("share_invite_url", "http://127.0.0.1/invite?code=" + code, "share_title", "邀请你加入",
                    "share_content", "注册时填写我的邀请码" + code, "invite_code", code, "invite_desc", "好友注册时填写邀请码",
                    "invite_img", "", "invite_rule_url", ""), "posts", posts);
        });

        // ---- messages
        s.route("api/messagegroup_v54", r -> {
            Map<String, Object> u = r.user();
            String key = r.param("keyWord");
            List<Map<String, Object>> list = new ArrayList<>();
            int unread = 0;
            for (Map<String, Object> m : mine(r, "messages", u)) {
                if ("0".equals(str(m.get("read_status")))) {
                    unread++;
                }
                if (key == null || key.isEmpty() || str(m.get("message_title")).contains(key) || str(m.get("message_content")).contains(key)) {
                    list.add(m);
                }
            }
            return map("unReadNum", unread, "list", Store.page(list, r.intParam("page", 1), r.intParam("per_page", 15)));
        });
        s.route("api/messagegroup_read_all_v54", r -> {
            for (Map<String, Object> m : mine(r, "messages", r.user())) {
                m.put("read_status", 1);
            }
            return "";
        });
        s.route("api/messagecontent", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : mine(r, "messages", u)) {
                if (Store.same(m.get("message_subject_id"), r.param("message_subject_id"))) {
                    m.put("read_status", 1);
                    list.add(m);
                }
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- SMS

    private static Object sendSms(Request r) throws Fail {
        String mobile = r.require("mobile");
        String type = r.param("type");
        Map<String, Object> u = r.store.find("users", "mobile", mobile);
        if ("9".equals(type) && u == null) {
            // login by SMS code with an unknown number: the app opens registration
            throw new Fail("1025", "该手机号未注册，请先注册");
        }
        if ("0".equals(type) && u != null) {
            throw new Fail("1002", "该手机号已注册");
        }
        return sendCode(r, mobile, type);
    }

    private static Object sendCode(Request r, String mobile, String type) throws Fail {
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("1007", "请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Map<String, Object> row = r.store.find("sms_codes", "mobile", mobile);
        if (row == null) {
            row = r.store.insert("sms_codes", map("mobile", mobile));
        }
        row.put("code", code);
        row.put("type", type);
        return map("show_voice", "0", "show_tip", "0", "show_voice_all", 0);
    }

    private static void checkCode(Request r, String mobile, String code) throws Fail {
        Map<String, Object> row = r.store.find("sms_codes", "mobile", mobile);
        if (row == null || code == null || !code.equals(row.get("code"))) {
            throw new Fail("1008", "验证码错误");
        }
    }

    // ---------------------------------------------------------------- register / login

    private static Object newRegister(Request r) throws Fail {
        String mobile = r.require("mobile");
        checkCode(r, mobile, r.param("code"));
        if (r.store.find("users", "mobile", mobile) != null) {
            throw new Fail("1002", "该手机号已注册");
        }
        String recommend = r.param("recommend");
        Map<String, Object> inviter = null;
        if (recommend != null && !recommend.isEmpty()) {
            inviter = inviter(r, recommend);
            if (inviter == null) {
                throw new Fail("1009", "邀请码无效");
            }
        }
        String password = newPassword(r.param("passwd"), r.param("repasswd"));
        Map<String, Object> u = r.store.insert("users", map("mobile", mobile, "password", password, "nickname", "",
                "avatar", "", "balance", "0.00", "certification", "0", "created_at", now()));
        u.put("invite_code", "X" + u.get("id"));
        if (inviter != null) {
            u.put("inviter_id", inviter.get("id"));
        }
        r.store.table("sms_codes").removeIf(row -> Store.same(row.get("mobile"), mobile));
        r.store.login(u);
        return map("id", Integer.parseInt(str(u.get("id"))), "token", u.get("token"), "mobile", mobile,
                "is_group_number", 0, "is_group_member", 0);
    }

    private static Map<String, Object> inviter(Request r, String code) {
        return code == null || code.isEmpty() ? null : r.store.find("users", "invite_code", code);
    }

    private static String newPassword(String a, String b) throws Fail {
        if (a == null || a.length() < 6) {
            throw new Fail("1010", "密码至少6位");
        }
        if (!a.equals(b)) {
            throw new Fail("1011", "两次输入的密码不一致");
        }
        return a;
    }

    private static Map<String, Object> loginData(Store store, Map<String, Object> u) {
        String token = store.login(u);
        return map("id", str(u.get("id")), "img_url", "", "token", token, "realname_start", "0",
                "certification", str(u.get("certification")).isEmpty() ? "0" : str(u.get("certification")),
                "avatar", str(u.get("avatar")), "invite_code", str(u.get("invite_code")), "cash_sum", money(u.get("balance")),
                "message_count", "0", "invite_img", "", "mobile", str(u.get("mobile")), "nickname", str(u.get("nickname")),
                "is_tasted", "0", "is_payed", "0", "is_newer", "0", "is_group_member", "0", "sign_agreement_status", "1",
                "wx_account", str(u.get("wx_account")), "is_cancel_reject_tips", "0", "cancel_reject_tips", "",
                "is_open_service", 0, "realname", str(u.get("realname")), "true_mobile", str(u.get("mobile")));
    }

    private static Map<String, Object> centre(Map<String, Object> u) {
        Map<String, Object> m = map("avatar", str(u.get("avatar")), "mobile", str(u.get("mobile")), "nickname", str(u.get("nickname")),
                "money", money(u.get("balance")), "balance", money(u.get("balance")), "level", "",
                "todays_earn", money(u.get("today_money")), "month_earn", money(u.get("month_money")),
                "predict_task_earn", money(u.get("task_money")), "audit_state", 1, "open_service_status", 0,
                "is_open_service", 0, "is_open_league", 0, "show_voice_all", 0, "reg_day", 1, "top_notice", "");
        m.put("tasks_statistics", map("afoot_num", "0", "verifing_num", "0", "castup_num", "0", "failed_num", "0"));
        return m;
    }

    private static Object userInfo(Request r) throws Fail {
        Map<String, Object> u = r.user();
        String type = r.param("type");
        if (type != null && !"0".equals(type)) {
            for (String f : new String[]{"nickname", "sex", "sex_name", "birthday", "province", "city", "area", "address",
                    "wx_account", "alipay_account", "qq_account"}) {
                String v = r.param(f);
                if (v != null && !v.isEmpty()) {
                    u.put(f, v);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[]{"mobile", "realname", "idno", "nickname", "sex", "sex_name", "birthday", "province", "city",
                "area", "address", "alipay_account", "wx_account", "qq_account", "bank_no", "avatar"}) {
            m.put(f, str(u.get(f)));
        }
        m.put("is_real_cert", "1".equals(str(u.get("certification"))) ? "1" : "0");
        m.put("can_change_avatar", "1");
        m.put("can_change_nickname", "1");
        List<String> sex = new ArrayList<>();
        sex.add("男");
        sex.add("女");
        m.put("select", map("sex", sex));
        return m;
    }

    // ---------------------------------------------------------------- withdraw

    private static Object withdraw(Request r) throws Fail {
        Map<String, Object> u = r.user();
        String balance = money(u.get("balance"));
        if (!"add".equals(r.param("operation"))) {
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(map("余额", "1"));
            return map("balance_sum", balance, "alipay_account", str(u.get("alipay_account")), "wx_account", str(u.get("wx_account")),
                    "bank_name", str(u.get("bank_name")), "bankcard", str(u.get("bank_no")), "bank_type", "",
                    "balance", balance, "bankid", str(u.get("bank_no")).isEmpty() ? "" : "1", "counts", "3",
                    "withdrawal_msg", "每日可提现3次", "user_group_balance", "0.00", "user_group_balance_sum", "0.00",
                    "user_trustee_balance", "0.00", "user_trustee_balance_sum", "0.00", "user_director_balance", "0.00",
                    "user_director_balance_sum", "0.00", "group_counts", "0", "trustee_counts", "0", "director_counts", "0",
                    "can_balance", balance, "alipay_max_money", "2000", "alipay_bind_url", "", "bank_name_num", "银行卡",
                    "alipay_enabled", "1", "charge_fee", "0", "user_type", types);
        }
        if (isEmpty(u.get("pay_password")) || !Store.same(u.get("pay_password"), r.param("pay_passwd"))) {
            throw new Fail("1012", "支付密码错误");
        }
        BigDecimal amount = amount(r.param("money"));
        BigDecimal left = new BigDecimal(balance).subtract(amount);
        if (left.signum() < 0) {
            throw new Fail("1021", "提现金额不能大于可提现金额");
        }
        String way = "3".equals(r.param("type")) ? "银行卡" : "支付宝";
        if ("支付宝".equals(way) && isEmpty(u.get("alipay_account"))) {
            throw new Fail("1021", "请先绑定支付宝");
        }
        u.put("balance", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
        Map<String, Object> w = r.store.insert("withdrawals", map("user_id", u.get("id"), "reason", "", "money", amount.toPlainString(),
                "fees", "0.00", "way", way, "created_at", now(), "status", "0", "status_msg", "审核中",
                "account_number", "支付宝".equals(way) ? str(u.get("alipay_account")) : str(u.get("bank_no"))));
        w.put("order_id", "W" + w.get("id"));
        r.store.insert("fundings", map("user_id", u.get("id"), "created_at", now(), "type", "2", "status_msg", "提现",
                "money", "-" + amount.toPlainString(), "balance", u.get("balance")));
        return map("order_id", w.get("order_id"));
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> mine(Request r, String table, Map<String, Object> u) {
        List<Map<String, Object>> rows = r.store.where(table, row -> Store.same(row.get("user_id"), u.get("id")));
        java.util.Collections.reverse(rows);
        return rows;
    }

    private static Map<String, Object> ownSubscription(Request r) throws Fail {
        Map<String, Object> sub = r.store.find("subscriptions", "id", r.require("id"));
        if (sub == null || !Store.same(sub.get("user_id"), r.user().get("id"))) {
            throw new Fail("1018", "订阅不存在");
        }
        return sub;
    }

    private static void fillSubscription(Request r, Map<String, Object> sub) {
        sub.put("task_cids", str(r.param("cids")));
        sub.put("task_tag_ids", str(r.param("tags")));
        sub.put("min_user_fee", str(r.param("min_user_fee")));
        sub.put("max_user_fee", str(r.param("max_user_fee")));
        sub.put("min_pay_day_tips", str(r.param("min_pay_day_tips")));
        sub.put("max_pay_day_tips", str(r.param("max_pay_day_tips")));
    }

    private static Map<String, Object> subscription(Map<String, Object> sub) {
        return map("id", str(sub.get("id")), "task_cids", str(sub.get("task_cids")), "task_tag_ids", str(sub.get("task_tag_ids")),
                "min_user_fee", str(sub.get("min_user_fee")), "max_user_fee", str(sub.get("max_user_fee")),
                "min_pay_day_tips", str(sub.get("min_pay_day_tips")), "max_pay_day_tips", str(sub.get("max_pay_day_tips")),
                "is_distribution", 0, "task_length", 0);
    }

    private static int intOf(Object v) {
        try {
            return (int) Double.parseDouble(str(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int invited(Request r, Map<String, Object> u) {
        return r.store.where("users", f -> Store.same(f.get("inviter_id"), u.get("id"))).size();
    }

    private static String masked(String m) {
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    private static BigDecimal amount(String money) throws Fail {
        try {
            BigDecimal m = new BigDecimal(money == null ? "" : money.trim());
            if (m.signum() <= 0) {
                throw new NumberFormatException();
            }
            return m.setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new Fail("1013", "请输入正确的金额");
        }
    }

    private static String money(Object v) {
        if (v == null || v.toString().isEmpty()) {
            return "0.00";
        }
        return new BigDecimal(v.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean isEmpty(Object v) {
        return v == null || v.toString().isEmpty();
    }

    private static String str(Object v) {
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return v == null ? "" : v.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
