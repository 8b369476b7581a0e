package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Job 7: withdraw to Alipay with the pay password; the balance moves and a record is kept. */
public class WithdrawTest extends CentreTestBase {

    private WithdrawActivity askToWithdraw(String money, String payPassword) {
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, fromWallet(R.id.submit1)).setup().get();
        TextView balance = screen.findViewById(R.id.textView_balance);
        assertTrue(waitFor(() -> "100.00".equals(balance.getText().toString()), 5000));
        ((EditText) screen.findViewById(R.id.editText_money)).setText(money);
        screen.findViewById(R.id.checkBox).performClick();
        screen.findViewById(R.id.submit).performClick();
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.ed_password)).setText(payPassword);
        passwordDialog.findViewById(R.id.confirm).performClick();
        return screen;
    }

    @Test
    public void withdrawsToAlipay() {
        Map<String, Object> user = signIn();
        askToWithdraw("30", "654321");
        assertTrue(waitFor(() -> "70.00".equals(user.get("balance")), 5000));
        List<Map<String, Object>> records = server.store.where("withdrawals", w -> String.valueOf(user.get("id")).equals(String.valueOf(w.get("user_id"))));
        assertEquals(1, records.size());
        assertEquals("1", records.get(0).get("way"));
        assertEquals("30.00", records.get(0).get("money"));
        user.put("balance", "100.00");
        server.store.table("withdrawals").clear();
    }

    @Test
    public void wrongPayPasswordMovesNothing() {
        Map<String, Object> user = signIn();
        int before = count("api/paywithdrawal");
        askToWithdraw("30", "000000");
        assertTrue(waitFor(() -> count("api/paywithdrawal") >= before + 2, 5000));
        waitFor(() -> false, 300);
        assertEquals("100.00", user.get("balance"));
        assertTrue(server.store.table("withdrawals").isEmpty());
    }
}
