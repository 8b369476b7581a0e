/*
 * Runs the signed-contract recharge channel against the test server in two passes. First the card
 * is signed on BindingSignActivity with an SMS code. Then a recharge of 50 goes through the
 * pay-password popup and XSPayActivity's own SMS step. latestPopup reads the last PopupWindow
 * Robolectric recorded, and pickContractChannel taps the channel's row by its holder's key text.
 * The test ends with one unpaid order in the store and removes the fields and rows it added.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.personalcenter.RechargeLVAdapter;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.BindingSignActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.XSPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The signed-contract (新生支付) channel of the recharge: signing the card with an SMS code, then the pay's SMS step, left unpaid. */
public class SignedContractPayTest extends CentreTestBase {

    private static View latestPopup() {
        // Returns null until a popup has been shown, so callers recheck it inside waitFor.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null ? null : w.getContentView();
    }

    /** Taps the 新生支付 row of the recharge's pay ways. */
    private static void pickContractChannel(RechargeActivity recharge) {
        ListView ways = recharge.findViewById(R.id.listView);
        assertTrue(waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 1, 5000));
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            View row = ways.getAdapter().getView(i, null, ways);
            // Rows are matched through the adapter's view-holder tag. performItemClick passes id
            // 0, not the position.
            if ("新生支付".equals(((RechargeLVAdapter.Holder) row.getTag()).key.getText().toString())) {
                ways.performItemClick(row, i, 0);
                return;
            }
        }
        throw new AssertionError("the signed-contract channel is offered");
    }

    private static String smsCode(String mobile) {
        return String.valueOf(server.store.find("sms_codes", "mobile", mobile).get("code"));
    }

    @Test
    public void signedContractChannelRunsItsSmsSteps() {
        Map<String, Object> user = signIn();
        // The bank fields and the phone-state permission set up the first pass, where picking the
        // channel must offer signing.
        user.put("bank_no", "6222020200112233");
        user.put("bank_name", "工商银行");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, fromWallet(R.id.submit)).setup().get();
        View agree = recharge.findViewById(R.id.checkBox); // before the pay-way rows, which have their own

        // first use: the channel asks to sign the card, with an SMS code to the bank mobile
        pickContractChannel(recharge);
        assertTrue(waitFor(() -> latestPopup() != null && latestPopup().findViewById(R.id.confirm) != null, 3000));
        latestPopup().findViewById(R.id.confirm).performClick();
        Intent signing = shadowOf(recharge).getNextStartedActivity();
        assertEquals(BindingSignActivity.class.getName(), signing.getComponent().getClassName());
        BindingSignActivity sign = Robolectric.buildActivity(BindingSignActivity.class, signing).setup().get();
        EditText phone = sign.findViewById(R.id.phone);
        // Waits for the signing screen to fill its phone field with MOBILE, the number whose code
        // is read below.
        assertTrue(waitFor(() -> MOBILE.equals(phone.getText().toString()), 5000));
        sign.findViewById(R.id.authcode).performClick();
        assertTrue(waitFor(() -> count("api/sendsigncontractsmscode") > 0, 5000));
        // Lets 300 ms pass after the send request is seen. smsCode in this class does not wait for
        // the stored code itself.
        waitFor(() -> false, 300);
        ((EditText) sign.findViewById(R.id.authCode)).setText(smsCode(MOBILE));
        sign.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> "1".equals(user.get("sign_status")), 5000));
        // Passes the signing result back to the recharge screen by hand, with result code 1.
        shadowOf(recharge).receiveResult(signing, 1, null);

        // signed: the pay password, then the pay's own SMS code; the bank stand-in never pays
        assertTrue(waitFor(() -> count("api/checkpaycost") >= 2, 5000));
        waitFor(() -> false, 300);
        pickContractChannel(recharge);
        ((EditText) recharge.findViewById(R.id.editText_money)).setText("50");
        agree.performClick();
        recharge.findViewById(R.id.submit).performClick();
        // The pay-password popup is read at once after submit, with no wait.
        View pay = latestPopup();
        ((EditText) pay.findViewById(R.id.password)).setText("654321");
        pay.findViewById(R.id.submit_pay).performClick();
        assertTrue(waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null, 5000));
        Intent paying = shadowOf(recharge).getNextStartedActivity();
        assertEquals(XSPayActivity.class.getName(), paying.getComponent().getClassName());
        XSPayActivity xs = Robolectric.buildActivity(XSPayActivity.class, paying).setup().get();
        xs.findViewById(R.id.authcode).performClick();
        assertTrue(waitFor(() -> count("api/signcontactpay") > 0, 5000));
        waitFor(() -> false, 300);
        ((EditText) xs.findViewById(R.id.authCode)).setText(smsCode(MOBILE));
        xs.findViewById(R.id.submit).performClick();
        // The popup whose content says 支付未完成 marks the end of the flow.
        assertTrue(waitFor(() -> latestPopup() != null && latestPopup().findViewById(R.id.content) != null
                && ((TextView) latestPopup().findViewById(R.id.content)).getText().toString().contains("支付未完成"), 5000));
        // user.get("id").equals compares raw values, unlike the String.valueOf match in
        // MessagesTest, so the id types must agree.
        List<Map<String, Object>> orders = server.store.where("recharges", o -> user.get("id").equals(o.get("user_id")));
        assertEquals(1, orders.size());
        assertEquals("50.00", orders.get(0).get("money"));
        assertEquals("0", orders.get(0).get("status"));
        // Removes the added user fields and clears recharges, so later tests start without the
        // signed card or the order.
        user.remove("bank_no");
        user.remove("sign_status");
        server.store.table("recharges").clear();
    }
}
