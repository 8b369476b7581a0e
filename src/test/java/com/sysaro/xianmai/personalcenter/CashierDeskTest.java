/*
 * Pays the membership service order from the balance at the cashier screen. The screen is opened
 * the way the membership screen opens it, and the test waits for its cashierdesk load. Tapping
 * submit first checks that the order can be paid; the pay password is then entered in the popup.
 * Success is read off the signed-in user's balance and service expiry in the store and off the
 * success screen that opens. The balance is reset for other tests.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Cashier: the membership fee paid from the balance with the pay password moves the balance. */
public class CashierDeskTest extends CentreTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void membershipPaidFromBalance() {
        Map<String, Object> user = signIn();
        // as the membership screen opens it: service order (type 0), no order number yet
        Intent open = new Intent().putExtra("type", "0").putExtra("order_sn", "");
        CashierDeskActivity cashier = Robolectric.buildActivity(CashierDeskActivity.class, open).setup().get();
        assertTrue(waitFor(() -> count("api/cashierdesk") > 0, 5000));
        // A 300 ms pause after the load lets its data be bound before submit is tapped.
        waitFor(() -> false, 300);

        cashier.findViewById(R.id.submit).performClick();
        // Submit must call checkserviceordercanpay before any pay-password popup appears.
        assertTrue(waitFor(() -> count("api/checkserviceordercanpay") > 0, 5000));
        assertTrue("the pay-password popup opens", waitFor(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.getContentView().findViewById(R.id.password) != null;
        }, 3000));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.password)).setText("654321");
        // The password field must mask what is typed.
        assertTrue("the password shows masked", ((EditText) popup.findViewById(R.id.password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        popup.findViewById(R.id.pay).performClick();

        // The balance is reset to 100.00 at the end, and after paying it reads "1.00", so this
        // payment takes 99.00.
        assertTrue(waitFor(() -> "1.00".equals(user.get("balance")), 5000));
        assertNotNull(user.get("service_expire"));
        assertTrue(waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null, 3000));
        assertEquals("com.sysaro.xianmai.personalcenter.mywallet.recharge.DredgeEquitiesSucceedActivity",
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
        user.put("balance", "100.00");
    }
}
