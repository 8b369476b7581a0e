/*
 * Signs a store user into the app's Account, opens a screen with Robolectric's full lifecycle,
 * then polls until the screen's list lays out a visible first row. The cart test first adds a cart
 * row for the user under the store lock; the order and ledger tests use rows the store already
 * holds for their mobiles. In each test signIn runs before open, so the Account holds the id,
 * mobile and token when the screen starts.
 */
package com.sysaro.xianmai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ViewGroup;

import com.sysaro.xianmai.personalcenter.OrderFormActivity;
import com.sysaro.xianmai.personalcenter.mywallet.money.FinancialDetailsActivity;
import com.sysaro.xianmai.shoppingmall.ShoppingCartActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The lists of the screens users open get room on screen (a height) and draw their rows. */
public class ListsShowRowsTest extends AppTestBase {

    private static Map<String, Object> signIn(String mobile) {
        // The store is locked so the lookup and the login run as one step against other threads
        // using it; the row is returned so a caller can use its id.
        synchronized (server.store) {
            Map<String, Object> user = server.store.find("users", "mobile", mobile);
            Account.getInstance();
            Account.setId(String.valueOf(user.get("id")));
            Account.setMobile(mobile);
            // The token is the one the store issues for this same row, so the screen's requests
            // belong to this user.
            Account.setToken(server.store.login(user));
            return user;
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() runs create, start, resume and makes the window visible, so the returned
        // activity is already laid out on screen.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lets data arrive and layout run until the list shows its first row on screen (40 px of it at least). */
    private static boolean drawsRows(Activity screen, int id) {
        // At most 60 rounds; each waits 50 ms for background work, because the condition never
        // holds, then advances the main looper by 100 ms so posted callbacks and layout run.
        for (int i = 0; i < 60; i++) {
            waitFor(() -> false, 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup list = screen.findViewById(id);
            Rect shown = new Rect();
            // A row counts as shown when its visible part is at least 40 px high, or the whole row
            // when it is shorter: a 30 px row needs all 30 px, a 120 px row needs 40.
            if (list != null && list.getChildCount() > 0 && list.getChildAt(0).getGlobalVisibleRect(shown)
                    && shown.height() >= Math.min(40, list.getChildAt(0).getHeight())) {
                return true;
            }
        }
        // Reached only after all 60 rounds fail; the caller's assertTrue then fails.
        return false;
    }

    @Test
    public void cartListsTheUsersGoods() {
        Map<String, Object> user = signIn("13900000031");
        synchronized (server.store) {
            Map<String, Object> row = new HashMap<>();
            row.put("user_id", user.get("id"));
            row.put("goods_id", "501");
            row.put("spec_goods_id", "");
            row.put("num", "1");
            // Inserted before the cart opens, so the cart's first load can already find it.
            server.store.insert("mall_cart", row);
        }
        assertTrue(drawsRows(open(ShoppingCartActivity.class), R.id.listView));
    }

    @Test
    public void ownOrdersTabListsTheOrders() {
        signIn("13900000031");
        OrderFormActivity orders = open(OrderFormActivity.class);
        assertTrue("自营订单, the tab shown first", drawsRows(orders, R.id.listView));
    }

    @Test
    public void ledgerListsTheUsersFunding() {
        signIn("13800000002");
        assertTrue(drawsRows(open(FinancialDetailsActivity.class), R.id.listView));
    }
}
