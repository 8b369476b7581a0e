/*
 * Runs one test for each mall job against the test server's store: search, goods detail with cart,
 * order confirmation, logistics, the league tab and a preorder paid from the balance. Each test
 * signs in, starts a screen, waits for known goods or names to show, acts through clicks, then
 * checks the next started activity or rows read from the store. cartNum and newestOrder read the
 * store while holding its monitor, and league finds the visible league fragment; all three serve
 * only those checks.
 */
package com.sysaro.xianmai.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.fragment.guide.LeagueFragment;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.preorder.PreorderContractActivity;
import com.sysaro.xianmai.preorder.PreorderDetailsActivity;
import com.sysaro.xianmai.preorder.PreorderPurchaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** One test a job: browse, goods detail, order, after the order, league, preorder. */
public class MallJobsTest extends MallTestBase {

    @Test
    public void searchShowsHotWordsThenTheMatchingMallGoods() {
        signIn();
        SearchActivity search = launch(SearchActivity.class);
        ListView hot = search.findViewById(R.id.listView_search);
        // Hot words are awaited before typing, so the search screen has loaded before the query
        // runs.
        assertTrue("hot words from the server", waitFor(() -> shown(hot).contains("红茶"), 5000));

        ((EditText) search.findViewById(R.id.search)).setText("坚果");
        // The tool view is tapped to run the search for the typed word.
        search.findViewById(R.id.tool).performClick();
        ListView results = search.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(results).contains("坚果礼盒"), 5000));
        assertTrue(shown(results).contains("坚果小包装"));
        // Both a mall goods that does not match and the taobao tab's matching goods must be absent
        // from the results.
        assertFalse("other goods and the taobao tab's goods stay out", shown(results).contains("红茶罐装") || shown(results).contains("淘宝坚果"));
    }

    @Test
    public void goodsDetailShowsTheGoodsAndPutsTheChosenCountInTheCart() {
        Map<String, Object> user = signIn();
        DetailsOfGoodsActivity detail = start(DetailsOfGoodsActivity.class, "id", "501");
        TextView name = detail.findViewById(R.id.name);
        // Waits for both the name and the specs, so the taps below act on a fully loaded page.
        assertTrue(waitFor(() -> "坚果礼盒".equals(name.getText().toString()) && specsLoaded(detail), 5000));

        // One tap on add takes the count from its start of 1 to 2, which the cart row must then
        // hold.
        detail.findViewById(R.id.add).performClick();
        detail.findViewById(R.id.addCart).performClick();
        assertTrue("cart row with two of them", waitFor(() -> "2".equals(cartNum(user, "501")), 5000));
    }

    @Test
    public void confirmedOrderIsStoredUnpaidAndGoesToTheCashier() {
        Map<String, Object> user = signIn();
        // Ids, spec ids and counts are joined with underscores in matching order: goods 501 once
        // and 502 twice, each with spec 0.
        ConfirmAnOrderActivity confirm = start(ConfirmAnOrderActivity.class,
                "goods_ids", "501_502", "goods_spec_ids", "0_0", "goods_num", "1_2");
        TextView consignee = confirm.findViewById(R.id.consigne);
        assertTrue("default address from the address book", waitFor(() -> "李商城".equals(consignee.getText().toString()), 5000));

        confirm.findViewById(R.id.qzf).performClick();
        // peek does not consume the intent, so getNextStartedActivity below still returns it.
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, 5000));
        Intent cashier = shadowOf(confirm).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), cashier.getComponent().getClassName());
        Map<String, Object> order = newestOrder(user);
        assertEquals(order.get("order_sn"), cashier.getStringExtra("order_sn"));
        // 137.90 is 59.90 for one 501 plus 2 x 39.00 for two 502.
        assertEquals("137.90", order.get("amount"));
        assertEquals("unpaid", "0", order.get("order_status"));
    }

    @Test
    public void logisticsOfAShippedOrderShowCarrierAndProgress() {
        signIn();
        ViewLogisticsActivity logistics = start(ViewLogisticsActivity.class, "id", "901");
        TextView carrier = logistics.findViewById(R.id.supplier_name);
        assertTrue(waitFor(() -> "顺丰速运".equals(carrier.getText().toString()), 5000));
        assertEquals("SF1000000001", ((TextView) logistics.findViewById(R.id.supplier_code)).getText().toString());
        assertTrue(shown(logistics.findViewById(R.id.listView_progress)).contains("快件已到达北京转运中心"));
    }

    @Test
    public void leagueTabListsTheCooperationEntries() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        // radioButton_3 switches to the league tab; the fragment and its view appear later, so
        // both are awaited before the list is read.
        main.findViewById(R.id.radioButton_3).performClick();
        assertTrue(waitFor(() -> league(main) != null && league(main).getView() != null, 5000));
        ListView entries = league(main).getView().findViewById(R.id.listView);
        // The adapter's count is checked, not rows laid out on screen.
        assertTrue("three entries on the server", waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 3, 5000));
    }

    @Test
    public void preorderIsSignedThenPaidFromTheBalanceAtTheMinimumQuantity() {
        Map<String, Object> user = signIn();
        PreorderPurchaseActivity purchase = start(PreorderPurchaseActivity.class, "id", "1");
        TextView goods = purchase.findViewById(R.id.tv_goods_name);
        assertTrue(waitFor(() -> "预定坚果箱".equals(goods.getText().toString()), 5000));
        // The count starts at 2 rather than 1, the goods' minimum order quantity.
        assertEquals("starts at the minimum order quantity", "2", ((TextView) purchase.findViewById(R.id.tv_goods_num)).getText().toString());

        purchase.findViewById(R.id.agreement).performClick();
        // The agreement starts the contract screen; its answer is faked with receiveResult, result
        // code 1 and sign_id S1, which the stored record must later carry.
        Intent contract = shadowOf(purchase).getNextStartedActivity();
        assertEquals(PreorderContractActivity.class.getName(), contract.getComponent().getClassName());
        shadowOf(purchase).receiveResult(contract, 1, new Intent().putExtra("sign_id", "S1"));
        purchase.findViewById(R.id.submit).performClick();
        // Paying goes through a popup window, not a dialog, so it is taken from the application
        // shadow's latest popup.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pay.findViewById(R.id.password)).setText("123456");
        pay.findViewById(R.id.submit_pay).performClick();

        assertTrue(waitFor(() -> shadowOf(purchase).peekNextStartedActivity() != null, 5000));
        assertEquals(PreorderDetailsActivity.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
        // Held on the store's monitor, as the other store readers here do, so records and balance
        // are read in one block.
        synchronized (server.store) {
            List<Map<String, Object>> records = server.store.where("preorder_records", r -> r.get("user_id").equals(user.get("id")));
            assertEquals(1, records.size());
            assertEquals("2", records.get(0).get("goods_num"));
            assertEquals("S1", records.get(0).get("sign_id"));
            assertEquals("460.00", user.get("balance"));
        }
    }

    /**
     * Returns num as text for the first cart row of this user and goods, or null while there is
     * none, so waitFor can poll it; user ids compare with equals, goods ids as strings.
     */
    private static String cartNum(Map<String, Object> user, String goodsId) {
        synchronized (server.store) {
            for (Map<String, Object> c : server.store.table("mall_cart")) {
                if (user.get("id").equals(c.get("user_id")) && goodsId.equals(String.valueOf(c.get("goods_id")))) {
                    return String.valueOf(c.get("num"));
                }
            }
            return null;
        }
    }

    private static Map<String, Object> newestOrder(Map<String, Object> user) {
        synchronized (server.store) {
            List<Map<String, Object>> mine = server.store.where("mall_orders", o -> user.get("id").equals(o.get("user_id")));
            assertFalse(mine.isEmpty());
            // The last of the user's orders in table order is taken as the newest; the assert
            // fails the test when the user has none.
            return mine.get(mine.size() - 1);
        }
    }

    /**
     * Only a visible LeagueFragment counts, so one kept but hidden behind another tab gives null
     * and the callers keep waiting.
     */
    private static LeagueFragment league(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeagueFragment && f.isVisible()) {
                return (LeagueFragment) f;
            }
        }
        return null;
    }
}
