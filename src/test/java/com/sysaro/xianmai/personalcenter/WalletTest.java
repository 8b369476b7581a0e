/*
 * Opens the wallet and recharge screens directly with Robolectric after signing in, and checks
 * them against the server's data. The wallet must show today's and this month's figures and its
 * two button labels, with no load-failure text. A recharge through the last pay way must start
 * FuiouActivity with State 0 while the single stored order stays at status "0". The third test
 * submits without the phone-state permission, then grants it and answers the request by hand
 * before expecting the same pay screen. shows() looks for an exact text among visible views only.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mywallet.MyWalletActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.FuiouActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The wallet shows the account's money; a recharge is ordered and stays unpaid. */
public class WalletTest extends CentreTestBase {

    @Test
    public void walletShowsEarningsFromServer() {
        signIn();
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        TextView today = wallet.findViewById(R.id.today_money);
        TextView month = wallet.findViewById(R.id.month_money);
        // The month figure is checked only after today's 1.50 has shown.
        assertTrue(waitFor(() -> "1.50".equals(today.getText().toString()), 5000));
        assertEquals("20.00", month.getText().toString());
        assertEquals("充值", ((TextView) wallet.findViewById(R.id.submit)).getText().toString());
        assertEquals("提现", ((TextView) wallet.findViewById(R.id.submit1)).getText().toString());
        // None of the failure or reload texts may be visible once loaded.
        for (String reload : new String[]{"加载失败", "网络异常", "重新加载"}) {
            assertFalse("loaded: no " + reload, shows(wallet.getWindow().getDecorView(), reload));
        }
    }

    @Test
    public void rechargeIsOrderedButNotPaid() {
        Map<String, Object> user = signIn();
        // Granted before the screen opens, so submitting does not ask for it; the third test
        // covers the case without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, fromWallet(R.id.submit)).setup().get();
        ListView ways = recharge.findViewById(R.id.listView);
        View agree = recharge.findViewById(R.id.checkBox); // before the pay-way rows, which have their own
        assertTrue("the pay ways come from the server", waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0, 5000));
        // Every pay-way row must be attached, and the last must end within the list's height.
        assertTrue("every pay way shows without scrolling the list", waitFor(() -> ways.getChildCount() == ways.getAdapter().getCount()
                && ways.getChildAt(ways.getChildCount() - 1).getBottom() <= ways.getHeight(), 3000));

        int last = ways.getAdapter().getCount() - 1; // 连连支付
        View row = ways.getAdapter().getView(last, null, ways);
        ways.performItemClick(row, last, 0);
        ((EditText) recharge.findViewById(R.id.editText_money)).setText("50");
        agree.performClick();
        recharge.findViewById(R.id.submit).performClick();

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can then
        // take it.
        assertTrue(waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null, 5000));
        Intent result = shadowOf(recharge).getNextStartedActivity();
        assertEquals(FuiouActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("the result screen shows the cancelled (unpaid) state", 0, result.getExtras().getInt("State"));
        // Orders are matched on user id compared as strings. The 50 typed into the amount field
        // must be stored as "50.00" with status "0".
        List<Map<String, Object>> orders = server.store.where("recharges", o -> String.valueOf(user.get("id")).equals(String.valueOf(o.get("user_id"))));
        assertEquals(1, orders.size());
        assertEquals("50.00", orders.get(0).get("money"));
        assertEquals("0", orders.get(0).get("status"));
    }

    /** Without the phone-state permission the LianLian pay asks for it and goes on once it is granted. */
    @Test
    public void llPayGoesOnOnceThePhoneStatePermissionIsGranted() {
        signInAs("13800000003"); // another user, whose order leaves the first one's count alone
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, fromWallet(R.id.submit)).setup().get();
        ListView ways = recharge.findViewById(R.id.listView);
        View agree = recharge.findViewById(R.id.checkBox); // before the pay-way rows, which have their own
        assertTrue(waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0, 5000));
        int last = ways.getAdapter().getCount() - 1; // 连连支付
        ways.performItemClick(ways.getAdapter().getView(last, null, ways), last, 0);
        ((EditText) recharge.findViewById(R.id.editText_money)).setText("50");
        agree.performClick();
        recharge.findViewById(R.id.submit).performClick();

        // Without the permission, submitting makes Robolectric record a permission request and
        // start an ACTION_REQUEST_PERMISSIONS intent. Taking that intent here leaves the pay
        // screen as the next one started.
        assertTrue(waitFor(() -> shadowOf(recharge).getLastRequestedPermission() != null, 5000));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(recharge).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The callback is called by hand with the recorded request code, since granting through
        // the shadow alone does not deliver a result to the activity.
        recharge.onRequestPermissionsResult(shadowOf(recharge).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null, 5000));
        assertEquals(FuiouActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A view that is not VISIBLE hides its whole subtree. The text must equal the TextView's text
     * exactly, not just appear within it.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
