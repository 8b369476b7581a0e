/*
 * Drives mall screens through Robolectric against the server and store inherited from
 * MallTestBase, then checks the rows the store holds. The three tests add more than the stock to
 * the cart, send an after-sales request first without a type and then with one, and remove a hot
 * goods from the shop. Each test signs in, starts an activity (with an "id" extra where it needs
 * one), waits for the screen to load, clicks views and then reads server.store inside a block
 * synchronized on it. Popups are read as the latest popup window Robolectric records for the
 * application.
 */
package com.sysaro.xianmai.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.sysaro.xianmai.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** Rules behind the mall jobs: stock limits the cart, a refund needs its type and reason, the shop owner sets hot goods. */
public class MallRulesTest extends MallTestBase {

    @Test
    public void moreThanTheStockIsRefusedAndTheCartStaysEmpty() {
        Map<String, Object> user = signIn();
        DetailsOfGoodsActivity detail = start(DetailsOfGoodsActivity.class, "id", "503");
        assertTrue(waitFor(() -> shown(detail.findViewById(R.id.name)).contains("洗发水套装") && specsLoaded(detail), 5000));
        // Three clicks on the add control raise the chosen quantity before addCart sends it. The
        // assertion after this expects the server, not the screen, to refuse the amount.
        for (int i = 0; i < 3; i++) {
            detail.findViewById(R.id.add).performClick();
        }
        detail.findViewById(R.id.addCart).performClick();
        assertTrue("the server's refusal is shown", waitFor(() -> popupShows("库存不足"), 5000));
        // The store is read under its own lock, the same lock every store access in these tests
        // takes. No mall_cart row for this user means the refused add wrote nothing.
        synchronized (server.store) {
            assertTrue(server.store.where("mall_cart", c -> user.get("id").equals(c.get("user_id"))).isEmpty());
        }
    }

    @Test
    public void refundNeedsTypeAndReasonThenPutsTheOrderIntoAfterSales() {
        signIn();
        ChangingOrRefundingActivity refund = start(ChangingOrRefundingActivity.class, "id", "901");
        assertTrue(waitFor(() -> server.calls.contains("api/orderservice") && shown(refund.getWindow().getDecorView()).contains("红茶罐装"), 5000));

        // Submitting with no type checked must stop at the prompt. service() returning null shows
        // that no mall_services row was written for order 901.
        refund.findViewById(R.id.submit).performClick();
        assertTrue(popupShows("请选择权益类型"));
        assertNull("nothing sent", service());

        // checkbox_1 picks the type that the store records as "1", as the assertions below check.
        refund.findViewById(R.id.checkbox_1).performClick();
        ((EditText) refund.findViewById(R.id.thly)).setText("包装破损");
        refund.findViewById(R.id.submit).performClick();
        assertTrue(waitFor(() -> service() != null, 5000));
        synchronized (server.store) {
            assertEquals("包装破损", service().get("reason"));
            assertEquals("1", service().get("type"));
            assertEquals("8", server.store.find("mall_orders", "id", "901").get("order_status"));
        }
    }

    @Test
    public void hotGoodsTakenOffTheShopLeaveTheList() {
        signIn();
        com.sysaro.xianmai.distribution.SetHotGoodsActivity hot = start(com.sysaro.xianmai.distribution.SetHotGoodsActivity.class);
        GridView grid = hot.findViewById(R.id.gridView);
        assertTrue("two hot goods in the seeded shop", waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000));

        // The adapter builds a fresh row for position 0 (no convertView), so the click reaches the
        // listener that the adapter set on that row's delete icon.
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.imageView_x).performClick();
        // The confirm button lives in the popup that the delete click opened, found as the
        // application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        assertTrue("the list is fetched again with one left", waitFor(() -> grid.getAdapter().getCount() == 1, 5000));
        synchronized (server.store) {
            assertEquals("2", server.store.find("league_shop_goods", "goods_id", "501").get("is_hot"));
        }
    }

    /**
     * Returns the first mall_services row whose order_id reads "901" after String.valueOf, so both
     * a number and a text id match, and returns null when there is none. It takes the store lock
     * itself and is also called by code already holding it, which Java's reentrant monitors allow.
     */
    private static Map<String, Object> service() {
        synchronized (server.store) {
            List<Map<String, Object>> rows = server.store.where("mall_services", s -> "901".equals(String.valueOf(s.get("order_id"))));
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    /**
     * True only once some popup has been shown and its content's text contains the words. The
     * second lookup can't be null because the first one was checked.
     */
    private static boolean popupShows(String text) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains(text);
    }
}
