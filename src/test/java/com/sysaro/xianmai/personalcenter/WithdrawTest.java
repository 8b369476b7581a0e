/*
 * Drives the withdraw screen through amount, agreement checkbox, submit and the pay-password
 * popup, then checks the signed-in user's balance and the withdrawals table in the server store.
 * askToWithdraw is the path every test takes, and it waits for a 100.00 balance before typing, so
 * each test needs to begin from that balance. The tests that do withdraw put the balance back to
 * 100.00 and clear the withdrawals table at their end, so that later tests' 100.00 wait and
 * empty-table check can hold. shownTexts flattens the visible text of the page so a test can check
 * what reached it.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Withdraw to Alipay with the pay password; the balance moves and a record is kept. */
public class WithdrawTest extends CentreTestBase {

    private WithdrawActivity askToWithdraw(String money, String payPassword) {
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, fromWallet(R.id.submit1)).setup().get();
        TextView balance = screen.findViewById(R.id.textView_balance);
        // The amount is typed only once the loaded balance shows, so the screen has its account
        // before the submit.
        assertTrue(waitFor(() -> "100.00".equals(balance.getText().toString()), 5000));
        ((EditText) screen.findViewById(R.id.editText_money)).setText(money);
        // The checkbox is ticked before submit; the popup is then taken as the latest dialog right
        // after the click, so submit has to open it at once.
        screen.findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.submit).performClick();
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        EditText typed = passwordDialog.findViewById(R.id.ed_password);
        typed.setText(payPassword);
        assertTrue("the popup hides the typed password", typed.getTransformationMethod() instanceof PasswordTransformationMethod);
        passwordDialog.findViewById(R.id.confirm).performClick();
        return screen;
    }

    @Test
    public void withdrawsToAlipay() {
        Map<String, Object> user = signIn();
        WithdrawActivity screen = askToWithdraw("30", "654321");
        // Taking 30 from 100.00 leaves 70.00 in the user map.
        assertTrue(waitFor(() -> "70.00".equals(user.get("balance")), 5000));
        String page = shownTexts(screen.getWindow().getDecorView());
        assertFalse("the page shows no password: " + page, page.contains("654321"));
        // The brackets match how shownTexts wraps each text, so only a whole popup text such as a
        // button's counts, not a part of another text.
        for (String copy : new String[]{"[确定]", "[取消]", "[关闭]", "[选择账户]"}) {
            assertFalse("the popups' " + copy + " stays in the popups: " + page, page.contains(copy));
        }
        // Ids are compared as strings, so a number in one map and text in the other still match.
        List<Map<String, Object>> records = server.store.where("withdrawals", w -> String.valueOf(user.get("id")).equals(String.valueOf(w.get("user_id"))));
        assertEquals(1, records.size());
        assertEquals("1", records.get(0).get("way"));
        // The record keeps the amount as text with two decimals: 30 becomes 30.00.
        assertEquals("30.00", records.get(0).get("money"));
        user.put("balance", "100.00");
        server.store.table("withdrawals").clear();
    }

    @Test
    public void wrongPayPasswordMovesNothing() {
        Map<String, Object> user = signIn();
        // The snapshot lets the wait below require two new api/paywithdrawal calls from this test
        // alone, whatever earlier tests sent.
        int before = count("api/paywithdrawal");
        askToWithdraw("30", "000000");
        assertTrue(waitFor(() -> count("api/paywithdrawal") >= before + 2, 5000));
        // The condition never holds, so this only lets its 300 run out, giving late replies time
        // before balance and table are read; its result is ignored.
        waitFor(() -> false, 300);
        assertEquals("100.00", user.get("balance"));
        assertTrue(server.store.table("withdrawals").isEmpty());
    }

    /** After a withdrawal the user types another amount, taps 提现 and closes the password popup: the page's reload for the amount withdraws nothing. */
    @Test
    public void closedPasswordPopupWithdrawsNothing() {
        Map<String, Object> user = signIn();
        WithdrawActivity screen = askToWithdraw("30", "654321");
        assertTrue(waitFor(() -> "70.00".equals(user.get("balance")), 5000));
        // Taken after the first withdrawal, so the wait below counts only the reload that follows
        // the closed popup.
        int before = count("api/paywithdrawal");
        ((EditText) screen.findViewById(R.id.editText_money)).setText("20");
        screen.findViewById(R.id.submit).performClick();
        // dismiss closes the password popup without confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.dismiss).performClick();
        // The main looper is advanced 400 ms so work posted with a delay when the popup closes
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(waitFor(() -> count("api/paywithdrawal") > before, 5000));
        waitFor(() -> false, 300);
        // The balance stays at 70.00 and the table still holds just the first withdrawal.
        assertEquals("70.00", user.get("balance"));
        assertEquals(1, server.store.table("withdrawals").size());
        user.put("balance", "100.00");
        server.store.table("withdrawals").clear();
    }

    /**
     * Depth first in child order, each visible non-empty TextView adds its text in brackets; a
     * view that is not VISIBLE drops its whole subtree. Example: a visible layout holding texts
     * 70.00 and 提现 gives [70.00][提现].
     */
    private static String shownTexts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append('[').append(((TextView) v).getText()).append(']');
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    sb.append(shownTexts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
