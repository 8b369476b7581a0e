/*
 * Drives longer mall flows through the app's screens against the test server: a two-goods cart
 * checkout, a required spec, a new address with a picked region, an address chosen in address
 * management, the order tabs with cancel and receive, a Taobao goods' page and share screen, and
 * the flash sale rows and pull to refresh. Screens reached by an intent are built with open from
 * that intent. Rows are read by having list adapters build views and, for cart and orders, by
 * taking the holder each row keeps as a view tag; withId walks view trees and rowViews uses it to
 * reach lists nested in rows. Store reads hold the store's monitor.
 */
package com.sysaro.xianmai.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.shoppingmall.OrderFormAdapter;
import com.sysaro.xianmai.adapter.shoppingmall.ShoppingCartStandardLVAdapter;
import com.sysaro.xianmai.fragment.shoppingmall.RushShoppingFragmemt;
import com.sysaro.xianmai.personalcenter.OrderFormActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.tool.TaobaoWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** One test a job: cart checkout, a spec picked, an address with its region, the order tabs, a Taobao goods' page, a goods share, the flash sale. */
public class MallOrdersTest extends MallTestBase {

    @Test
    public void twoGoodsInTheCartOneCountRaisedThenCheckoutReachesTheCashier() {
        Map<String, Object> user = signIn();
        addToCart("501");
        // Both goods go through their detail pages; only the second is kept, to follow its cart
        // button.
        DetailsOfGoodsActivity detail = addToCart("502");
        detail.findViewById(R.id.shoppingCart).performClick();
        // The cart screen is built from the intent the detail screen started.
        ShoppingCartActivity cart = (ShoppingCartActivity) open(shadowOf(detail).getNextStartedActivity());
        ListView rows = cart.findViewById(R.id.listView);
        // Rows are found by goods id through the suppliers' nested lists, not by position.
        assertTrue("both goods listed", waitFor(() -> cartHolder(rows, "501") != null && cartHolder(rows, "502") != null, 5000));

        // One tap on add for 502 takes its count from 1 to 2, awaited in the store before ticking.
        cartHolder(rows, "502").add.performClick();
        assertTrue(waitFor(() -> "2".equals(cartRow(user, "502").get("num")), 5000));
        // Both rows are ticked, so checkout carries ids 501_502 and counts 1_2, in that order.
        cartHolder(rows, "501").checkBox.performClick();
        cartHolder(rows, "502").checkBox.performClick();
        cart.findViewById(R.id.qjs).performClick();
        // A started activity is the only sign here that the check passed; none after 5000 fails
        // the test.
        assertTrue("the purchase check passes", waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmAnOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501_502", next.getStringExtra("goods_ids"));
        assertEquals("1_2", next.getStringExtra("goods_num"));

        Activity confirm = open(next);
        assertTrue(waitFor(() -> "李商城".equals(((TextView) confirm.findViewById(R.id.consigne)).getText().toString()), 5000));
        confirm.findViewById(R.id.qzf).performClick();
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, 5000));
        assertEquals(CashierDeskActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.store) {
            List<Map<String, Object>> mine = server.store.where("mall_orders", o -> user.get("id").equals(o.get("user_id")));
            Map<String, Object> order = mine.get(mine.size() - 1);
            assertEquals("59.90 + 2 x 39.00", "137.90", order.get("amount"));
            assertEquals("unpaid", "0", order.get("order_status"));
            assertTrue("bought goods leave the cart", cartRow(user, "501") == null && cartRow(user, "502") == null);
        }
    }

    @Test
    public void aSpecMustBePickedAndThePickedSpecGoesToTheCart() {
        Map<String, Object> user = signIn();
        // Goods 504 has a spec group 口味 whose values include 盐焗.
        DetailsOfGoodsActivity detail = start(DetailsOfGoodsActivity.class, "id", "504");
        ListView specs = detail.findViewById(R.id.listView_standard);
        assertTrue("the stored spec group and its values", waitFor(() -> shown(specs).contains("口味") && shown(specs).contains("盐焗"), 5000));

        // Adding with no spec picked shows a popup asking for one instead of making a cart row.
        detail.findViewById(R.id.addCart).performClick();
        assertTrue(popupShows(detail.getString(R.string.ShoppingMall_ChooseSpec)));
        // Views are built from the adapters rather than found on screen: group 0 is the first spec
        // group and value 1 its second value, 盐焗, which the cart row must then hold as spec 5042.
        View group = specs.getAdapter().getView(0, null, specs);
        GridView values = group.findViewById(R.id.gridView);
        values.getAdapter().getView(1, null, values).findViewById(R.id.linearLayout).performClick();
        detail.findViewById(R.id.addCart).performClick();
        assertTrue(waitFor(() -> cartRow(user, "504") != null, 5000));
        assertEquals("盐焗", "5042", cartRow(user, "504").get("spec_goods_id"));

        detail.findViewById(R.id.shoppingCart).performClick();
        ShoppingCartActivity cart = (ShoppingCartActivity) open(shadowOf(detail).getNextStartedActivity());
        ListView rows = cart.findViewById(R.id.listView);
        // The spec name is read from the cart holder's spec_name_list text.
        assertTrue("the cart row names the spec", waitFor(() -> cartHolder(rows, "504") != null
                && "盐焗".equals(cartHolder(rows, "504").spec_name_list.getText().toString()), 5000));
    }

    @Test
    public void anAddressIsSavedWithTheRegionPickedFromTheShippedAreas() {
        Map<String, Object> user = signIn();
        // Empty extras for id and every field, as for a new address.
        AddSiteActivity site = start(AddSiteActivity.class, "id", "", "con", "", "mob", "", "province", "", "city", "", "area", "", "address", "");
        // The loading view going GONE is taken as the areas being ready.
        assertTrue("areas read from location.json", waitFor(() -> site.findViewById(R.id.loading).getVisibility() == View.GONE, 5000));
        ((EditText) site.findViewById(R.id.consignee)).setText("王收货");
        ((EditText) site.findViewById(R.id.mobile)).setText("13900000099");
        ((EditText) site.findViewById(R.id.editText)).setText("科技园1号");

        // The same popup list is picked from three times, province then city then area, so each
        // pick has to refill it with the next level.
        site.findViewById(R.id.linearLayout_root_include).performClick();
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        pick(areas, "广东省");
        pick(areas, "深圳市");
        pick(areas, "南山区");
        // The shown region joins the three names with no separator.
        assertEquals("广东省深圳市南山区", ((TextView) site.findViewById(R.id.textView)).getText().toString());

        site.findViewById(R.id.tool).performClick();
        assertTrue(waitFor(() -> address(user, "王收货") != null, 5000));
        synchronized (server.store) {
            Map<String, Object> a = address(user, "王收货");
            // The province is stored as code 440000, while city and area are stored by name.
            assertEquals("440000", a.get("province"));
            assertEquals("深圳市", a.get("city_name"));
            assertEquals("南山区", a.get("area_name"));
        }
    }

    /** A user without a default address picks one in 地址管理: the order takes it. */
    @Test
    public void anAddressPickedInAddressManagementTakesTheOrder() {
        Map<String, Object> user = signInAs("13900000033");
        synchronized (server.store) {
            // an address of the user's own, as the seeded 801, that is not the default
            Map<String, Object> address = new HashMap<>(server.store.find("mall_addresses", "id", "801"));
            // The copy keeps 801's other fields; user, consignee and is_default 0 are overwritten,
            // and the copy is inserted as a further row.
            address.putAll(Map.of("user_id", user.get("id"), "consignee", "赵收货", "is_default", "0"));
            server.store.insert("mall_addresses", address);
        }
        ConfirmAnOrderActivity confirm = start(ConfirmAnOrderActivity.class, "goods_ids", "503", "goods_spec_ids", "0", "goods_num", "1");
        // With no default address the screen shows its add view once loading is gone.
        assertTrue("no default address", waitFor(() -> confirm.findViewById(R.id.loading).getVisibility() == View.GONE
                && confirm.findViewById(R.id.add).getVisibility() == View.VISIBLE, 5000));
        confirm.findViewById(R.id.addressAdmin).performClick();
        Intent toAdmin = shadowOf(confirm).getNextStartedActivity();
        Activity admin = open(toAdmin);
        ListView addresses = admin.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(addresses).contains("赵收货"), 5000));
        // Position 0 is clicked with a freshly built row as its view, so the admin screen sets its
        // result.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        // The admin screen's result is handed to the order screen by hand, since Robolectric does
        // not deliver results between activities.
        shadowOf(confirm).receiveResult(toAdmin, shadowOf(admin).getResultCode(), shadowOf(admin).getResultIntent());
        // No popup asking for an address may be shown, and the latest popup must be closed.
        assertTrue("the order is worked out again for that address", waitFor(() -> !popupShows("请填写收货地址")
                && !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000));

        confirm.findViewById(R.id.qzf).performClick();
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, 5000));
        assertEquals(CashierDeskActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.store) {
            List<Map<String, Object>> mine = server.store.where("mall_orders", o -> user.get("id").equals(o.get("user_id")));
            // The newest order carries the picked address's consignee.
            assertEquals("赵收货", mine.get(mine.size() - 1).get("consignee"));
        }
    }

    @Test
    public void orderTabsHoldTheirOrdersAnUnpaidOneIsCancelledAndAShippedOneReceived() {
        signIn();
        OrderFormActivity form = launch(OrderFormActivity.class);
        // The tab fragment and its view are awaited before its list is read.
        assertTrue(waitFor(() -> orders(form) != null && orders(form).getView() != null, 5000));
        View tabs = orders(form).getView();
        ListView list = tabs.findViewById(R.id.listView);
        // 全部 holds the unpaid, paid and shipped orders.
        assertTrue("全部", waitFor(() -> shown(list).contains("坚果小包装") && shown(list).contains("洗发水套装") && shown(list).contains("红茶罐装"), 5000));

        tabs.findViewById(R.id.radioButton_1).performClick();
        assertTrue("待付款", waitFor(() -> shown(list).contains("坚果小包装") && !shown(list).contains("洗发水套装"), 5000));
        tabs.findViewById(R.id.radioButton_2).performClick();
        assertTrue("待发货: the paid order only", waitFor(() -> shown(list).contains("洗发水套装")
                && !shown(list).contains("红茶罐装") && !shown(list).contains("坚果小包装"), 5000));

        // Back to 待付款 before cancelling, so the list holds the unpaid goods and not the paid one.
        tabs.findViewById(R.id.radioButton_1).performClick();
        assertTrue(waitFor(() -> row(list, "坚果小包装") != null && !shown(list).contains("洗发水套装"), 5000));
        OrderFormAdapter.Holder unpaid = row(list, "坚果小包装");
        // The unpaid row's first hint reads 取消订单; tapping it and then the popup's cancel view sets
        // order 903's status to 1.
        assertEquals("取消订单", unpaid.holdHint.getText().toString());
        unpaid.linearLayout_hint.performClick();
        popup().findViewById(R.id.cancel).performClick();
        assertTrue(waitFor(() -> "1".equals(order("903").get("order_status")), 5000));

        // 已发货 shows the shipped order with 确认收货 on its second hint and without the paid one.
        tabs.findViewById(R.id.radioButton_3).performClick();
        assertTrue("已发货: the shipped order, to be received", waitFor(() -> row(list, "红茶罐装") != null
                && "确认收货".equals(row(list, "红茶罐装").holdHint1.getText().toString()) && !shown(list).contains("洗发水套装"), 5000));
        OrderFormAdapter.Holder shipped = row(list, "红茶罐装");
        shipped.linearLayout_hint1.performClick();
        // view_right confirms in the popup; order 901's status becomes 6.
        popup().findViewById(R.id.view_right).performClick();
        assertTrue(waitFor(() -> "6".equals(order("901").get("order_status")), 5000));
        // Once received, the order leaves 已发货 and shows under 已完成 with an empty second hint.
        assertTrue("it leaves the tab", waitFor(() -> row(list, "红茶罐装") == null, 5000));
        tabs.findViewById(R.id.radioButton_4).performClick();
        assertTrue("已完成", waitFor(() -> row(list, "红茶罐装") != null && row(list, "红茶罐装").hint1Value.isEmpty(), 5000));
    }

    @Test
    public void taobaoGoodsBuyOpensTheItemPageInTheTaobaoWebView() {
        signIn();
        DetailOfGoodsActivtiyTB tb = start(DetailOfGoodsActivtiyTB.class, "id", "601");
        // isShown needs the button and all its parents visible, not just the button.
        assertTrue(waitFor(() -> tb.findViewById(R.id.loading).getVisibility() == View.GONE && tb.findViewById(R.id.btn).isShown(), 5000));
        tb.findViewById(R.id.btn).performClick();
        Intent page = shadowOf(tb).getNextStartedActivity();
        assertNotNull("去购买 opens a page", page);
        assertEquals(TaobaoWebViewActivity.class.getName(), page.getComponent().getClassName());
        TaobaoWebViewActivity web = (TaobaoWebViewActivity) open(page);
        // The web view's last loaded URL is the local item page for 601.
        assertEquals("http://127.0.0.1/tb/601", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void goodsShareScreenShowsTheGoods() {
        signIn();
        DetailOfGoodsActivtiyTB tb = start(DetailOfGoodsActivtiyTB.class, "id", "601");
        assertTrue(waitFor(() -> tb.findViewById(R.id.loading).getVisibility() == View.GONE && tb.findViewById(R.id.btn_share).isShown(), 5000));
        tb.findViewById(R.id.btn_share).performClick();
        Intent next = shadowOf(tb).getNextStartedActivity();
        assertEquals(CreateShareActivity.class.getName(), next.getComponent().getClassName());
        CreateShareActivity share = (CreateShareActivity) open(next);
        TextView info = share.findViewById(R.id.tv_goods_info);
        assertTrue(waitFor(() -> "淘宝坚果".equals(info.getText().toString()), 5000));
        // The price lines are exact strings, brackets, double spaces and 元 included.
        assertEquals("【券后价】  29.90元", ((TextView) share.findViewById(R.id.tv_discount_price)).getText().toString());
        assertEquals("【原价】  39.90元", ((TextView) share.findViewById(R.id.tv_original_price)).getText().toString());
    }

    @Test
    public void flashSaleRowsShowTheShareOfEachGoodsSold() {
        signIn();
        ShoppingRushActivity rush = launch(ShoppingRushActivity.class);
        assertTrue(waitFor(() -> flashSaleRows(rush).contains("坚果小包装"), 5000));
        // 230 sold of 230 + 100 = 330 is 69.7%, shown as 69, and 560 of 760 is 73.7%, shown as 73,
        // so the share is cut down, not rounded.
        assertTrue("230 sold, 100 left", flashSaleRows(rush).contains("坚果礼盒|¥59.90|已售69%"));
        assertTrue("560 sold, 200 left", flashSaleRows(rush).contains("坚果小包装|¥19.90|已售73%"));
    }

    /** A session of more goods than a page (10): each pull to refresh lists it from its first goods again. */
    @Test
    public void aFlashSaleOfMoreThanAPageStartsAtItsFirstGoodsOnEachPull() {
        signIn();
        synchronized (server.store) {
            // Ten copies of goods 502 are added to session 1, giving it more than one page of 10.
            Map<String, Object> session = server.store.find("mall_seckills", "id", "1");
            List<Object> goods = new ArrayList<>((List<?>) session.get("goods"));
            for (int i = 1; i <= 10; i++) {
                // Each copy is a new map, so the stored 502 keeps its name.
                Map<String, Object> g = new HashMap<>(server.store.find("mall_goods", "id", "502"));
                g.put("name", "秒杀好物" + i);
                goods.add(server.store.insert("mall_goods", g).get("id"));
            }
            session.put("goods", goods);
        }
        ShoppingRushActivity rush = launch(ShoppingRushActivity.class);
        assertTrue(waitFor(() -> flashSaleRows(rush).contains("坚果礼盒"), 5000));
        for (int pull = 1; pull <= 2; pull++) {
            SmartRefreshLayout layout = shownSession(rush).findViewById(R.id.smareRefreshLayout);
            // The layout has to be idle before each pull.
            assertTrue(settled(() -> layout.getState() == RefreshState.None));
            pullDown(layout);
            // Right after the touch events the refresh has started.
            assertEquals("pull " + pull + " refreshes", RefreshState.Refreshing, layout.getState());
            // The trailing | makes each name match only as a whole row name, not as a prefix of a
            // longer one.
            assertTrue("pull " + pull + " lists the first goods again", settled(() -> layout.getState() == RefreshState.None
                    && flashSaleRows(rush).contains("坚果礼盒|") && flashSaleRows(rush).contains("坚果小包装|")));
        }
    }

    /** The shown session's page. */
    private static View shownSession(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first visible session fragment that has a view is taken; with none the test
            // fails.
            if (f instanceof RushShoppingFragmemt && f.isVisible() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no session shown");
    }

    /** A finger pulls the list down from its top by far more than the header's height, then lets go. */
    private static void pullDown(View layout) {
        // Distances are scaled by density so the pull is the same in dp on any screen: start 10 dp
        // down, then 20, 100 and 200 dp further, 320 dp in all.
        float density = layout.getResources().getDisplayMetrics().density;
        float x = layout.getWidth() / 2f;
        float y = 10 * density;
        long t = SystemClock.uptimeMillis();
        // All events share down time t and come 20 ms apart, so they read as one drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y += 20 * density, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y += 100 * density, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y += 200 * density, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the clock run (the refresh header closes after a delay) and the app's requests answer until the condition holds. */
    private static boolean settled(BooleanSupplier condition) {
        return waitFor(() -> {
            // Each poll advances the main looper 100 ms, so delayed work such as the header
            // closing runs while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 5000);
    }

    /** The shown session's goods rows, bound by its list's adapter: name, price and share sold, one row a line. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String flashSaleRows(FragmentActivity activity) {
        StringBuilder out = new StringBuilder();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RushShoppingFragmemt && f.isVisible() && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                RecyclerView.Adapter adapter = rv.getAdapter();
                // The null check on the adapter sits in the loop condition, so a list with no
                // adapter gives no rows.
                for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                    // Each row is built and bound afresh through the adapter, so rows off screen
                    // are read too.
                    RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                    adapter.bindViewHolder(h, i);
                    TextView name = h.itemView.findViewById(R.id.tv_name);
                    TextView price = h.itemView.findViewById(R.id.tv_cur_price);
                    TextView sold = h.itemView.findViewById(R.id.tv_sell_count);
                    // Rows lacking a name or sold view add nothing.
                    if (name != null && sold != null) {
                        // Example line: 坚果礼盒|¥59.90|已售69%.
                        out.append(name.getText()).append('|').append(price.getText()).append('|').append(sold.getText()).append('\n');
                    }
                }
            }
        }
        return out.toString();
    }

    private DetailsOfGoodsActivity addToCart(String goodsId) {
        // Waits for the name and specs, taps add, then waits for a cart row of that goods; cartRow
        // with a null user matches any user's row.
        DetailsOfGoodsActivity detail = start(DetailsOfGoodsActivity.class, "id", goodsId);
        assertTrue(waitFor(() -> !((TextView) detail.findViewById(R.id.name)).getText().toString().isEmpty() && specsLoaded(detail), 5000));
        detail.findViewById(R.id.addCart).performClick();
        assertTrue(waitFor(() -> cartRow(null, goodsId) != null, 5000));
        return detail;
    }

    private Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The cart's row of the goods, as its supplier row's nested list builds it. */
    private static ShoppingCartStandardLVAdapter.Holder cartHolder(ListView suppliers, String goodsId) {
        // Candidates are the add buttons; the one whose tag is a holder with this goods id gives
        // the row, else null.
        for (View v : withId(rowViews(suppliers, new ArrayList<>()), R.id.add)) {
            if (v.getTag() instanceof ShoppingCartStandardLVAdapter.Holder && goodsId.equals(((ShoppingCartStandardLVAdapter.Holder) v.getTag()).goods_id)) {
                return (ShoppingCartStandardLVAdapter.Holder) v.getTag();
            }
        }
        return null;
    }

    /** The order row that shows the goods name, as the list's adapter builds it. */
    private static OrderFormAdapter.Holder row(ListView list, String goods) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (shown(item).contains(goods)) {
                // The holder is the row's linearLayout_hint tag; a tag of another type throws
                // ClassCastException.
                return (OrderFormAdapter.Holder) item.findViewById(R.id.linearLayout_hint).getTag();
            }
        }
        return null;
    }

    /** The rows a list's adapter builds, and the rows of the lists nested in them. */
    private static List<View> rowViews(ListView list, List<View> out) {
        // Each row is built with no view to recycle, then every ListView inside it is walked in
        // turn, its rows added after their parent row. Example: a supplier row holding a two-goods
        // list adds three views.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(row);
            for (View nested : withId(List.of(row), -1)) {
                if (nested instanceof ListView) {
                    rowViews((ListView) nested, out);
                }
            }
        }
        return out;
    }

    /** The views with the id (-1: every view) in the trees. */
    private static List<View> withId(List<View> roots, int id) {
        List<View> out = new ArrayList<>();
        List<View> todo = new ArrayList<>(roots);
        while (!todo.isEmpty()) {
            // Taking from the end makes the walk depth first with the last child first; the roots
            // list itself is not changed.
            View view = todo.remove(todo.size() - 1);
            if (id == -1 || view.getId() == id) {
                out.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                todo.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return out;
    }

    private static boolean popupShows(String text) {
        // False while no popup window has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shown(popup()).contains(text);
    }

    private static Map<String, Object> cartRow(Map<String, Object> user, String goodsId) {
        synchronized (server.store) {
            for (Map<String, Object> c : server.store.table("mall_cart")) {
                // A null user matches any user's row; goods ids compare as strings.
                if ((user == null || user.get("id").equals(c.get("user_id"))) && goodsId.equals(String.valueOf(c.get("goods_id")))) {
                    return c;
                }
            }
            return null;
        }
    }

    private static Map<String, Object> address(Map<String, Object> user, String consignee) {
        synchronized (server.store) {
            List<Map<String, Object>> rows = server.store.where("mall_addresses", a -> user.get("id").equals(a.get("user_id")) && consignee.equals(a.get("consignee")));
            // The first matching address, or null so callers can poll.
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    private static Map<String, Object> order(String id) {
        synchronized (server.store) {
            // The found map is returned after the lock is released, so callers read it outside the
            // lock.
            return server.store.find("mall_orders", "id", id);
        }
    }
}
