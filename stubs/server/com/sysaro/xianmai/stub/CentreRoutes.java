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
        // tool.SmsApiUtil asks for the SMS endpoint's name (R.string.Port_SMS_API of core), base64 coded, then posts to user/sms/<name>
        s.route("api/sms_api", r -> map("smsUrl", java.util.Base64.getEncoder().encodeToString("send".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        s.route("user/sms/send", CentreRoutes::sendSms);
        s.route("api/authcode", r -> {
            if (r.params.containsKey("validate_code")) {
                checkPictureCode(r, r.require("phone"), r.param("validate_code"));
            }
            return sendCode(r, r.require("phone"), r.param("type"));
        });
        s.route("api/getvalidatecode", CentreRoutes::pictureCode);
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
        s.route("api/centerv5", r -> centre(r.store, r.user()));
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
            if (!r.require("idno").equals(r.param("repidno"))) {
                throw new Fail("1005", "身份证号码有误");
            }
            return certify(r, u);
        });
        // the first of PerfectPersonalDataActivity's steps: the ID number once, under a notice to agree to
        s.route("api/realauth", r -> certify(r, r.user()));
        s.route("api/realcertnotice", r -> map("real_cert_notice", text(r, "real_cert_notice"),
                "real_cert_notice_read", text(r, "real_cert_notice_read")));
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
            // locked: the withdrawals still under review (status 0 or 3), already taken from the balance
            BigDecimal lock = BigDecimal.ZERO;
            for (Map<String, Object> w : mine(r, "withdrawals", u)) {
                if ("0".equals(str(w.get("status"))) || "3".equals(str(w.get("status")))) {
                    lock = lock.add(new BigDecimal(money(w.get("money"))));
                }
            }
            return map("RealName", real ? "Y" : "N", "Personal", "Y", "BankCard", isEmpty(u.get("bank_no")) ? "N" : "Y",
                    "checkRealData", "", "today_money", money(u.get("today_money")),
                    "total_money", new BigDecimal(balance).add(lock).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "available_money", balance, "lock_money", lock.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "month_money", money(u.get("month_money")),
                    "years_money", money(u.get("years_money")), "task_money", money(u.get("task_money")));
        });
        s.route("api/fundingrecord", r -> {
            Map<String, Object> u = r.user();
            // funding_type "1" (the screen's first choice) is 全部, else a stored funding type; the dates bound the day
            String type = r.param("funding_type");
            String from = day(r.param("funding_create"));
            String to = day(r.param("funding_end"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> f : mine(r, "fundings", u)) {
                String d = str(f.get("created_at")).length() >= 10 ? str(f.get("created_at")).substring(0, 10) : str(f.get("created_at"));
                if ((isEmpty(type) || "1".equals(type) || Store.same(f.get("type"), type))
                        && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                    rows.add(f);
                }
            }
            int page = r.intParam("limit", 0) + 1;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : Store.page(rows, page, 15)) {
                list.add(map("id", f.get("id"), "created_at", f.get("created_at"), "type", f.get("type"),
                        "status_msg", f.get("status_msg"), "money", f.get("money"), "balance", f.get("balance"), "fees", "0.00"));
            }
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(map("1", "全部"));
            for (Map<String, Object> ft : r.store.table("funding_types")) {
                types.add(map(str(ft.get("id")), ft.get("name")));
            }
            return map("total", String.valueOf(rows.size()), "per_page", "15", "funding", list, "funding_type", types);
        });
        s.route("api/fund", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> rows = mine(r, "fundings", u);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : Store.page(rows, r.intParam("page", 0) + 1, r.intParam("page_size", 15))) {
                list.add(map("detail_id", str(f.get("id")), "title", f.get("status_msg"), "money", f.get("money"),
                        "balance", f.get("balance"), "created_at", f.get("created_at"), "remark", str(f.get("remark")), "action", typeName(r, f.get("type")),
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
            Map<String, Object> u = r.user();
            // the signed-contract channel (newprotocolpay) is offered to a user with real name, whom it signs (or has signed) on a bank card
            boolean contract = "1".equals(str(u.get("certification")));
            Map<String, Object> m = new LinkedHashMap<>();
            for (String way : new String[]{"appalipay", "appguofubaoalipay", "appchangjiewechatpay", "appchangjiealipay",
                    "appchangpay", "appfuiou", "newprotocolpay", "repeatpay"}) {
                m.put(way, "repeatpay".equals(way) || ("newprotocolpay".equals(way) && contract) ? "1" : "0");
                m.put(way + "_img", "");
                m.put(way + "_operation", "");
            }
            m.put("is_bank_mobile", "1");
            m.put("newprotocolpay_sign_status", "1".equals(str(u.get("sign_status"))) ? "1" : "0");
            m.put("newprotocolpay_limit_min", "");
            m.put("default_pay_type", "12");
            return m;
        });
        s.route("api/updatebank", r -> {
            Map<String, Object> u = r.user();
            if ("2".equals(r.param("type"))) {
                // AddBankCardTwoActivity changes the card's reserved mobile; the bank step may change the card too
                if (isEmpty(u.get("bank_no")) && isEmpty(r.param("bankcard"))) {
                    throw new Fail("1020", "请先绑定银行卡");
                }
                if (!str(r.require("bank_mobile")).matches("1\\d{10}")) {
                    throw new Fail("1007", "请输入正确的手机号");
                }
                saveBank(r, u, r.param("bank_name"), r.param("bank_zone"));
            }
            return map("uid", str(u.get("id")), "bank_type", str(u.get("bank_name")), "bankcard", str(u.get("bank_no")),
                    "country_name", "中国", "bankzone", str(u.get("bank_zone")), "province_name", str(u.get("province")), "city_name", str(u.get("city")),
                    "district_name", str(u.get("area")), "address", str(u.get("address")),
                    "bank_mobile", bankMobile(u),
                    "realname", str(u.get("realname")), "idno", str(u.get("idno")), "bank_type_no", "", "is_lock_bank_mobile", "0");
        });
        // the bank step of PerfectPersonalDataActivity: the banks to pick from, then the new card
        s.route("api/getbankmessage", r -> {
            Map<String, Object> u = r.user();
            List<Object> banks = new ArrayList<>();
            for (Map<String, Object> b : r.store.table("banks")) {
                banks.add(b.get("name"));
            }
            return map("bank_type", str(u.get("bank_name")), "realname", str(u.get("realname")), "idno", str(u.get("idno")), "bank_list", banks);
        });
        s.route("api/savebank", r -> {
            Map<String, Object> u = r.user();
            if (!"1".equals(str(u.get("certification")))) {
                throw new Fail("1036", "请先实名认证");
            }
            if (r.store.find("banks", "name", r.param("bank_type")) == null || !r.require("bankcard").matches("\\d{12,19}")) {
                throw new Fail("1037", "请填写正确的银行卡信息");
            }
            if (!str(r.require("bank_mobile")).matches("1\\d{10}")) {
                throw new Fail("1007", "请输入正确的手机号");
            }
            saveBank(r, u, r.param("bank_type"), r.param("bankzone"));
            return "";
        });
        s.route("api/depositrecord", r -> {
            Map<String, Object> u = r.user();
            String type = r.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : mine(r, "recharges", u)) {
                // the app's tabs: 1 未支付, 2 已支付
                if (type == null || type.isEmpty() || "0".equals(type) || ("1".equals(type) && "0".equals(o.get("status")))
                        || ("2".equals(type) && !"0".equals(o.get("status")))) {
                    list.add(map("id", o.get("id"), "created_at", o.get("created_at"), "money", o.get("money"),
                            "order_id", o.get("order_id"), "status", o.get("status"), "status_msg", o.get("status_msg")));
                }
            }
            return map("total", String.valueOf(list.size()), "per_page", "15",
                    "deposit", Store.page(list, r.intParam("limit", 0) + 1, 15));
        });

        // ---- cashier desk (membership fee paid from the balance; third-party ways go through the SDK stand-ins, unpaid)
        s.route("api/checkpaystatus", r -> {
            Map<String, Object> u = r.user();
            // type 1 when the asked order is paid (with no order: when the membership is open), 0 while not
            Map<String, Object> o = payOrder(r, r.param("order_sn"));
            boolean paid = o != null ? paid(o) : "0".equals(r.param("type")) && str(u.get("service_expire")).compareTo(now()) > 0;
            return map("type", paid ? 1 : 0, "pay_type", o == null ? "" : str(o.get("pay_name")), "order_sn", str(r.param("order_sn")));
        });
        s.route("api/cashierdesk", r -> {
            Map<String, Object> u = r.user();
            String sn = r.param("order_sn");
            String fee;
            if ("0".equals(r.param("type"))) {
                // the membership: a service order of the stored plan's fee, unpaid until the balance pays it
                Map<String, Object> o = isEmpty(sn) ? null : r.store.find("service_orders", "pay_sn", sn);
                if (o == null) {
                    o = r.store.insert("service_orders", map("user_id", u.get("id"), "money", memberFee(r), "status", "0",
                            "pay_name", "", "created_at", now()));
                    o.put("pay_sn", "S" + o.get("id"));
                }
                sn = str(o.get("pay_sn"));
                fee = money(o.get("money"));
            } else {
                Map<String, Object> o = unpaidShopOrder(r, r.require("order_sn"));
                fee = money(isEmpty(o.get("pay_amount")) ? o.get("amount") : o.get("pay_amount"));
            }
            List<Map<String, Object>> ways = new ArrayList<>();
            ways.add(map("name", "balance", "title", "余额支付", "is_recharge", 0, "is_checked", 1, "icon", "",
                    "introduction", "可用余额" + money(u.get("balance")), "deputy_intro", ""));
            ways.add(map("name", "fuyouthr", "title", "微信支付", "is_recharge", 0, "is_checked", 0, "icon", "",
                    "introduction", "", "deputy_intro", ""));
            return map("money", fee, "user_money", money(u.get("balance")),
                    "pay_sn", sn, "pay_surplus_time", 900, "pay_type", ways);
        });
        s.route("api/checkserviceordercanpay", r -> {
            Map<String, Object> o = payOrder(r, r.require("pay_sn"));
            if (o == null || !Store.same(o.get("user_id"), r.user().get("id"))) {
                throw new Fail("1004", "订单不存在");
            }
            if (paid(o)) {
                throw new Fail("1024", "订单已支付");
            }
            o.put("pay_name", str(r.param("pay_name")));
            String sn = str(o.get("pay_sn"));
            return map("prepay_data", map("path", "pages/pay/pay?pay_sn=" + sn, "min_app_pay_id", "gh_stand_in", "pay_sn", sn));
        });
        // third-party payments are never completed by the stand-ins: an order left unpaid answers failed (2), a paid one 1
        s.route("api/refreshpayresult", r -> {
            Map<String, Object> o = payOrder(r, r.require("pay_sn"));
            if (o == null || !Store.same(o.get("user_id"), r.user().get("id"))) {
                throw new Fail("1004", "订单不存在");
            }
            return map("type", paid(o) ? 1 : 2, "pay_type", str(o.get("pay_name")), "order_sn", str(r.param("pay_sn")),
                    "pay_order_at", str(o.get("paid_at")), "pay_cost", money(isEmpty(o.get("money")) ? o.get("pay_amount") : o.get("money")),
                    "has_done_new_try_play", "0");
        });
        s.route("api/paybalance", r -> {
            Map<String, Object> u = r.user();
            if (isEmpty(u.get("pay_password")) || !Store.same(u.get("pay_password"), r.param("pay_passwd"))) {
                throw new Fail("1012", "支付密码错误");
            }
            // the fee of the user's unpaid service order; without one, the money the cashier showed
            List<Map<String, Object>> open = r.store.where("service_orders", o -> Store.same(o.get("user_id"), u.get("id")) && !paid(o));
            Map<String, Object> order = open.isEmpty() ? null : open.get(open.size() - 1);
            BigDecimal fee = amount(order != null ? money(order.get("money")) : isEmpty(r.param("money")) ? memberFee(r) : r.param("money"));
            BigDecimal left = new BigDecimal(money(u.get("balance"))).subtract(fee);
            if (left.signum() < 0) {
                throw new Fail("1016", "余额不足");
            }
            u.put("balance", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
            u.put("is_member", 1);
            Map<String, Object> plan = r.store.find("member_plans", "type", "0");
            long days = plan == null ? 365 : Long.parseLong(str(plan.get("days")));
            u.put("service_expire", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 24 * 3600 * 1000)));
            if (order != null) {
                order.put("status", "1");
                order.put("pay_name", "balance");
                order.put("paid_at", now());
            }
            r.store.insert("fundings", map("user_id", u.get("id"), "created_at", now(), "type", "4", "status_msg", "开通会员",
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
                // the app's tabs: 1 成功 (status 1, 5), 2 审核中 (status 0, 3), 3 失败 (the rest)
                String st = str(w.get("status"));
                String tab = "1".equals(st) || "5".equals(st) ? "1" : "0".equals(st) || "3".equals(st) ? "2" : "3";
                if (type == null || type.isEmpty() || "0".equals(type) || tab.equals(type)) {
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
                    "action", str(f.get("type")), "action_msg", f.get("status_msg"), "created_at", f.get("created_at"), "remark", str(f.get("remark")));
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
                    "expire_date", str(u.get("service_expire")), "membership_fee", memberFee(r), "task_desc", "",
                    "is_show_renew_service_button", 1, "task_info", new ArrayList<>());
        });

        // ---- welfare stamps: coupons by status (1 usable, 0 used or expired)
        s.route("api/coupon_list", r -> {
            Map<String, Object> u = r.user();
            String status = r.param("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : mine(r, "coupons", u)) {
                // the tab "0" (已失效) also holds the used ones (2)
                if (status == null || status.isEmpty() || Store.same(c.get("status"), status) || ("0".equals(status) && "2".equals(str(c.get("status"))))) {
                    // type 1 开通权益券, 2 自营商城券 (the default: the coupons a shop order gives)
                    list.add(map("id", str(c.get("id")), "name", c.get("name"), "condition_money", c.get("condition_money"),
                            "value_money", c.get("value_money"), "expired_time", c.get("expired_time"), "brief", c.get("brief"),
                            "status", intOf(c.get("status")), "type", isEmpty(c.get("type")) ? 2 : intOf(c.get("type")),
                            "description", str(c.get("brief")), "short_desc", "满" + str(c.get("condition_money")) + "元可用"));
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
        //      of a month (the newest month is the running one), ranked by the board's figure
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
            Map<String, Object> mine = map("ranking", "未上榜", "task_num", "0", "prize", "0", "user_fee", "0.00", "inTop", 0, "avatar", str(u.get("avatar")));
            for (Map<String, Object> t : ranked(r, r.param("type"), boardMonth(r))) {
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
            Map<String, Object> myTask = map("task_num", 0, "user_fee", "0.00");
            // the screen's first request carries no month: it opens on the month before the running one
            String month = isEmpty(r.param("month")) ? java.time.YearMonth.parse(boardMonth(r)).minusMonths(1).toString() : r.param("month");
            for (Map<String, Object> t : ranked(r, r.param("type"), month)) {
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
            // the user's Taobao orders (own and shared; 1 paid, 2 settled, 3 failed) by the day and month they were placed:
            // today's count and the estimates, pay amount x brokerage ratio (in percent), of today, this month and last month
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String month = java.time.YearMonth.now().toString();
            String lastMonth = java.time.YearMonth.now().minusMonths(1).toString();
            int todayNum = 0;
            BigDecimal td = BigDecimal.ZERO;
            BigDecimal cm = BigDecimal.ZERO;
            BigDecimal lm = BigDecimal.ZERO;
            BigDecimal lmSettled = BigDecimal.ZERO;
            for (Map<String, Object> o : mine(r, "mall_thr_orders", u)) {
                String placed = str(o.get("create_time"));
                if ("3".equals(str(o.get("order_status")))) {
                    continue;
                }
                BigDecimal fee = new BigDecimal(money(o.get("pay_amount"))).multiply(new BigDecimal(money(o.get("brokerage_ratio"))))
                        .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                if (placed.startsWith(today)) {
                    todayNum++;
                    td = td.add(fee);
                }
                cm = placed.startsWith(month) ? cm.add(fee) : cm;
                lm = placed.startsWith(lastMonth) ? lm.add(fee) : lm;
                lmSettled = placed.startsWith(lastMonth) && "2".equals(str(o.get("order_status"))) ? lmSettled.add(fee) : lmSettled;
            }
            return map("tb_reward", money(u.get("tb_reward")), "td_pay_num", String.valueOf(todayNum), "td_estimated_income", td.setScale(2).toPlainString(),
                    "cm_estimated_income", cm.setScale(2).toPlainString(), "lm_estimated_income", lm.setScale(2).toPlainString(),
                    "lm_settle_income", lmSettled.setScale(2).toPlainString(), "rule_url", "",
                    "cumulative_tip", tip, "td_tip", tip, "cm_estimated_income_tip", tip, "lm_estimated_income_tip", tip, "lm_settle_income_tip", tip);
        });
        s.route("api/welfare_tasklist", r -> {
            Map<String, Object> u = r.user();
            // a task kept for members prompts (popup 1) a user whose membership is not open; the others go to their link (popup 0)
            boolean member = str(u.get("service_expire")).compareTo(now()) > 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : r.store.table("welfare_tasks")) {
                list.add(map("annotation", str(w.get("annotation")), "button_is_gray", 0, "button_text", "去完成", "finish_text", "已完成", "icon", "",
                        "introduction", w.get("introduction"), "is_show_finish", 0, "is_show_prize", 1,
                        "popup_type", "1".equals(str(w.get("members_only"))) && !member ? "1" : "0", "scheme", str(w.get("scheme")),
                        "prize", w.get("prize"), "title", w.get("title"), "url", str(w.get("url"))));
            }
            return list;
        });

        // ---- task subscriptions: the user's filters over task categories, tags, fee and pay-day range
        s.route("api/tasksubscriptionindex", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> sub : mine(r, "subscriptions", r.user())) {
                list.add(subscription(r, sub));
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
            Map<String, Object> sub = r.store.insert("subscriptions", map("user_id", u.get("id"), "created_at", now()));
            fillSubscription(r, sub);
            return subscription(r, sub);
        });
        s.route("api/tasksubscriptionpost_edit", r -> {
            Map<String, Object> sub = ownSubscription(r);
            fillSubscription(r, sub);
            return subscription(r, sub);
        });
        s.route("api/tasksubscriptionedit", r -> {
            Map<String, Object> sub = ownSubscription(r);
            return map("id", Integer.parseInt(str(sub.get("id"))), "min_user_fee", str(sub.get("min_user_fee")),
                    "max_user_fee", str(sub.get("max_user_fee")), "min_pay_day_tips", intOf(sub.get("min_pay_day_tips")),
                    "max_pay_day_tips", intOf(sub.get("max_pay_day_tips")), "task_cids", ids(sub.get("task_cids")),
                    "task_tag_ids", ids(sub.get("task_tag_ids")));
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

        // ---- areas for the address pickers: "areatime" is the newest change of the area rows, "getarea" the rows
        s.route("api/areatime", r -> {
            String time = "";
            for (Map<String, Object> a : r.store.table("areas")) {
                if (str(a.get("updated_at")).compareTo(time) > 0) {
                    time = str(a.get("updated_at"));
                }
            }
            return map("time", time);
        });
        s.route("api/getarea", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : r.store.table("areas")) {
                list.add(map("id", str(a.get("area_id")), "pid", str(a.get("pid")), "name", a.get("name"),
                        "region_level", str(a.get("region_level"))));
            }
            return list;
        });
        // ---- avatar: "avatar" is a JSON array of one Base64 picture; it is stored and becomes the user's avatar
        s.route("api/updateavatar", r -> {
            Map<String, Object> u = r.user();
            String picture;
            try {
                com.google.gson.JsonArray pictures = com.google.gson.JsonParser.parseString(str(r.param("avatar"))).getAsJsonArray();
                picture = pictures.size() == 0 ? "" : pictures.get(0).getAsString();
                java.util.Base64.getMimeDecoder().decode(picture);
            } catch (RuntimeException e) {
                picture = "";
            }
            if (picture.isEmpty()) {
                throw new Fail("1019", "请选择头像图片");
            }
            Map<String, Object> file = r.store.insert("avatar_files", map("user_id", u.get("id"), "content", picture, "created_at", now()));
            u.put("avatar", "uploads/avatar/" + file.get("id") + ".jpg");
            return map("avatar", u.get("avatar"));
        });
        s.route("api/checkpaypassword", r -> {
            Map<String, Object> u = r.user();
            if (isEmpty(u.get("pay_password")) || !Store.same(u.get("pay_password"), r.param("pay_passwd"))) {
                throw new Fail("1008", "交易密码错误");
            }
            return map("check", "1");
        });

        // ---- cumulative money: the user's incoming fund rows, by type and by date range
        s.route("api/cumulativemoney", r -> {
            Map<String, Object> u = r.user();
            String type = r.param("funding_type");
            String from = day(r.param("funding_create"));
            String to = day(r.param("funding_end"));
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal count = BigDecimal.ZERO;
            List<Map<String, Object>> rows = r.store.where("fundings", f -> Store.same(f.get("user_id"), u.get("id")));
            for (Map<String, Object> f : rows) {
                BigDecimal m = new BigDecimal(money(f.get("money")));
                if (m.signum() <= 0) {
                    continue;
                }
                count = count.add(m);
                String d = str(f.get("created_at")).length() >= 10 ? str(f.get("created_at")).substring(0, 10) : str(f.get("created_at"));
                if ((isEmpty(type) || "1".equals(type) || Store.same(f.get("type"), type))
                        && (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0)) {
                    list.add(map("id", str(f.get("id")), "action_msg", f.get("status_msg"), "action", str(f.get("type")),
                            "money", money(f.get("money")), "money_count", count.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            "completed_at", f.get("created_at")));
                }
            }
            java.util.Collections.reverse(list);
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(map("1", "全部"));
            for (Map<String, Object> ft : r.store.table("funding_types")) {
                if (Store.same(ft.get("income"), 1)) {
                    types.add(map(str(ft.get("id")), ft.get("name")));
                }
            }
            return map("total", String.valueOf(list.size()), "per_page", "15",
                    "cumulative", Store.page(list, r.intParam("limit", 0) + 1, 15), "funding_type", types);
        });
        s.route("api/cumulativemoneyrow", r -> {
            Map<String, Object> f = r.store.find("fundings", "id", r.require("id"));
            if (f == null || !Store.same(f.get("user_id"), r.user().get("id"))) {
                throw new Fail("1006", "记录不存在");
            }
            return map("id", str(f.get("id")), "order_id", "F" + str(f.get("id")), "money", money(f.get("money")), "fees", "0.00",
                    "action_msg", f.get("status_msg"), "created_at", f.get("created_at"), "remark", str(f.get("remark")));
        });

        // ---- task pre-salary: the rewards of the user's tasks not yet settled
        s.route("api/taskpresalarylist", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : mine(r, "pre_salaries", r.user())) {
                list.add(map("id", str(p.get("id")), "user_task_id", str(p.get("user_task_id")), "created_at", p.get("created_at"),
                        "task_status", p.get("task_status"), "type", str(p.get("kind")), "bounty", money(p.get("bounty"))));
            }
            return list;
        });
        s.route("api/user_taskpresalaryinfo", r -> {
            Map<String, Object> p = r.store.find("pre_salaries", "id", r.require("id"));
            if (p == null || !Store.same(p.get("user_id"), r.user().get("id"))) {
                throw new Fail("1006", "记录不存在");
            }
            return map("main_title", p.get("type"), "title", p.get("title"), "created_at", p.get("created_at"),
                    "task_status", p.get("task_status"), "salary_origin", p.get("salary_origin"), "type", str(p.get("kind")),
                    "bounty", money(p.get("bounty")));
        });

        // ---- signed-contract (bank protocol) pay: signing checks an SMS code; the pay itself never completes
        s.route("api/checksignpaypassword", r -> {
            Map<String, Object> u = r.user();
            if (isEmpty(u.get("pay_password")) || !Store.same(u.get("pay_password"), r.param("pay_pwd"))) {
                throw new Fail("1012", "支付密码错误");
            }
            if (isEmpty(u.get("bank_no"))) {
                throw new Fail("1020", "请先绑定银行卡");
            }
            return map("bank_mobile", bankMobile(u),
                    "sign_status", "1".equals(str(u.get("sign_status"))) ? "1" : "0");
        });
        s.route("api/getsincontractdata", r -> {
            Map<String, Object> u = r.user();
            if (isEmpty(u.get("bank_no"))) {
                throw new Fail("1020", "请先绑定银行卡");
            }
            return map("bank_name", str(u.get("bank_name")), "bankcard", str(u.get("bank_no")), "idno", str(u.get("idno")),
                    "bank_mobile", bankMobile(u),
                    "realname", str(u.get("realname")));
        });
        s.route("api/sendsigncontractsmscode", r -> {
            Map<String, Object> u = r.user();
            if (isEmpty(u.get("bank_no"))) {
                throw new Fail("1020", "请先绑定银行卡");
            }
            String mobile = r.require("mobile");
            sendCode(r, mobile, "sign");
            Map<String, Object> c = r.store.insert("sign_contracts", map("user_id", u.get("id"), "mobile", mobile,
                    "bankcard", str(u.get("bank_no")), "status", "0", "created_at", now()));
            c.put("sign_data", "SC" + c.get("id"));
            return map("signContractData", c.get("sign_data"));
        });
        s.route("api/confirmsigncontract", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> c = r.store.find("sign_contracts", "sign_data", r.require("signContractData"));
            if (c == null || !Store.same(c.get("user_id"), u.get("id"))) {
                throw new Fail("1022", "签约信息已失效，请重新获取验证码");
            }
            checkCode(r, str(c.get("mobile")), r.param("sms_code"));
            c.put("status", "1");
            u.put("sign_status", "1");
            u.put("bank_mobile", c.get("mobile"));
            return "";
        });
        s.route("api/signcontactpay", r -> {
            Map<String, Object> u = r.user();
            if (!"1".equals(str(u.get("sign_status")))) {
                throw new Fail("1023", "请先完成签约");
            }
            BigDecimal amount = amount(r.param("money"));
            String mobile = bankMobile(u);
            sendCode(r, mobile, "signpay");
            Map<String, Object> order = r.store.insert("recharges", map("user_id", u.get("id"), "money", amount.toPlainString(),
                    "type", "signpay", "status", "0", "status_msg", "未支付", "created_at", now()));
            order.put("order_id", "R" + order.get("id"));
            return map("payData", order.get("order_id"), "gotoConfirm", "1");
        });
        // the code is checked, but the bank stand-in never pays: the order stays unpaid
        s.route("api/signcontactpayconfirm", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> order = r.store.find("recharges", "order_id", r.require("payData"));
            if (order == null || !Store.same(order.get("user_id"), u.get("id"))) {
                throw new Fail("1006", "订单不存在");
            }
            checkCode(r, bankMobile(u), r.param("sms_code"));
            throw new Fail("2001", "支付未完成");
        });

        // ---- cashier desk for mall orders: the order (MallRoutes' "mall_orders") is paid from the balance
        s.route("api/checkshopordercanpay", r -> {
            Map<String, Object> o = unpaidShopOrder(r, r.require("pay_sn"));
            return map("prepay_data", map("path", "pages/pay/pay?pay_sn=" + o.get("order_sn"), "min_app_pay_id", "gh_stand_in",
                    "pay_sn", o.get("order_sn")));
        });
        s.route("api/orderpay", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = unpaidShopOrder(r, r.require("order_num"));
            if (isEmpty(u.get("pay_password")) || !Store.same(u.get("pay_password"), r.param("pay_passwd"))) {
                throw new Fail("1012", "支付密码错误");
            }
            BigDecimal fee = new BigDecimal(money(isEmpty(o.get("pay_amount")) ? o.get("amount") : o.get("pay_amount")));
            BigDecimal left = new BigDecimal(money(u.get("balance"))).subtract(fee);
            if (left.signum() < 0) {
                throw new Fail("1016", "余额不足");
            }
            u.put("balance", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
            o.put("order_status", "2");
            o.put("status", "待发货");
            o.put("paid_at", now());
            r.store.insert("fundings", map("user_id", u.get("id"), "created_at", now(), "type", "5", "status_msg", "商城购物",
                    "money", "-" + fee.setScale(2, RoundingMode.HALF_UP).toPlainString(), "balance", u.get("balance")));
            return map("order_sn", o.get("order_sn"));
        });
        // a paid mall order gives the coupon of the running marketing activity whose threshold its amount reaches, once
        s.route("api/receivecoupon", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = r.store.find("mall_orders", "order_sn", r.require("order_sn"));
            if (o == null || !Store.same(o.get("user_id"), u.get("id"))) {
                throw new Fail("1004", "订单不存在");
            }
            if ("0".equals(str(o.get("order_status")))) {
                throw new Fail("1024", "订单未支付");
            }
            if (!isEmpty(o.get("coupon_id"))) {
                throw new Fail("1026", "优惠券已领取");
            }
            BigDecimal paid = new BigDecimal(money(isEmpty(o.get("pay_amount")) ? o.get("amount") : o.get("pay_amount")));
            for (Map<String, Object> a : r.store.table("marketing_activities")) {
                if (paid.compareTo(new BigDecimal(money(a.get("order_min")))) >= 0) {
                    Map<String, Object> c = r.store.insert("coupons", map("user_id", u.get("id"), "name", a.get("coupon_name"),
                            "condition_money", a.get("condition_money"), "value_money", a.get("money"),
                            "expired_time", a.get("expired_time"), "brief", a.get("title"), "status", "1"));
                    o.put("coupon_id", c.get("id"));
                    return map("button_name", "去使用", "marketing_activity_id", str(a.get("id")), "money", str(a.get("money")),
                            "jump_url", str(a.get("jump_url")), "title", a.get("title"));
                }
            }
            throw new Fail("1027", "暂无可领取的优惠券");
        });

        // ---- older register screen: same rules as api/newregister, its own param names and duplicate text
        s.route("api/register", r -> {
            if (r.store.find("users", "mobile", r.require("mobile")) != null) {
                throw new Fail("1002", "此手机号已存在");
            }
            return register(r, "password", "repassword");
        });
        s.route("api/desc", r -> map("invitation_code_desc", text(r, "invitation_code_desc")));

        // ---- message groups: per message type the unread count and the newest message
        s.route("api/messagegroup", r -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> m : mine(r, "messages", r.user())) {
                String type = str(m.get("message_type_id"));
                Map<String, Object> g = groups.get(type);
                if (g == null) {
                    g = map("message_type_id", type, "message_type_name", m.get("message_type_name"), "message_type_icon", "",
                            "count", "0", "message_content", str(m.get("message_title")), "message_template", str(m.get("message_template")));
                    groups.put(type, g);
                }
                if ("0".equals(str(m.get("read_status")))) {
                    g.put("count", String.valueOf(intOf(g.get("count")) + 1));
                }
            }
            return new ArrayList<>(groups.values());
        });

        // ---- fans and what they brought: fund rows of the inviter whose "from_user_id" is the fan
        s.route("api/recommended", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : fans(r, u)) {
                list.add(map("mobile", masked(str(f.get("mobile"))), "register_time", str(f.get("created_at")), "avatar", str(f.get("avatar")),
                        "sum_money", rewardFrom(r, u, f), "level", isEmpty(f.get("service_expire")) ? "普通用户" : "会员"));
            }
            return map("userTopData", Store.page(list, r.intParam("limit", 0) + 1, 15));
        });
        s.route("api/rewardlist", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : fans(r, u)) {
                list.add(map("mobile", masked(str(f.get("mobile"))), "is_open_service", isEmpty(f.get("service_expire")) ? "0" : "1",
                        "reward", rewardFrom(r, u, f)));
            }
            return Store.page(list, Math.max(1, r.intParam("page", 1)), r.intParam("limit", 15));
        });
        // ---- distribution income list: the user's "incomes" rows, type 0 all, else by status, from offset, take rows
        s.route("api/sender_income_list", r -> {
            Map<String, Object> u = r.user();
            String type = r.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> i : mine(r, "incomes", u)) {
                if (isEmpty(type) || "0".equals(type) || Store.same(i.get("status"), type)) {
                    sum = sum.add(new BigDecimal(money(i.get("reward"))));
                    list.add(map("title", i.get("title"), "reward", money(i.get("reward")), "phone", i.get("from"), "time", i.get("time")));
                }
            }
            int offset = Math.max(0, r.intParam("offset", 0));
            int take = Math.max(1, r.intParam("take", 20));
            return map("estimate_income", sum.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "list", offset >= list.size() ? new ArrayList<>() : list.subList(offset, Math.min(list.size(), offset + take)));
        });

        // ---- older poster screens: categories of the "posters" rows, the user's chosen poster ("poster_id") and its share picture
        s.route("api/poster_category", r -> {
            r.user();
            return posterCategories(r);
        });
        s.route("api/poster_categoryv48", r -> {
            r.user();
            return posterCategories(r);
        });
        s.route("api/user_poster", r -> {
            r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : postersOf(r, r.param("category_id"))) {
                list.add(map("id", str(p.get("id")), "path", str(p.get("path"))));
            }
            // page counts from 0; the app may send a huge limit, so a page holds at most 100
            return Store.page(list, Math.max(0, r.intParam("page", 0)) + 1, Math.min(100, Math.max(1, r.intParam("limit", 10))));
        });
        s.route("api/poster_new_category", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> p : postersOf(r, r.param("category_id"))) {
                posts.add(map("id", str(p.get("id")), "path", str(p.get("path")), "invite_img", ""));
            }
            String code = str(u.get("invite_code"));
            return map("invite_info", map("share_invite_url", "http://127.0.0.1/invite?code=" + code, "share_title", "邀请你加入",
                    "share_content", "注册时填写我的邀请码" + code, "invite_code", code, "invite_desc", text(r, "invitation_code_desc"),
                    "invite_img", "", "invite_rule_url", ""), "posts", posts);
        });
        s.route("api/poster_change", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = r.store.find("posters", "id", r.require("poster_id"));
            if (p == null) {
                throw new Fail("1028", "海报不存在");
            }
            u.put("poster_id", str(p.get("id")));
            List<Map<String, Object>> posters = new ArrayList<>();
            for (Map<String, Object> x : postersOf(r, str(p.get("category_id")))) {
                posters.add(map("id", str(x.get("id")), "path", str(x.get("path"))));
            }
            return map("cities", posterCategories(r), "posters", posters);
        });
        s.route("api/poster_info", r -> {
            Map<String, Object> u = r.user();
            return map("invite_desc", text(r, "invitation_code_desc"), "invite_code", str(u.get("invite_code")), "invite_img", "",
                    "poster", str(chosenPoster(r, u).get("path")));
        });
        s.route("api/poster_create", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> p = chosenPoster(r, u);
            Map<String, Object> share = r.store.insert("poster_shares", map("user_id", u.get("id"), "poster_id", str(p.get("id")),
                    "invite_code", str(u.get("invite_code")), "created_at", now()));
            share.put("share_poster", "uploads/poster/" + p.get("id") + "_" + u.get("invite_code") + "_" + share.get("id") + ".jpg");
            return map("share_poster", share.get("share_poster"));
        });

        // ---- subscription details: the open tasks (TaskRoutes' "tasks") that the subscription's filters match, 10 a page
        s.route("api/tasksubscriptiondetails", r -> {
            Map<String, Object> sub = ownSubscription(r);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> task : r.store.table("tasks")) {
                if (Store.same(task.get("state"), 1) && matches(sub, task)) {
                    rows.add(task);
                }
            }
            int size = Math.max(1, r.intParam("skip", 10));
            Map<String, Map<String, Object>> byDate = new LinkedHashMap<>();
            for (Map<String, Object> task : Store.page(rows, r.intParam("limit", 0) + 1, size)) {
                String created = isEmpty(task.get("created_at")) ? str(sub.get("created_at")) : str(task.get("created_at"));
                String date = created.length() >= 10 ? created.substring(0, 10) : created;
                Map<String, Object> group = byDate.computeIfAbsent(date, d -> map("date", d, "task_list", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) group.get("task_list");
                list.add(map("created_at", created, "task_id", str(task.get("id")), "task_title", task.get("title"),
                        "task_icon", str(task.get("task_img")), "is_top", "0", "is_subsidy", intOf(task.get("subsidy")) > 0 ? "1" : "0",
                        "user_fee", money(task.get("bounty")), "task_tags", taskTags(r, task), "is_distribution", 0, "date", date));
            }
            return map("title", "我的订阅", "list", new ArrayList<>(byDate.values()));
        });

        // ---- commission cards: the user's cards by status (1 usable, 0 used or expired); a card lists the tasks it may raise
        s.route("api/brokeragecard", r -> {
            Map<String, Object> u = r.user();
            String status = r.param("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : mine(r, "brokerage_cards", u)) {
                if (isEmpty(status) || Store.same(c.get("status"), status)) {
                    list.add(map("id", intOf(c.get("id")), "brokerage_id", intOf(c.get("brokerage_id")), "brokerage_card_title", c.get("title"),
                            "brokerage_card_multiple", str(c.get("multiple")), "brokerage_card_expiration", str(c.get("expired_time")),
                            "brokerage_card_state", intOf(c.get("status")), "brokerage_explain", str(c.get("explain"))));
                }
            }
            return Store.page(list, r.intParam("page", 0) + 1, 15);
        });
        s.route("api/tasklist", r -> {
            Map<String, Object> u = r.user();
            // the card's screen hands on its brokerage_id as brokerage_card_id
            Map<String, Object> card = r.store.find("brokerage_cards", "brokerage_id", r.require("brokerage_card_id"));
            if (card == null || !Store.same(card.get("user_id"), u.get("id"))) {
                throw new Fail("1029", "佣金卡不存在");
            }
            if (!Store.same(card.get("status"), 1)) {
                throw new Fail("1030", "佣金卡已使用或已过期");
            }
            List<String> cids = java.util.Arrays.asList(str(card.get("task_cids")).split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> task : r.store.table("tasks")) {
                if (!Store.same(task.get("state"), 1) || (!isEmpty(card.get("task_cids")) && !cids.contains(str(task.get("cid"))))) {
                    continue;
                }
                int taken = r.store.where("user_tasks", ut -> Store.same(ut.get("task_id"), task.get("id"))).size();
                int left = intOf(task.get("times")) - taken;
                if (left > 0) {
                    list.add(map("id", intOf(task.get("id")), "task_img", str(task.get("task_img")), "title", task.get("title"),
                            "bounty", money(task.get("bounty")), "is_subsidy", intOf(task.get("subsidy")) > 0 ? "1" : "0",
                            "subsidy", str(task.get("subsidy")), "surplus_times", String.valueOf(left), "tags", taskTags(r, task)));
                }
            }
            return Store.page(list, r.intParam("page", 0) + 1, 15);
        });

        // ---- shop VIP cards: the card types, which of them the user holds, and the user's card sales by month
        s.route("api/card", r -> {
            Map<String, Object> u = r.user();
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : r.store.table("vip_card_types")) {
                boolean owned = !r.store.where("vip_cards", v -> Store.same(v.get("user_id"), u.get("id"))
                        && Store.same(v.get("card_type_id"), c.get("card_type_id"))).isEmpty();
                cards.add(map("card_type_id", str(c.get("card_type_id")), "name", c.get("name"), "cover", str(c.get("cover")),
                        "validityPeriod", str(c.get("validityPeriod")), "description", str(c.get("description")),
                        "valid", str(c.get("valid")), "owned", owned ? "1" : "0", "code", str(c.get("code"))));
            }
            return map("start_month", startMonth(r, u, month), "sales_info", sales(r, u, month), "card_info", cards);
        });
        s.route("api/monthsales", r -> {
            Map<String, Object> u = r.user();
            String[] p = str(r.require("month")).split("-");
            String month;
            try {
                month = String.format("%04d-%02d", Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
            } catch (RuntimeException e) {
                throw new Fail("1031", "月份有误");
            }
            Map<String, Object> m = sales(r, u, month);
            m.put("start_month", startMonth(r, u, month));
            return m;
        });
        // ---- my services page and the order FAQ: rows of "service_pages" and "order_faqs"
        s.route("api/imginfo", r -> {
            r.user();
            Map<String, Object> page = r.store.find("service_pages", "type", str(r.param("type")));
            if (page == null) {
                throw new Fail("1032", "页面不存在");
            }
            return map("h5Url", str(page.get("h5Url")), "updateTime", str(page.get("updated_at")));
        });
        s.route("api/orderfaqpage", r -> map("title", "订单常见问题", "list", r.store.table("order_faqs")));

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
            // the message list and its search count pages from 0
            return map("unReadNum", unread, "list", Store.page(list, r.intParam("page", 0) + 1, r.intParam("per_page", 15)));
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

    /**
     * Unlike a real SMS endpoint, no message goes out: the six-digit code only replaces the
     * mobile's "sms_codes" row, which checkCode later reads.
     */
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

    /** Digits as seven segments (a b c d e f g), so that no font is needed to draw them. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /**
     * A new 4-digit picture code, stored per phone ("validate_codes"); the app asks with no phone and
     * no session, so a code asked without one is kept under "" and holds for the next phone that sends it.
     */
    private static Object pictureCode(Request r) throws Fail {
        String phone = str(r.param("phone"));
        String code = String.format("%04d", RANDOM.nextInt(10000));
        Map<String, Object> row = r.store.find("validate_codes", "phone", phone);
        if (row == null) {
            row = r.store.insert("validate_codes", map("phone", phone));
        }
        row.put("code", code);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(80, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(new java.awt.Color(40, 60, 160));
        int[][] bars = {{2, 0, 8, 2}, {10, 0, 2, 12}, {10, 12, 2, 12}, {2, 22, 8, 2}, {0, 12, 2, 12}, {0, 0, 2, 12}, {2, 11, 8, 2}};
        for (int i = 0; i < 4; i++) {
            int segs = SEGMENTS[code.charAt(i) - '0'];
            for (int b = 0; b < 7; b++) {
                if ((segs & (1 << b)) != 0) {
                    g.fillRect(6 + i * 19 + bars[b][0], 3 + bars[b][1], bars[b][2], bars[b][3]);
                }
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", png);
        } catch (java.io.IOException e) {
            throw new Fail("1033", "验证码生成失败");
        }
        return map("validate_img", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    /** The picture code of the phone (or the one asked without a phone) must match; it is used once. */
    private static void checkPictureCode(Request r, String phone, String code) throws Fail {
        Map<String, Object> row = r.store.find("validate_codes", "phone", phone);
        if (row == null) {
            row = r.store.find("validate_codes", "phone", "");
        }
        if (row == null || code == null || !code.equalsIgnoreCase(str(row.get("code")))) {
            throw new Fail("1034", "图形验证码错误");
        }
        r.store.table("validate_codes").remove(row);
    }

    private static void checkCode(Request r, String mobile, String code) throws Fail {
        Map<String, Object> row = r.store.find("sms_codes", "mobile", mobile);
        if (row == null || code == null || !code.equals(row.get("code"))) {
            throw new Fail("1008", "验证码错误");
        }
    }

    // ---------------------------------------------------------------- register / login

    private static Object newRegister(Request r) throws Fail {
        return register(r, "passwd", "repasswd");
    }

    private static Object register(Request r, String passwordName, String repeatName) throws Fail {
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
        String password = newPassword(r.param(passwordName), r.param(repeatName));
        Map<String, Object> u = r.store.insert("users", map("mobile", mobile, "password", password, "nickname", "",
                "avatar", "", "balance", "0.00", "certification", "0", "created_at", now()));
        // "realname_start" 1: the account must pass real-name certification first (app_config "realname_start" for new users)
        Map<String, Object> first = r.store.find("app_config", "key", "realname_start");
        u.put("realname_start", first != null && Store.same(first.get("value"), 1) ? "1" : "0");
        u.put("invite_code", "X" + u.get("id"));
        if (inviter != null) {
            u.put("inviter_id", inviter.get("id"));
        }
        r.store.table("sms_codes").removeIf(row -> Store.same(row.get("mobile"), mobile));
        r.store.login(u);
        return map("id", Integer.parseInt(str(u.get("id"))), "token", u.get("token"), "mobile", mobile,
                "is_group_number", intOf(u.get("realname_start")), "is_group_member", intOf(u.get("is_group_member")));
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
        return map("id", str(u.get("id")), "img_url", "", "token", token, "realname_start", "1".equals(str(u.get("realname_start"))) ? "1" : "0",
                "certification", str(u.get("certification")).isEmpty() ? "0" : str(u.get("certification")),
                "avatar", str(u.get("avatar")), "invite_code", str(u.get("invite_code")), "cash_sum", money(u.get("balance")),
                "message_count", "0", "invite_img", "", "mobile", str(u.get("mobile")), "nickname", str(u.get("nickname")),
                "is_tasted", "0", "is_payed", "0", "is_newer", "0", "is_group_member", "0", "sign_agreement_status", "1",
                "wx_account", str(u.get("wx_account")), "is_cancel_reject_tips", "0", "cancel_reject_tips", "",
                "is_open_service", str(u.get("service_expire")).compareTo(now()) > 0 ? 1 : 0, "realname", str(u.get("realname")), "true_mobile", str(u.get("mobile")));
    }

    /** Stores the card fields that were posted (bank name, branch, number, reserved mobile, province and city ids). */
    private static void saveBank(Request r, Map<String, Object> u, String bankName, String zone) {
        String[][] fields = {{"bank_name", bankName}, {"bank_zone", zone}, {"bank_no", r.param("bankcard")},
                {"bank_mobile", r.param("bank_mobile")}, {"bank_province_id", r.param("province")}, {"bank_city_id", r.param("city")}};
        for (String[] f : fields) {
            if (!isEmpty(f[1])) {
                u.put(f[0], f[1]);
            }
        }
    }

    private static Object certify(Request r, Map<String, Object> u) throws Fail {
        String idno = r.require("idno");
        if (r.require("realname").isEmpty() || !idno.matches("\\d{17}[\\dXx]")) {
            throw new Fail("1005", "身份证号码有误");
        }
        u.put("realname", r.param("realname"));
        u.put("idno", idno);
        u.put("certification", "1");
        return "";
    }

    private static Map<String, Object> centre(Store store, Map<String, Object> u) {
        // the membership by its expiry: 5 open, 4 expired, 2 never opened
        String expire = str(u.get("service_expire"));
        boolean member = expire.compareTo(now()) > 0;
        Map<String, Object> m = map("avatar", str(u.get("avatar")), "mobile", str(u.get("mobile")), "nickname", str(u.get("nickname")),
                "money", money(u.get("balance")), "balance", money(u.get("balance")), "level", "",
                "todays_earn", money(u.get("today_money")), "month_earn", money(u.get("month_money")),
                "predict_task_earn", money(u.get("task_money")), "audit_state", 1, "open_service_status", member ? 5 : expire.isEmpty() ? 2 : 4,
                "is_open_service", member ? 1 : 0, "is_open_league", 0, "show_voice_all", 0, "reg_day", 1, "top_notice", "");
        // the badges of 进行中, 审核中 and 已失败: the user's tasks counted by state
        m.put("tasks_statistics", map("afoot_num", TaskRoutes.countMine(store, u.get("id"), TaskRoutes.UNDERWAY),
                "verifing_num", TaskRoutes.countMine(store, u.get("id"), TaskRoutes.REVIEWING), "castup_num", "0",
                "failed_num", TaskRoutes.countMine(store, u.get("id"), TaskRoutes.FAILED)));
        // "我的培训老师" opens only for a user who has a trainer
        m.put("is_show_my_teacher", u.get("trainer_id") == null ? 0 : 1);
        return m;
    }

    private static Object userInfo(Request r) throws Fail {
        Map<String, Object> u = r.user();
        String type = r.param("type");
        if (type != null && !"0".equals(type)) {
            for (String f : new String[]{"nickname", "sex", "sex_name", "birthday", "province", "city", "area", "address",
                    "wx_account", "alipay_account", "qq_account", "education", "job", "monthly_salary", "family_annual_salary", "marriage",
                    "user_province", "user_city"}) {
                String v = r.param(f);
                if (v != null && !v.isEmpty()) {
                    u.put(f, v);
                }
            }
            if ("4".equals(type)) {
                // the address screen posts the ids of the picked province, city and area: the names come from "areas"
                for (String f : new String[]{"province", "city", "area"}) {
                    Map<String, Object> a = r.store.find("areas", "area_id", r.require(f));
                    if (a == null) {
                        throw new Fail("1035", "请选择所在地区");
                    }
                    u.put(f + "_id", str(a.get("area_id")));
                    u.put(f, a.get("name"));
                }
            }
            // the profile sends the name ("sex_name"), SexActivity the code ("sex": 0 女, 1 男, 2 保密); both are answered
            List<String> sexes = java.util.Arrays.asList("女", "男", "保密");
            if (!isEmpty(r.param("sex_name")) && sexes.contains(r.param("sex_name"))) {
                u.put("sex", String.valueOf(sexes.indexOf(r.param("sex_name"))));
            } else if (!isEmpty(r.param("sex")) && intOf(r.param("sex")) >= 0 && intOf(r.param("sex")) < 3) {
                u.put("sex_name", sexes.get(intOf(r.param("sex"))));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : new String[]{"mobile", "realname", "idno", "nickname", "sex", "sex_name", "birthday", "province", "city",
                "area", "province_id", "city_id", "area_id", "address", "alipay_account", "wx_account", "qq_account", "bank_no", "avatar", "location", "education", "job",
                "monthly_salary", "family_annual_salary", "marriage", "user_province", "user_city"}) {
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
        // the way codes of the app's record rows: 1 支付宝, 3 银行卡
        String way = "3".equals(r.param("type")) ? "3" : "1";
        if ("1".equals(way) && isEmpty(u.get("alipay_account"))) {
            throw new Fail("1021", "请先绑定支付宝");
        }
        u.put("balance", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
        Map<String, Object> w = r.store.insert("withdrawals", map("user_id", u.get("id"), "reason", "", "money", amount.toPlainString(),
                "fees", "0.00", "way", way, "created_at", now(), "status", "0", "status_msg", "审核中",
                "account_number", "1".equals(way) ? str(u.get("alipay_account")) : str(u.get("bank_no"))));
        w.put("order_id", "W" + w.get("id"));
        r.store.insert("fundings", map("user_id", u.get("id"), "created_at", now(), "type", "3", "status_msg", "提现",
                "money", "-" + amount.toPlainString(), "balance", u.get("balance")));
        return map("order_id", w.get("order_id"));
    }

    // ---------------------------------------------------------------- helpers

    /** The user's card sales of a month ("yyyy-MM"): the sum, and the four levels (铜牌 to 钻石) with the sales each needs. */
    private static Map<String, Object> sales(Request r, Map<String, Object> u, String month) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> s : r.store.where("vip_sales", s -> Store.same(s.get("user_id"), u.get("id")) && Store.same(s.get("month"), month))) {
            sum = sum.add(new BigDecimal(money(s.get("amount"))));
        }
        List<Map<String, Object>> amounts = new ArrayList<>();
        for (Map<String, Object> l : r.store.table("vip_levels")) {
            amounts.add(map("card_type_id", str(l.get("id")), "name", l.get("name"), "sales_amount", money(l.get("sales_amount"))));
        }
        return map("year", month.substring(0, 4), "month", String.valueOf(Integer.parseInt(month.substring(5, 7))),
                "sales_amount", sum.setScale(2, RoundingMode.HALF_UP).toPlainString(), "amount_list", amounts);
    }

    /** The first month with a sale of the user, else the given month. */
    private static String startMonth(Request r, Map<String, Object> u, String month) {
        String first = month;
        for (Map<String, Object> s : r.store.where("vip_sales", s -> Store.same(s.get("user_id"), u.get("id")))) {
            if (str(s.get("month")).compareTo(first) < 0) {
                first = str(s.get("month"));
            }
        }
        return first;
    }

    /** Whether a task passes a subscription's categories, tags and fee range (an empty filter passes all). */
    private static boolean matches(Map<String, Object> sub, Map<String, Object> task) {
        List<String> cids = java.util.Arrays.asList(str(sub.get("task_cids")).split(","));
        if (!isEmpty(sub.get("task_cids")) && !cids.contains(str(task.get("cid")))) {
            return false;
        }
        if (!isEmpty(sub.get("task_tag_ids"))) {
            List<String> tags = java.util.Arrays.asList(str(sub.get("task_tag_ids")).split(","));
            boolean any = false;
            if (task.get("tags") instanceof List) {
                for (Object tag : (List<?>) task.get("tags")) {
                    any |= tags.contains(str(tag));
                }
            }
            if (!any) {
                return false;
            }
        }
        BigDecimal fee = new BigDecimal(money(task.get("bounty")));
        return (isEmpty(sub.get("min_user_fee")) || fee.compareTo(new BigDecimal(money(sub.get("min_user_fee")))) >= 0)
                && (isEmpty(sub.get("max_user_fee")) || fee.compareTo(new BigDecimal(money(sub.get("max_user_fee")))) <= 0);
    }

    /** A task's tags as {id, name, color} from TaskRoutes' "task_tags". */
    private static List<Map<String, Object>> taskTags(Request r, Map<String, Object> task) {
        List<Map<String, Object>> tags = new ArrayList<>();
        if (task.get("tags") instanceof List) {
            for (Object id : (List<?>) task.get("tags")) {
                Map<String, Object> tag = r.store.find("task_tags", "id", id);
                if (tag != null) {
                    tags.add(map("id", intOf(tag.get("id")), "name", tag.get("name"), "color", str(tag.get("color"))));
                }
            }
        }
        return tags;
    }

    private static List<Map<String, Object>> posterCategories(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : r.store.table("poster_categories")) {
            list.add(map("id", str(c.get("id")), "name", c.get("name")));
        }
        return list;
    }

    /** The posters of a category; all of them when no category is given. */
    private static List<Map<String, Object>> postersOf(Request r, String category) {
        return r.store.where("posters", p -> isEmpty(category) || Store.same(p.get("category_id"), category));
    }

    /** The poster the user chose, else the first one. */
    private static Map<String, Object> chosenPoster(Request r, Map<String, Object> u) throws Fail {
        Map<String, Object> p = r.store.find("posters", "id", u.get("poster_id"));
        if (p == null && !r.store.table("posters").isEmpty()) {
            p = r.store.table("posters").get(0);
        }
        if (p == null) {
            throw new Fail("1028", "海报不存在");
        }
        return p;
    }

    /** A text of the "centre_texts" table by key; "" when none. */
    private static String text(Request r, String key) {
        Map<String, Object> row = r.store.find("centre_texts", "key", key);
        return row == null ? "" : str(row.get("value"));
    }

    private static List<Map<String, Object>> fans(Request r, Map<String, Object> u) {
        return r.store.where("users", f -> Store.same(f.get("inviter_id"), u.get("id")));
    }

    /** The sum of the inviter's fund rows that came from the fan. */
    private static String rewardFrom(Request r, Map<String, Object> u, Map<String, Object> fan) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> f : r.store.where("fundings", f -> Store.same(f.get("user_id"), u.get("id"))
                && Store.same(f.get("from_user_id"), fan.get("id")))) {
            sum = sum.add(new BigDecimal(money(f.get("money"))));
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An unpaid mall order of the caller, by its order number. */
    /** The order a cashier pays: a membership service order by its pay_sn, else a mall order by its order_sn; null when none. */
    private static Map<String, Object> payOrder(Request r, String sn) {
        if (isEmpty(sn)) {
            return null;
        }
        Map<String, Object> o = r.store.find("service_orders", "pay_sn", sn);
        return o != null ? o : r.store.find("mall_orders", "order_sn", sn);
    }

    /** A service order is paid at status 1, a mall order once it is neither unpaid (0) nor closed (1). */
    private static boolean paid(Map<String, Object> o) {
        return o.containsKey("pay_sn") ? "1".equals(str(o.get("status"))) : !"0".equals(str(o.get("order_status"))) && !"1".equals(str(o.get("order_status")));
    }

    /** The name of a stored funding type, as the fund rows show it. */
    private static String typeName(Request r, Object type) {
        Map<String, Object> t = r.store.find("funding_types", "id", str(type));
        return t == null ? "" : str(t.get("name"));
    }

    /** The membership fee of the stored plan. */
    private static String memberFee(Request r) {
        Map<String, Object> plan = r.store.find("member_plans", "type", "0");
        return money(plan == null ? null : plan.get("money"));
    }

    private static Map<String, Object> unpaidShopOrder(Request r, String sn) throws Fail {
        Map<String, Object> o = r.store.find("mall_orders", "order_sn", sn);
        if (o == null || !Store.same(o.get("user_id"), r.user().get("id"))) {
            throw new Fail("1004", "订单不存在");
        }
        if (!"0".equals(str(o.get("order_status")))) {
            throw new Fail("1024", "订单已支付或已取消");
        }
        return o;
    }

    /** A picked date "2026-12-1" as "2026-12-01" (comparable with the stored times); "" when none. */
    private static String day(String d) {
        if (d == null || d.trim().isEmpty()) {
            return "";
        }
        String[] p = d.trim().split("-");
        try {
            return p.length == 3 ? String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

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
        // the app posts the picked ids as a JSON array (["1","2"]); they are stored as "1,2"
        sub.put("task_cids", str(r.param("cids")).replaceAll("[\\[\\]\" ]", ""));
        sub.put("task_tag_ids", str(r.param("tags")).replaceAll("[\\[\\]\" ]", ""));
        sub.put("min_user_fee", str(r.param("min_user_fee")));
        sub.put("max_user_fee", str(r.param("max_user_fee")));
        sub.put("min_pay_day_tips", str(r.param("min_pay_day_tips")));
        sub.put("max_pay_day_tips", str(r.param("max_pay_day_tips")));
    }

    /** The stored ids ("1,2") as numbers, the form the edit screen reads. */
    private static List<Integer> ids(Object stored) {
        List<Integer> list = new ArrayList<>();
        for (String id : str(stored).split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(intOf(id.trim()));
            }
        }
        return list;
    }

    /** The names of the stored ids ("1,2") in a table of {id, name field}, as the list shows them. */
    private static String names(Request r, String table, String field, Object stored) {
        List<String> list = new ArrayList<>();
        for (Integer id : ids(stored)) {
            Map<String, Object> row = r.store.find(table, "id", String.valueOf(id));
            if (row != null) {
                list.add(str(row.get(field)));
            }
        }
        return String.join("、", list);
    }

    private static Map<String, Object> subscription(Request r, Map<String, Object> sub) {
        return map("id", str(sub.get("id")), "task_cids", names(r, "subscription_categorys", "title", sub.get("task_cids")),
                "task_tag_ids", names(r, "subscription_tags", "name", sub.get("task_tag_ids")),
                "min_user_fee", str(sub.get("min_user_fee")), "max_user_fee", str(sub.get("max_user_fee")),
                "min_pay_day_tips", str(sub.get("min_pay_day_tips")), "max_pay_day_tips", str(sub.get("max_pay_day_tips")),
                "is_distribution", 0, "task_length", 0);
    }

    /** The running month of the task and money boards: the newest month of the "task_ranks" rows. */
    private static String boardMonth(Request r) {
        String month = "";
        for (Map<String, Object> t : r.store.table("task_ranks")) {
            if (str(t.get("month")).compareTo(month) > 0) {
                month = str(t.get("month"));
            }
        }
        return month;
    }

    /** A month's "task_ranks" rows ranked by the board's figure (type 1 tasks, else money earned); the month's prizes go by place, highest first. */
    private static List<Map<String, Object>> ranked(Request r, String type, String month) {
        List<Map<String, Object>> rows = r.store.where("task_ranks", t -> Store.same(t.get("month"), month));
        java.util.Comparator<Map<String, Object>> figure = "1".equals(type) ? java.util.Comparator.comparingInt(t -> intOf(t.get("task_num")))
                : java.util.Comparator.comparing(t -> new BigDecimal(money(t.get("user_fee"))));
        rows.sort(figure.reversed());
        List<String> prizes = new ArrayList<>();
        for (Map<String, Object> t : rows) {
            prizes.add(str(t.get("prize")));
        }
        prizes.sort(java.util.Comparator.comparing((String p) -> new BigDecimal(money(p))).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> t = new LinkedHashMap<>(rows.get(i));
            t.put("ranking", i + 1);
            t.put("prize", prizes.get(i));
            list.add(t);
        }
        return list;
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

    /** The mobile of the user's bank card, else the account's. */
    private static String bankMobile(Map<String, Object> u) {
        return str(u.get("bank_mobile")).isEmpty() ? str(u.get("mobile")) : str(u.get("bank_mobile"));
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
