package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.agreement.MyFundsManagementActivityForMember;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.DredgeEquitiesSucceedActivity;
import com.sysaro.xianmai.task.TheMemberActivity;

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

import java.util.List;
import java.util.Map;

/** 开通权益: the agreement is accepted, the membership screen opens the cashier, which is paid by balance or left unpaid by a third party. */
public class MembershipPayTest extends CentreTestBase {

    /** From the membership screen, with the agreement accepted, 开通权益 opens the cashier with the membership's service order. */
    private ActivityController<CashierDeskActivity> openCashier() {
        TheMemberActivity member = launch(TheMemberActivity.class);
        assertTrue(waitFor(() -> count("api/paymessage") > 0, 5000));
        waitFor(() -> false, 300);
        member.findViewById(R.id.agreement).performClick();
        Intent read = shadowOf(member).getNextStartedActivity();
        MyFundsManagementActivityForMember agreement = Robolectric.buildActivity(MyFundsManagementActivityForMember.class, read).setup().get();
        agreement.findViewById(R.id.agree).performClick();
        shadowOf(member).receiveResult(read, shadowOf(agreement).getResultCode(), null);
        member.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> shadowOf(member).peekNextStartedActivity() != null, 5000));
        Intent open = shadowOf(member).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<CashierDeskActivity> cashier = Robolectric.buildActivity(CashierDeskActivity.class, open).setup();
        assertTrue(waitFor(() -> count("api/cashierdesk") > 0, 5000));
        waitFor(() -> false, 300);
        return cashier;
    }

    private static View latestPopup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : w.getContentView();
    }

    /** Pays the cashier from the balance with the pay password. */
    private static void payByBalance(CashierDeskActivity cashier) {
        cashier.findViewById(R.id.submit).performClick();
        assertTrue("the pay-password popup opens", waitFor(() -> latestPopup() != null && latestPopup().findViewById(R.id.password) != null, 5000));
        View popup = latestPopup();
        ((EditText) popup.findViewById(R.id.password)).setText("654321");
        popup.findViewById(R.id.pay).performClick();
    }

    @Test
    public void membershipPaidByBalanceAndRefusedWhenTooLittle() {
        Map<String, Object> user = signIn();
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
        assertEquals("50.00", user.get("balance"));
        assertEquals("0", orders.get(0).get("status"));

        user.put("balance", "150.00"); // after a recharge
        payByBalance(cashier);
        assertTrue(waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null, 5000));
        assertEquals(DredgeEquitiesSucceedActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        assertEquals("51.00", user.get("balance"));
        assertEquals("1", orders.get(0).get("status"));
        user.put("balance", "100.00");
        server.store.table("service_orders").clear();
    }

    @Test
    public void membershipByAThirdPartyStaysUnpaid() {
        Map<String, Object> user = signIn();
        ActivityController<CashierDeskActivity> desk = openCashier();
        CashierDeskActivity cashier = desk.get();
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
        assertEquals("fuyouthr", order.get("pay_name"));

        // back from the mini program: the user says it is paid, the result is checked
        desk.windowFocusChanged(false).windowFocusChanged(true);
        cashier.findViewById(R.id.succeed).performClick();
        Intent check = shadowOf(cashier).getNextStartedActivity();
        assertEquals(AwaitPayResultActivity.class.getName(), check.getComponent().getClassName());
        AwaitPayResultActivity await = Robolectric.buildActivity(AwaitPayResultActivity.class, check).setup().get();
        assertTrue(waitFor(() -> count("api/refreshpayresult") > 0, 5000));
        waitFor(() -> false, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(PayFailureActivity.class.getName(), shadowOf(await).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", order.get("status"));
        assertEquals("100.00", user.get("balance"));
        server.store.table("service_orders").clear();
    }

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
        cards.findViewById(R.id.djgz).performClick();
        Intent rules = shadowOf(cards).getNextStartedActivity();
        assertEquals(VipRuleActivity.class.getName(), rules.getComponent().getClassName());
        int before = count("api/card");
        VipRuleActivity rule = Robolectric.buildActivity(VipRuleActivity.class, rules).setup().get();
        assertTrue(waitFor(() -> count("api/card") > before, 5000));
        assertTrue("loaded", waitFor(() -> rule.findViewById(R.id.loading).getVisibility() == View.GONE, 3000));
        assertEquals("会员规则", ((TextView) rule.findViewById(R.id.title)).getText().toString());
    }
}
