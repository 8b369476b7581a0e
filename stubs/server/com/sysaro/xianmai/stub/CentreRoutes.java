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

    static void register(BackendServer s) {
        // ---- SMS codes: a code is stored per mobile and checked by the routes that take one
        s.route("user/getMinaName", r -> map("mina_username", "gh_stand_in"));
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
                list.add(map("id", f.get("id"), "title", f.get("status_msg"), "money", f.get("money"),
                        "balance", f.get("balance"), "created_at", f.get("created_at")));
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
            return w;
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
