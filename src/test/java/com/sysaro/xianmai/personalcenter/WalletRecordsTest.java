/*
 * Checks the withdrawal and recharge record screens and the funding ledger against rows the test
 * writes into the server's store. tab() clicks a tab, waits for a new request on the given path,
 * then returns the list's row count. The record test steps through the tabs this way, then opens a
 * withdrawal's details. The ledger test picks the 提现 type, searches, and opens the remaining row.
 * texts() flattens a view tree into bracketed strings for substring matching, and map() builds a
 * store row owned by the signed-in user.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsParticularsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.RechargeRecordActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawalDetailsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.withdraw.WithdrawalRecordActivity;

import org.junit.Test;

import java.util.Map;

/** The withdrawal and recharge records: each tab loads the user's orders from the stand-in on its first show; the ledger filters by type. */
public class WalletRecordsTest extends CentreTestBase {

    /** Clicks a tab and waits for its list to load; returns the rows it shows. */
    private static int tab(Activity screen, int tabId, String path) {
        // The count is read before the click, so the wait proves the click sent a new request
        // rather than relying on one from the first show.
        int before = count(path);
        screen.findViewById(tabId).performClick();
        assertTrue(waitFor(() -> count(path) > before, 5000));
        // The condition never holds, so this call only lets 300 ms pass for the response to reach
        // the list after the request count rose; its false result is ignored.
        waitFor(() -> false, 300);
        // getCount counts every adapter row, attached or not.
        return ((ListView) screen.findViewById(R.id.listView)).getCount();
    }

    @Test
    public void eachTabShowsTheUsersWithdrawsAndRecharges() {
        Map<String, Object> user = signIn();
        // One withdrawal of 30.00 with way "1" and status "0", and one unpaid recharge of 50.00,
        // both owned by the signed-in user.
        Map<String, Object> withdraw = server.store.insert("withdrawals", map(user, "reason", "", "money", "30.00", "fees", "0.00",
                "way", "1", "status", "0", "status_msg", "审核中", "account_number", "xiaoming@example.com"));
        // order_id is set after the insert because it is built from the id the store assigns, e.g.
        // id 7 gives "W7".
        withdraw.put("order_id", "W" + withdraw.get("id"));
        server.store.insert("recharges", map(user, "money", "50.00", "type", "12", "status", "0", "status_msg", "未支付", "order_id", "R1"));

        WithdrawalRecordActivity withdrawals = launch(WithdrawalRecordActivity.class);
        ListView list = withdrawals.findViewById(R.id.listView);
        assertTrue("the first load runs when the list shows", waitFor(() -> list.getCount() == 1, 5000));
        // Passing a null convertView builds a fresh row, so the check works whether or not the
        // list has laid that row out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("30.00", ((TextView) row.findViewById(R.id.money)).getText().toString());
        assertEquals("支付宝", ((TextView) row.findViewById(R.id.way)).getText().toString());
        // The tabs expect one withdrawal under tabs 2 and 0 and none under tabs 1 and 3. Each call
        // waits for that tab's own request.
        assertEquals(1, tab(withdrawals, R.id.radiobutton_2, "api/withdrawalrecord"));
        assertEquals(0, tab(withdrawals, R.id.radiobutton_1, "api/withdrawalrecord"));
        assertEquals(0, tab(withdrawals, R.id.radiobutton_3, "api/withdrawalrecord"));
        assertEquals(1, tab(withdrawals, R.id.radiobutton_0, "api/withdrawalrecord"));
        ListView shown = withdrawals.findViewById(R.id.listView);
        // Tapping position 0 must start WithdrawalDetailsActivity with the withdrawal's id as a
        // string extra.
        shown.performItemClick(shown.getAdapter().getView(0, null, shown), 0, 0);
        Intent details = shadowOf(withdrawals).getNextStartedActivity();
        assertEquals(WithdrawalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(String.valueOf(withdraw.get("id")), details.getStringExtra("id"));
        WithdrawalDetailsActivity detail = org.robolectric.Robolectric.buildActivity(WithdrawalDetailsActivity.class, details).setup().get();
        ListView rows = detail.findViewById(R.id.listView);
        assertTrue("the record's details", waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 5000));
        // Joins the texts of every detail row, so the order id and 支付宝 are found in whichever row
        // holds them.
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            lines.append(texts(rows.getAdapter().getView(i, null, rows)));
        }
        assertTrue(lines.toString(), lines.toString().contains("W" + withdraw.get("id")) && lines.toString().contains("支付宝"));

        RechargeRecordActivity recharges = launch(RechargeRecordActivity.class);
        ListView deposits = recharges.findViewById(R.id.listView);
        assertTrue(waitFor(() -> deposits.getCount() == 1, 5000));
        assertEquals(1, tab(recharges, R.id.radiobutton_2, "api/depositrecord"));
        assertEquals(0, tab(recharges, R.id.radiobutton_1, "api/depositrecord"));
        // Empties both tables, so any test reading them from the same store later starts with none
        // of these orders.
        server.store.table("withdrawals").clear();
        server.store.table("recharges").clear();
    }

    @Test
    public void ledgerFiltersByThePickedType() {
        signIn();
        FinancialDetailsActivity ledger = launch(FinancialDetailsActivity.class);
        ListView list = ledger.findViewById(R.id.listView);
        GridView types = ledger.findViewById(R.id.gridView_1);
        assertTrue("all the user's fund rows", waitFor(() -> list.getCount() == 3 && types.getCount() > 1, 5000));

        // Opens the type picker and taps the button labelled 提现, remembering its index; the later
        // check that the index is above 0 means the match was not the first button.
        ledger.findViewById(R.id.tool).performClick();
        int withdrawals = -1;
        for (int i = 0; i < types.getCount(); i++) {
            View button = types.getAdapter().getView(i, null, types);
            if ("提现".equals(((TextView) button.findViewById(R.id.text)).getText().toString())) {
                withdrawals = i;
                types.performItemClick(button, i, 0);
            }
        }
        int before = count("api/fundingrecord");
        ledger.findViewById(R.id.search).performClick();
        // After the search only the withdrawal row remains, and its money must read -10.00.
        assertTrue(waitFor(() -> count("api/fundingrecord") > before && list.getCount() == 1, 5000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("-10.00", ((TextView) row.findViewById(R.id.money)).getText().toString());
        assertTrue(withdrawals > 0);

        // the row's details show the record's remark
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(ledger).getNextStartedActivity();
        // The record is looked up by the id extra the ledger put on the details intent.
        Map<String, Object> record = server.store.find("fundings", "id", open.getStringExtra("id"));
        FinancialDetailsParticularsActivity details = org.robolectric.Robolectric.buildActivity(FinancialDetailsParticularsActivity.class, open).setup().get();
        ListView lines = details.findViewById(R.id.listView);
        assertTrue(waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 4, 5000));
        String remark = texts(lines.getAdapter().getView(3, null, lines));
        // The fourth of four detail lines must hold both the label and the stored remark in
        // brackets. The remark must also be non-empty, since an empty remark would match "[]"
        // trivially.
        assertTrue(remark, remark.contains("[备注：]") && remark.contains("[" + record.get("remark") + "]") && !String.valueOf(record.get("remark")).isEmpty());
    }

    /**
     * A TextView adds its text in brackets and a ViewGroup adds its children depth-first in order,
     * so a row with labels a and b gives "[a][b]".
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * user_id and created_at come first, then kv is read as key, value pairs, and a later key
     * replaces the same key set earlier. An odd-length kv reads past its end and throws.
     */
    private static Map<String, Object> map(Map<String, Object> user, Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("user_id", user.get("id"));
        m.put("created_at", "2026-12-10 10:00:00");
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
