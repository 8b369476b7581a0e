package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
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

/** Jobs 5 and 6: the wallet shows the account's money; a recharge is ordered and stays unpaid. */
public class WalletTest extends CentreTestBase {

    @Test
    public void walletShowsEarningsFromServer() {
        signIn();
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        TextView today = wallet.findViewById(R.id.today_money);
        TextView month = wallet.findViewById(R.id.month_money);
        assertTrue(waitFor(() -> "1.50".equals(today.getText().toString()), 5000));
        assertEquals("20.00", month.getText().toString());
    }

    @Test
    public void rechargeIsOrderedButNotPaid() {
        Map<String, Object> user = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, fromWallet(R.id.submit)).setup().get();
        ListView ways = recharge.findViewById(R.id.listView);
        assertTrue("the pay ways come from the server", waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getCount() > 0, 5000));

        int last = ways.getAdapter().getCount() - 1; // 连连支付
        View row = ways.getAdapter().getView(last, null, ways);
        ways.performItemClick(row, last, 0);
        ((EditText) recharge.findViewById(R.id.editText_money)).setText("50");
        recharge.findViewById(R.id.checkBox).performClick();
        recharge.findViewById(R.id.submit).performClick();

        assertTrue(waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null, 5000));
        Intent result = shadowOf(recharge).getNextStartedActivity();
        assertEquals(FuiouActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("the result screen shows the cancelled (unpaid) state", 0, result.getExtras().getInt("State"));
        List<Map<String, Object>> orders = server.store.where("recharges", o -> String.valueOf(user.get("id")).equals(String.valueOf(o.get("user_id"))));
        assertEquals(1, orders.size());
        assertEquals("50.00", orders.get(0).get("money"));
        assertEquals("0", orders.get(0).get("status"));
    }
}
