/*
 * Checks that mall screens lay out and draw their rows: the mall home tab inside MainActivity and
 * its new-zone link, the flash sale pager, the cart's plus and minus controls, and a cart that
 * opens with goods in it. Text counts as shown only if onScreen and collect find it in a text view
 * that is visible and has non-zero size. showsSoon advances the main looper's clock in steps so
 * that layout and the server's answers can land before each check. Store reads and writes hold
 * server.store's lock. Cart counts are checked both in the store and in the row's count field.
 */
package com.sysaro.xianmai.shoppingmall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysaro.xianmai.fragment.guide.ShoppingMallFragmentV41;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.even.TabClickEven;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The mall screens whose rows threw or drew nothing for want of views in their layouts. */
public class MallScreensTest extends MallTestBase {

    @Test
    public void mallHomeShowsItsRowsAndTheNewZoneItsGoods() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class);
        // MainActivity's radioButton field becoming visible marks the activity as ready before the
        // tab event is posted.
        assertTrue(waitFor(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
        // Posting TabClickEven(1) on the default EventBus switches tabs; the wait after it finds
        // the mall fragment by type through mall().
        EventBus.getDefault().post(new TabClickEven(1));
        assertTrue(waitFor(() -> mall(main) != null && mall(main).getView() != null, 5000));
        View rows = mall(main).getView().findViewById(R.id.recyclerView);
        assertTrue("new zone row with its goods", showsSoon(rows, "去新品专区", "坚果礼盒"));

        // The click may record several started intents. The loop drains them until one targets the
        // new zone, and a null means none did.
        rows.findViewById(R.id.btn_go_new_zoom).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !ShoppingMallNewZoomActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertTrue("the new zone opens", next != null);
        // The zone is started by class through start(), not from the captured intent, so none of
        // that intent's extras reach it.
        ShoppingMallNewZoomActivity zone = start(ShoppingMallNewZoomActivity.class);
        View list = zone.findViewById(R.id.recyclerView);
        assertTrue(showsSoon(list, "坚果礼盒"));
    }

    @Test
    public void flashSaleListsItsGoodsWithTheirButtons() {
        signIn();
        ShoppingRushActivity rush = start(ShoppingRushActivity.class);
        View pager = rush.findViewById(R.id.vp_collect);
        assertTrue(showsSoon(pager, "坚果礼盒", "开抢提醒"));
        assertTrue(shows(rush.findViewById(R.id.linearLayout_root_title), "限时秒杀"));
    }

    @Test
    public void cartPlusAndMinusChangeTheRowsCount() {
        Map<String, Object> user = signIn();
        // A mall_cart row for goods 501 with num "1" and an empty spec is stored before the cart
        // opens, so the first load shows it.
        synchronized (server.store) {
            Map<String, Object> row = new HashMap<>();
            row.put("user_id", user.get("id"));
            row.put("goods_id", "501");
            row.put("spec_goods_id", "");
            row.put("num", "1");
            server.store.insert("mall_cart", row);
        }
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        ListView shops = cart.findViewById(R.id.listView);
        assertTrue(showsSoon(shops, "坚果礼盒"));
        // Each click is checked twice: first the num stored for this user's 501 row, then the
        // count field of the row as redrawn. The row is fetched again because the list may rebuild
        // it after the answer.
        goodsRow(shops).findViewById(R.id.add).performClick();
        assertTrue(waitFor(() -> "2".equals(cartNum(user)), 5000));
        assertTrue(countSoon(shops, "2"));
        goodsRow(shops).findViewById(R.id.subtract).performClick();
        assertTrue(waitFor(() -> "1".equals(cartNum(user)), 5000));
        assertTrue(countSoon(shops, "1"));
    }

    /** Opening a cart that holds goods shows them and asks for nothing (the select-all reset ran on the empty list before the answer). */
    @Test
    public void aCartWithGoodsOpensWithoutAskingToAddGoods() {
        // A user signed in by its own number gets the 502 row inserted here, so this cart holds
        // that goods when it opens.
        Map<String, Object> user = signInAs("13900000032");
        synchronized (server.store) {
            server.store.insert("mall_cart", new HashMap<>(Map.of("user_id", user.get("id"), "goods_id", "502", "spec_goods_id", "", "num", "1")));
        }
        ShoppingCartActivity cart = start(ShoppingCartActivity.class);
        assertTrue(showsSoon(cart.findViewById(R.id.listView), "红茶罐装"));
        // The check fails only when the add-goods prompt is both the latest popup and still
        // showing.
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(latest != null && latest.isShowing() && shown(latest.getContentView()).contains("请先添加您要购买的商品"));
    }

    /** The first goods row of the first shop, as the cart shows it now. */
    private static View goodsRow(ListView shops) {
        // Reads laid-out children, not adapters: the first shop row holds a nested ListView, whose
        // first child is null while that list has no rows yet.
        return ((ListView) shops.getChildAt(0).findViewById(R.id.listView)).getChildAt(0);
    }

    private static boolean countSoon(ListView shops, String count) {
        // Up to 50 rounds of 100 ms on the main looper's clock, about five seconds of simulated
        // time. The row is looked up again each round because the list may replace it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = goodsRow(shops);
            if (row != null && row.isShown() && count.equals(((EditText) row.findViewById(R.id.editText_count)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the mall tab by type among the fragments the manager holds now, and returns null
     * before that tab is created.
     */
    private static Fragment mall(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingMallFragmentV41) {
                return f;
            }
        }
        return null;
    }

    /** Lets the screen lay out (frames come with the clock) until the texts show. */
    private static boolean showsSoon(View view, String... texts) {
        // Each round advances the looper clock 100 ms. It then makes a short real-time pause
        // through waitFor with a condition that never holds, for work that the looper clock does
        // not drive.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shows(view, texts)) {
                return true;
            }
            waitFor(() -> false, 20);
        }
        return false;
    }

    /**
     * Every text must appear somewhere in the gathered text, in any order. With no texts the
     * result is true.
     */
    private static boolean shows(View view, String... texts) {
        String shown = onScreen(view);
        for (String text : texts) {
            if (!shown.contains(text)) {
                return false;
            }
        }
        return true;
    }

    /** The texts of the views that are shown and take room on the screen. */
    private static String onScreen(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Stops at a hidden or zero-sized view, so neither it nor any of its descendants counts,
        // even ones that are visible themselves. A sized view that is scrolled out of sight still
        // counts.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView) {
            // A newline ends each text, so words from two neighbouring views don't join into a
            // false match.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * goods_id goes through String.valueOf so that a number or a text matches "501". The user id
     * is compared with equals, so it must be stored with the same type that signIn returned.
     * Returns null once the row is gone.
     */
    private static String cartNum(Map<String, Object> user) {
        synchronized (server.store) {
            for (Map<String, Object> c : server.store.table("mall_cart")) {
                if (user.get("id").equals(c.get("user_id")) && "501".equals(String.valueOf(c.get("goods_id")))) {
                    return String.valueOf(c.get("num"));
                }
            }
            return null;
        }
    }
}
