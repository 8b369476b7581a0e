/*
 * Walks the paid membership flow and the mall card screen against the server's store. openCashier
 * goes from the membership screen through the agreement to the cashier. The order it creates is
 * paid from the balance, refused when the balance is short, or left unpaid after a third-party
 * choice ends in the failure page. Balances and order statuses are read back from the same maps
 * the server changes. Tests that change them put them back and clear service_orders afterwards.
 * For the card screen, a month's sales are seeded in vip_sales and the date picker chooses that
 * month; the checked level and the hint shown must match where the sales fall against the stored
 * thresholds.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForMember;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.DredgeEquitiesSucceedActivity;
import com.sysaro.xianmai.task.TheMemberActivity;
import com.sysaro.xianmai.tool.OtherStatic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.personalcenter.mywallet.recharge.AwaitPayResultActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.PayFailureActivity;
import com.sysaro.xianmai.personalcenter.vip.OboShopVipActivity;
import com.sysaro.xianmai.personalcenter.vip.VipRuleActivity;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Calendar;

import java.util.List;
import java.util.Map;

/**
 * 开通权益: the agreement is accepted, the membership screen opens the cashier, which is paid by balance or left unpaid by a third party.
 * The mall card screen shows the level that a picked month's sales reach.
 */
public class MembershipPayTest extends CentreTestBase {

    /** From the membership screen, with the agreement accepted, 开通权益 opens the cashier with the membership's service order. */
    private ActivityController<CashierDeskActivity> openCashier() {
        // The page's pay data must have loaded, plus a short pause, before its controls are used.
        TheMemberActivity member = launch(TheMemberActivity.class);
        assertTrue(waitFor(() -> count("api/paymessage") > 0, 5000));
        waitFor(() -> false, 300);
        member.findViewById(R.id.agreement).performClick();
        Intent read = shadowOf(member).getNextStartedActivity();
        // The agreement opened from the membership screen is built from that Intent; after 同意, its
        // result code is passed back with receiveResult. Only then does submit open the cashier.
        MyFundsManagementActivityForMember agreement = Robolectric.buildActivity(MyFundsManagementActivityForMember.class, read).setup().get();
        agreement.findViewById(R.id.agree).performClick();
        shadowOf(member).receiveResult(read, shadowOf(agreement).getResultCode(), null);
        member.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> shadowOf(member).peekNextStartedActivity() != null, 5000));
        Intent open = shadowOf(member).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), open.getComponent().getClassName());
        // The controller is returned rather than the activity, so a caller can drive window focus
        // later.
        ActivityController<CashierDeskActivity> cashier = Robolectric.buildActivity(CashierDeskActivity.class, open).setup();
        assertTrue(waitFor(() -> count("api/cashierdesk") > 0, 5000));
        waitFor(() -> false, 300);
        return cashier;
    }

    /**
     * Null when no popup has been shown yet, so polling conditions can call this safely.
     */
    private static View latestPopup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : w.getContentView();
    }

    /** Pays the cashier from the balance with the pay password. */
    private static void payByBalance(CashierDeskActivity cashier) {
        // Submit opens the pay-password popup; the test waits until that popup is the latest one
        // before typing into it.
        cashier.findViewById(R.id.submit).performClick();
        assertTrue("the pay-password popup opens", waitFor(() -> latestPopup() != null && latestPopup().findViewById(R.id.password) != null, 5000));
        View popup = latestPopup();
        ((EditText) popup.findViewById(R.id.password)).setText("654321");
        popup.findViewById(R.id.pay).performClick();
    }

    @Test
    public void membershipPaidByBalanceAndRefusedWhenTooLittle() {
        Map<String, Object> user = signIn();
        // A balance of 50.00 is below the 99.00 order, so the first payment must be refused.
        user.put("balance", "50.00");
        CashierDeskActivity cashier = openCashier().get();
        List<Map<String, Object>> orders = server.store.where("service_orders", o -> user.get("id").equals(o.get("user_id")));
        assertEquals(1, orders.size());
        assertEquals("99.00", orders.get(0).get("money"));

        int before = count("api/paybalance");
        payByBalance(cashier);
        assertTrue(waitFor(() -> count("api/paybalance") > before, 5000));
        assertTrue("refused on screen", waitFor(() -> latestPopup() != null && latestPopup().findViewById(R.id.content) != null
                && "余额不足".equals(((TextView) latestPopup().findViewById(R.id.content)).getText().toString()), 3000));
        // A refused payment leaves the balance and the order's status "0" unchanged.
        assertEquals("50.00", user.get("balance"));
        assertEquals("0", orders.get(0).get("status"));

        // With 150.00 the payment goes through: 150.00 − 99.00 leaves 51.00, and the order's
        // status becomes "1".
        user.put("balance", "150.00"); // after a recharge
        payByBalance(cashier);
        assertTrue(waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null, 5000));
        assertEquals(DredgeEquitiesSucceedActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        assertEquals("51.00", user.get("balance"));
        assertEquals("1", orders.get(0).get("status"));
        // Resets the shared user's balance and clears the orders, so other tests start from the
        // same state.
        user.put("balance", "100.00");
        server.store.table("service_orders").clear();
    }

    @Test
    public void membershipByAThirdPartyStaysUnpaid() {
        Map<String, Object> user = signIn();
        ActivityController<CashierDeskActivity> desk = openCashier();
        CashierDeskActivity cashier = desk.get();
        // The pay ways are rows of a RecyclerView; each row is bound by hand, and the row titled
        // 微信支付 is selected by clicking its root.
        RecyclerView ways = cashier.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) ways.getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder way = rows.createViewHolder(ways, rows.getItemViewType(i));
            rows.bindViewHolder(way, i);
            TextView title = way.itemView.findViewById(R.id.title);
            if (title != null && "微信支付".equals(title.getText().toString())) {
                way.itemView.findViewById(R.id.root).performClick();
            }
        }
        cashier.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> count("api/checkserviceordercanpay") > 0, 5000));
        waitFor(() -> false, 300);
        Map<String, Object> order = server.store.find("service_orders", "user_id", user.get("id"));
        // Choosing that way records the third-party pay name on the order before any money moves.
        assertEquals("fuyouthr", order.get("pay_name"));

        // back from the mini program: the user says it is paid, the result is checked
        desk.windowFocusChanged(false).windowFocusChanged(true);
        // Tapping 已支付 starts the result screen, which asks the server for the payment result.
        cashier.findViewById(R.id.succeed).performClick();
        Intent check = shadowOf(cashier).getNextStartedActivity();
        assertEquals(AwaitPayResultActivity.class.getName(), check.getComponent().getClassName());
        AwaitPayResultActivity await = Robolectric.buildActivity(AwaitPayResultActivity.class, check).setup().get();
        assertTrue(waitFor(() -> count("api/refreshpayresult") > 0, 5000));
        waitFor(() -> false, 300);
        // Moves the main looper's clock on seven seconds so the result screen's delayed steps run;
        // with the order still unpaid, this ends on the failure page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(PayFailureActivity.class.getName(), shadowOf(await).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", order.get("status"));
        assertEquals("100.00", user.get("balance"));
        server.store.table("service_orders").clear();
    }

    /**
     * Searches a view tree for visible text containing the given words; a parent that is not
     * visible is not searched, so hidden children never match.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void memberCardScreenAndItsRulesOpen() {
        signIn();
        OboShopVipActivity cards = launch(OboShopVipActivity.class);
        assertTrue("the stored card types show", waitFor(() -> shows(cards.getWindow().getDecorView(), "编号：MONTH")
                && shows(cards.getWindow().getDecorView(), "编号：YEAR"), 5000));
        // djgz opens the rules screen, which loads the card data itself; the count taken before it
        // is built lets the wait see a new request.
        cards.findViewById(R.id.djgz).performClick();
        Intent rules = shadowOf(cards).getNextStartedActivity();
        assertEquals(VipRuleActivity.class.getName(), rules.getComponent().getClassName());
        int before = count("api/card");
        VipRuleActivity rule = Robolectric.buildActivity(VipRuleActivity.class, rules).setup().get();
        assertTrue(waitFor(() -> count("api/card") > before, 5000));
        assertTrue("loaded", waitFor(() -> rule.findViewById(R.id.loading).getVisibility() == View.GONE, 3000));
        assertEquals("会员规则", ((TextView) rule.findViewById(R.id.title)).getText().toString());
    }

    /** A month before this one ("yyyy-MM"), its stored sales replaced by one sale of the given amount. */
    private static Calendar monthWithSales(Map<String, Object> user, int monthsBack, String amount) {
        // Calendar months start at 0, so one is added for the key; going one month back from March
        // gives a key ending in "-02".
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -monthsBack);
        String key = String.format("%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        // Other sales for the month are removed so the month's total is exactly the amount given;
        // the row is a LinkedHashMap copy because Map.of cannot be changed.
        server.store.table("vip_sales").removeIf(s -> key.equals(s.get("month")));
        server.store.insert("vip_sales", new java.util.LinkedHashMap<>(Map.of("user_id", user.get("id"), "card_type_id", "1", "month", key, "amount", amount)));
        return month;
    }

    /** 历史业绩, the month in the date picker, 完成; waits for the month's figures. */
    private static void pick(OboShopVipActivity cards, Calendar month) {
        // DatePicker also takes months from 0, so the Calendar's month is passed as it is, while
        // the expected title adds one.
        cards.findViewById(R.id.cklsyj).performClick();
        assertTrue("the date picker opens", cards.findViewById(R.id.datepicker).isShown());
        ((DatePicker) cards.findViewById(R.id.datepicker)).updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        cards.findViewById(R.id.end).performClick();
        String title = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月业绩";
        assertTrue(title, waitFor(() -> title.equals(((TextView) cards.findViewById(R.id.yearmonth)).getText().toString()), 5000));
        // Pressing 完成 must hide the picker panel again.
        assertEquals(View.GONE, cards.findViewById(R.id.popupWindow).getVisibility());
    }

    @Test
    public void mallCardLinkShowsTheLevelAndSalesOfThePickedMonth() {
        Map<String, Object> user = signIn();
        Calendar month = monthWithSales(user, 1, "229.00");
        MainActivity main = launch(MainActivity.class);
        OtherStatic.jumpAction("xm://xianmai?position=mallMember", main);
        Intent link = null;
        // Drains every started activity and keeps the last GuidanceActivity among them, since the
        // main screen may start others too.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            link = GuidanceActivity.class.getName().equals(i.getComponent().getClassName()) ? i : link;
        }
        GuidanceActivity guide = Robolectric.buildActivity(GuidanceActivity.class, link).setup().get();
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(OboShopVipActivity.class.getName(), open.getComponent().getClassName());
        OboShopVipActivity cards = Robolectric.buildActivity(OboShopVipActivity.class, open).setup().get();
        assertTrue("loaded", waitFor(() -> cards.findViewById(R.id.loading).getVisibility() == View.GONE, 5000));

        pick(cards, month);
        assertTrue("银牌 reached", ((RadioButton) cards.findViewById(R.id.radioButton_1)).isChecked());
        assertEquals("银牌", ((TextView) cards.findViewById(R.id.vipName_1)).getText().toString());
        // The expected text comes from the stored 银牌 threshold, truncated to an int: a stored
        // "200.00" gives "200元销售额".
        assertEquals(((int) Double.parseDouble(String.valueOf(server.store.find("vip_levels", "name", "银牌").get("sales_amount")))) + "元销售额",
                ((TextView) cards.findViewById(R.id.vipAmount_1)).getText().toString());
        assertTrue(cards.findViewById(R.id.textView_hint_3).isShown());
        assertEquals("229.00元", ((TextView) cards.findViewById(R.id.textView_hint_3)).getText().toString());
    }

    /** The month's sales against the four thresholds (50/200/500/1000): below the first, on one, between two, past the last. */
    @Test
    public void monthsSalesReachTheLevelOfItsThreshold() {
        Map<String, Object> user = signIn();
        // The arrays run in step by case: checked is the index of the level expected checked, or
        // -1 for none; hints is the single hint expected to show, or -1 for none.
        String[] sales = {"30.00", "200.00", "600.00", "1500.00"};
        int[] checked = {-1, 1, 2, 3};
        int[] hints = {-1, R.id.textView_hint_2, R.id.textView_hint_5, R.id.textView_hint_6};
        int[] radios = {R.id.radioButton, R.id.radioButton_1, R.id.radioButton_2, R.id.radioButton_3};
        Calendar[] months = new Calendar[sales.length];
        for (int i = 0; i < sales.length; i++) {
            // Case i uses the month i+1 back, so every case has its own month and sales.
            months[i] = monthWithSales(user, i + 1, sales[i]);
        }
        OboShopVipActivity cards = launch(OboShopVipActivity.class);
        assertTrue("loaded", waitFor(() -> cards.findViewById(R.id.loading).getVisibility() == View.GONE, 5000));
        int[] allHints = {R.id.textView_hint_0, R.id.textView_hint_1, R.id.textView_hint_2, R.id.textView_hint_3,
                R.id.textView_hint_4, R.id.textView_hint_5, R.id.textView_hint_6};
        for (int i = 0; i < sales.length; i++) {
            pick(cards, months[i]);
            for (int r = 0; r < radios.length; r++) {
                assertEquals(sales[i] + " level " + r, r == checked[i], ((RadioButton) cards.findViewById(radios[r])).isChecked());
            }
            for (int h : allHints) {
                // Every hint is checked for each case, so exactly the expected one shows, or none
                // at all when the sales reach no level.
                assertEquals(sales[i], h == hints[i], cards.findViewById(h).isShown());
            }
        }
    }
}
