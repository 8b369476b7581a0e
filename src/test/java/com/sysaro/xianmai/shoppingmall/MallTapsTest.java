/*
 * Drives the mall only through taps a user could make, and checks both the screens and the rows
 * the store keeps. tap() refuses a control unless it is shown, has size and carries its word (or a
 * label centred over it does), then clicks it and idles. soon() runs the main looper 100 ms per
 * poll so that layout and answers can land, and onScreen() keeps only the texts of visible, sized
 * views. Activities the app starts are captured as intents and built with open(), and
 * personal-centre entries are reached through fromCentre(). Every store read or write holds
 * server.store's lock.
 */
package com.sysaro.xianmai.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.even.TabClickEven;
import com.sysaro.xianmai.fragment.guide.ShoppingMallFragmentV41;
import com.sysaro.xianmai.personalcenter.OrderFormActivity;
import com.sysaro.xianmai.personalcenter.TaobaoProfitsActivity;
import com.sysaro.xianmai.personalcenter.mywallet.recharge.CashierDeskActivity;
import com.sysaro.xianmai.tool.Account;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * One test a job, each control tapped only when it shows on screen with its word: an order placed by
 * tapping, an order row's refund, a category sorted, a search, the mall home's flash sale, the Taobao income; then
 * the rules behind the sort and the Taobao estimates. On a phone's screen: every result of a search and a
 * category on screen, the category levels, an exchange asked for by its word, a coupon picked in the confirm-order panel.
 */
public class MallTapsTest extends MallTestBase {

    @Test
    public void aUserWithNoAddressPicksTheSecondSpecAddsAnAddressAndPlacesTheOrder() {
        Map<String, Object> user = signInAs("13900000033");
        DetailsOfGoodsActivity detail = start(DetailsOfGoodsActivity.class, "id", "504");
        ListView specs = detail.findViewById(R.id.listView_standard);
        assertTrue(waitFor(() -> shown(specs).contains("盐焗"), 5000));
        // The spec list's first row is built by the adapter and laid out at the list's width with
        // unbounded height, so its inner grid takes the size its adapter gave it without being
        // attached.
        GridView values = laidOut(specs.getAdapter().getView(0, null, specs), specs.getWidth()).findViewById(R.id.gridView);
        assertEquals("both values of 口味 inside the grid the adapter sized", 2, values.getChildCount());
        View second = values.getChildAt(1);
        // The second value must carry its text and lie wholly inside the grid's bounds, so a grid
        // sized too small to show it fails here.
        assertTrue(shown(second).contains("盐焗") && second.getBottom() <= values.getHeight() && second.getRight() <= values.getWidth());
        second.findViewById(R.id.linearLayout).performClick();
        tap(detail.findViewById(R.id.buy), "立即购买");

        // The confirm-order screen is built from the captured intent, so the chosen goods and spec
        // travel in its extras.
        Activity confirm = open(shadowOf(detail).getNextStartedActivity());
        tap(confirm.findViewById(R.id.add), "新建地址");
        // The intent is kept so that the site screen's result can be handed back to confirm later.
        Intent toSite = shadowOf(confirm).getNextStartedActivity();
        AddSiteActivity site = (AddSiteActivity) open(toSite);
        // The loading view turning GONE marks the form as ready before its fields are filled.
        assertTrue(waitFor(() -> site.findViewById(R.id.loading).getVisibility() == View.GONE, 5000));
        ((EditText) site.findViewById(R.id.consignee)).setText("王新户");
        ((EditText) site.findViewById(R.id.mobile)).setText("13900000077");
        ((EditText) site.findViewById(R.id.editText)).setText("人民路2号");
        site.findViewById(R.id.linearLayout_root_include).performClick();
        // The area popup's one list is reused for province, city and district, picked in turn by
        // pick().
        ListView areas = popup().findViewById(R.id.listview);
        for (String area : new String[]{"广东省", "深圳市", "南山区"}) {
            pick(areas, area);
        }
        site.findViewById(R.id.tool).performClick();
        // Saving finishes the activity. Its result code and intent are then passed to confirm by
        // hand, since separately built activities don't hand results to each other.
        assertTrue("address saved", waitFor(site::isFinishing, 5000));
        shadowOf(confirm).receiveResult(toSite, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        // Success means the new consignee name shows and the add-address control is no longer
        // shown.
        assertTrue(soon(() -> "王新户".equals(((TextView) confirm.findViewById(R.id.consigne)).getText().toString())
                && !confirm.findViewById(R.id.add).isShown()));

        tap(confirm.findViewById(R.id.qzf), "提交订单");
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, 5000));
        // Submitting starts the cashier desk. The store must then hold exactly one order for this
        // user, with consignee 王新户, amount "19.90" and spec_goods_id "5042" in its first goods
        // entry.
        assertEquals(CashierDeskActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.store) {
            List<Map<String, Object>> mine = server.store.where("mall_orders", o -> user.get("id").equals(o.get("user_id")));
            assertEquals(1, mine.size());
            assertEquals("王新户", mine.get(0).get("consignee"));
            assertEquals("19.90", mine.get(0).get("amount"));
            assertEquals("盐焗", "5042", ((Map<?, ?>) ((List<?>) mine.get(0).get("goods")).get(0)).get("spec_goods_id"));
        }
    }

    @Test
    public void aPaidOrderIsRefundedFromItsRowAndShowsUnderReturns() {
        signIn();
        OrderFormActivity form = launch(OrderFormActivity.class);
        assertTrue(soon(() -> orders(form) != null && orders(form).getView() != null));
        View tabs = orders(form).getView();
        ListView list = tabs.findViewById(R.id.listView);
        assertTrue("全部 loaded", soon(() -> shown(list).contains("红茶罐装")));
        tap(tabs.findViewById(R.id.radioButton_2), "待发货");
        // After the tab switch the list must show 洗发水套装 and no longer 红茶罐装, so a stale list from
        // the first tab isn't taken for the new one.
        assertTrue(soon(() -> rowShowing(list, "洗发水套装") != null && !shown(list).contains("红茶罐装")));

        tap(rowShowing(list, "洗发水套装").findViewById(R.id.linearLayout_hint), "申请退款");
        // Cancel is tried first: the popup closes and order 902 keeps status "2", which shows that
        // cancelling sends nothing.
        tap(popup().findViewById(R.id.ktfw_cancel), "取消");
        assertFalse("closed, nothing sent", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("2", order("902").get("order_status"));
        tap(rowShowing(list, "洗发水套装").findViewById(R.id.linearLayout_hint), "申请退款");
        ((EditText) popup().findViewById(R.id.other)).setText("不想要了");
        tap(popup().findViewById(R.id.ktfw_ok), "确定");
        assertTrue(waitFor(() -> "7".equals(order("902").get("order_status")), 5000));
        // the tab reloads after the refund: wait for it, so that its answer comes before 退换货's
        assertTrue("the refunding order leaves 待发货", soon(() -> rowShowing(list, "洗发水套装") == null));

        View returns = tabs.findViewById(R.id.radioButton_6);
        ((HorizontalScrollView) returns.getParent().getParent()).scrollTo(returns.getLeft(), 0);
        tap(returns, "退换货");
        // Under this tab the same goods must come back, with its row's hint text reading 查看物流.
        assertTrue("退换货 holds the refunding order", soon(() -> rowShowing(list, "洗发水套装") != null
                && ((TextView) rowShowing(list, "洗发水套装").findViewById(R.id.hint)).getText().toString().equals("查看物流")));
    }

    /** On a phone's screen: the level list shares the page with the banner, 返回, 搜索 and the bottom buttons; the list shows every goods. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCategoryFromTheCategoryPageSortsItsGoodsByPrice() {
        signIn();
        ShoppingMallCategoryFragentActivity categories = launch(ShoppingMallCategoryFragentActivity.class);
        ListView levels = categories.findViewById(R.id.listView_1);
        // onScreen is used, not shown, so both level texts must really take room beside the page's
        // other parts.
        assertTrue("both levels of 食品 on screen", soon(() -> onScreen(levels).contains("零食") && onScreen(levels).contains("茶饮")));
        // Tapping the first level row's category starts CategoryListActivity, which is built here
        // from the captured intent.
        tap(levels.getChildAt(0).findViewById(R.id.category), "零食");
        CategoryListActivity snacks = (CategoryListActivity) open(shadowOf(categories).getNextStartedActivity());
        RecyclerView goods = snacks.findViewById(R.id.listView);
        // names() reads adapter rows that can exist before they are drawn, hence the separate
        // on-screen check that follows.
        assertTrue(soon(() -> names(goods).size() == 3 && loaded(snacks)));
        assertTrue("all three on screen", soon(() -> names(goods).stream().allMatch(onScreen(goods)::contains)));

        tap(snacks.findViewById(R.id.radioButton_2), "价格");
        assertTrue("the price tab stays checked", ((RadioButton) snacks.findViewById(R.id.radioButton_2)).isChecked());
        // Expected order from the cheapest snack to the dearest.
        assertTrue("low to high", soon(() -> List.of("坚果小包装", "淘宝坚果", "坚果礼盒").equals(names(goods))));
        synchronized (server.store) {
            List<String> snackGoods = new ArrayList<>();
            // The store's goods with cat_id "11" are compared with the list as sets, because the
            // list is sorted and the store's order is not.
            for (Map<String, Object> g : server.store.where("mall_goods", g -> "11".equals(String.valueOf(g.get("cat_id"))))) {
                snackGoods.add((String) g.get("name"));
            }
            assertEquals("the category's goods only", new HashSet<>(snackGoods), new HashSet<>(names(goods)));
        }
    }

    /** On a phone's screen every goods of the search word shows, the mall's (goods_type 1) then, under 淘宝, Taobao's. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void searchForMallThenTaobaoGoodsByTappingItsTabAndTheSearchWord() {
        signIn();
        SearchActivity search = launch(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search)).setText("坚果");
        ListView results = search.findViewById(R.id.listView);
        // The same search word runs twice: once on the default tab for type "1", then after
        // tapping 淘宝 for type "2". The tab is never tapped back.
        for (String type : new String[]{"1", "2"}) {
            if ("2".equals(type)) {
                tap(search.findViewById(R.id.radioButton_1), "淘宝");
            }
            tap(search.findViewById(R.id.tool), "搜索");
            assertTrue(soon(() -> onScreen(results).contains("1".equals(type) ? "坚果小包装" : "淘宝坚果")));
            synchronized (server.store) {
                // Each goods in the store must appear exactly when its goods_type is the current
                // type and its name contains 坚果, so both a missing result and an extra one fail.
                for (Map<String, Object> g : server.store.table("mall_goods")) {
                    assertEquals(g.get("name") + " is a goods of type " + type + " of 坚果", type.equals(g.get("goods_type")) && ((String) g.get("name")).contains("坚果"),
                            onScreen(results).contains((String) g.get("name")));
                }
            }
        }
    }

    /** The after-sales type is chosen by the box that shows its word; 换货 asks for an exchange (type 2). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anExchangeIsAskedForByTheBoxOfItsWord() {
        Map<String, Object> user = signInAs("13900000032");
        String id;
        synchronized (server.store) {
            // a shipped order of its own, as the seeded 901 of the refund test
            Map<String, Object> shipped = new HashMap<>(server.store.find("mall_orders", "id", "901"));
            shipped.put("user_id", user.get("id"));
            id = (String) server.store.insert("mall_orders", shipped).get("id");
        }
        ChangingOrRefundingActivity service = start(ChangingOrRefundingActivity.class, "id", id);
        assertTrue(soon(() -> onScreen(service.getWindow().getDecorView()).contains("红茶罐装")));
        tap(service.findViewById(R.id.checkbox_0), "换货");
        // The reason title changing to 换货理由 shows the box took effect before anything is
        // submitted.
        assertEquals("换货理由", text(service, R.id.thlyTitle));
        ((EditText) service.findViewById(R.id.thly)).setText("尺寸不对");
        tap(service.findViewById(R.id.submit), "提交");
        // The polling lambda takes the store lock itself, because waitFor calls it repeatedly from
        // outside any synchronized block.
        assertTrue(waitFor(() -> {
            synchronized (server.store) {
                return server.store.find("mall_services", "order_id", id) != null;
            }
        }, 5000));
        synchronized (server.store) {
            Map<String, Object> asked = server.store.find("mall_services", "order_id", id);
            // The stored type "2" and the reason typed here confirm the request came from the 换货
            // box.
            assertEquals("2", asked.get("type"));
            assertEquals("尺寸不对", asked.get("reason"));
        }
    }

    /** The coupon panel's controls show only once the coupon row (优惠券 and its arrow) is tapped; the coupon picked there comes off the order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCouponPickedFromTheCouponRowComesOffTheOrder() {
        Map<String, Object> user = signIn();
        DetailsOfGoodsActivity detail = start(DetailsOfGoodsActivity.class, "id", "501");
        assertTrue(soon(() -> shown(detail.findViewById(R.id.name)).contains("坚果礼盒") && specsLoaded(detail)));
        tap(detail.findViewById(R.id.buy), "立即购买");
        Activity confirm = open(shadowOf(detail).getNextStartedActivity());
        View screen = confirm.getWindow().getDecorView();
        // Before any coupon is chosen, the full ￥59.90 shows and the discount line reads -￥0.00.
        assertTrue(soon(() -> onScreen(screen).contains("￥59.90") && find(screen, "-￥0.00") != null));
        // Wrapping the screen text in newlines matches only whole lines, so a longer text that
        // contains one of these words doesn't count as the word.
        for (String word : new String[]{"关闭", "完成", "重置", "确定", "取消"}) {
            assertFalse(word + " before the coupon row is tapped", ("\n" + onScreen(screen)).contains("\n" + word + "\n"));
        }

        View row = clickable(find(screen, "-￥0.00"));
        // The arrow is looked up from the row's parent. The check below still needs it drawn
        // whole, with its visible rect as big as the view and inside the row's visible rect.
        View arrow = ((View) row.getParent()).findViewById(R.id.couponEnter);
        Rect inRow = new Rect();
        Rect shows = new Rect();
        assertTrue("the coupon row shows 优惠券 and its whole arrow", soon(() -> find(row, "优惠券") != null && arrow.isShown() && row.getGlobalVisibleRect(inRow)
                && arrow.getGlobalVisibleRect(shows) && shows.width() == arrow.getWidth() && shows.height() == arrow.getHeight() && inRow.contains(shows)));
        tap(row, "优惠券");
        assertTrue("the user's coupon", soon(() -> find(screen, "满50减5") != null && find(screen, "不使用优惠券") != null));
        View coupon = find(screen, "满50减5");
        // Climbs from the coupon's text to the ListView's direct child, so performItemClick gets
        // the row view and its position.
        while (!(coupon.getParent() instanceof ListView)) {
            coupon = (View) coupon.getParent();
        }
        ListView coupons = (ListView) coupon.getParent();
        coupons.performItemClick(coupon, coupons.getPositionForView(coupon), 0);
        tap(find(screen, "完成"), "完成");
        // 59.90 less 5.00 gives ￥54.90, and 完成 disappears once the panel closes.
        assertTrue("5.00 off", soon(() -> find(screen, "-￥5.00") != null && onScreen(screen).contains("￥54.90") && find(screen, "完成") == null));

        tap(confirm.findViewById(R.id.qzf), "提交订单");
        assertTrue(waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, 5000));
        synchronized (server.store) {
            List<Map<String, Object>> mine = server.store.where("mall_orders", o -> user.get("id").equals(o.get("user_id")));
            // The newest order is taken as the last one the store lists for this user. Coupon 6003
            // must end with status "2".
            assertEquals("54.90", mine.get(mine.size() - 1).get("pay_amount"));
            assertEquals("used", "2", server.store.find("coupons", "id", "6003").get("status"));
        }
    }

    /** 请选择物流公司 opens the carrier wheel with its 完成 on screen; the carrier picked there and the number are stored with the return. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aReturnsCarrierIsPickedOnTheWheelAndSentWithItsNumber() {
        Map<String, Object> user = signInAs("13800000003");
        Map<String, Object> service;
        synchronized (server.store) {
            // a return asked for (售后中) on a shipped order, as the seeded 901, of a user whom no other job gives orders
            Map<String, Object> order = new HashMap<>(server.store.find("mall_orders", "id", "901"));
            // This order is another copy of 901, given to this user with order_status "8" and
            // status 售后中, plus a mall_services row for it. The map that insert returns is kept so
            // its express fields can be read later.
            order.putAll(Map.of("user_id", user.get("id"), "order_status", "8", "status", "售后中"));
            Object id = server.store.insert("mall_orders", order).get("id");
            service = server.store.insert("mall_services", new HashMap<>(Map.of("order_id", id, "user_id", user.get("id"),
                    "type", "1", "reason", "破损", "created_at", "2026-12-05 10:00:00")));
        }
        OrderFormActivity form = (OrderFormActivity) fromCentre(R.id.ll_store_order, "店铺订单", OrderFormActivity.class);
        assertTrue(soon(() -> orders(form) != null && orders(form).getView() != null));
        ListView list = orders(form).getView().findViewById(R.id.listView);
        assertTrue(soon(() -> rowShowing(list, "红茶罐装") != null));
        tap(rowShowing(list, "红茶罐装").findViewById(R.id.linearLayout_hint1), "填写退货物流信息");

        Activity logistics = open(shadowOf(form).getNextStartedActivity());
        View screen = logistics.getWindow().getDecorView();
        TextView carrier = logistics.findViewById(R.id.wlgs);
        // The carrier field starts empty, showing its hint, and the service's reason 破损 is on
        // screen.
        assertTrue(soon(() -> carrier.isShown() && "请选择物流公司".contentEquals(carrier.getHint()) && onScreen(screen).contains("破损")));
        assertTrue("the wheel starts closed", find(screen, "完成") == null);
        tap(carrier, ""); // its word is the hint checked above
        NumberPicker wheel = logistics.findViewById(R.id.merchant);
        assertTrue(soon(wheel::isShown));
        // turned to 中通快递, as a swipe does
        wheel.setValue(1);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        View done = find(screen, "完成");
        int[] at = new int[2];
        // 完成 must end within the window's height rather than below it.
        assertTrue("完成 on screen", soon(() -> {
            done.getLocationInWindow(at);
            return done.getHeight() > 0 && at[1] + done.getHeight() <= screen.getHeight();
        }));
        tap(done, "完成");
        assertTrue(soon(() -> "中通快递".equals(carrier.getText().toString()) && find(screen, "完成") == null));
        ((EditText) logistics.findViewById(R.id.kddh)).setText("ZT2026120501");
        tap(logistics.findViewById(R.id.submit), "提交");
        // Polls express_no on the map that insert returned, holding the store's lock.
        assertTrue(waitFor(() -> {
            synchronized (server.store) {
                return "ZT2026120501".equals(service.get("express_no"));
            }
        }, 5000));
        synchronized (server.store) {
            // The carrier picked at wheel position 1 must be stored as express_id "2".
            assertEquals("中通快递", "2", service.get("express_id"));
        }
    }

    @Test
    public void mallHomeShowsTheRunningFlashSaleAndItsButtonOpensIt() {
        signIn();
        MainActivity main = launch(MainActivity.class);
        assertTrue(waitFor(() -> main.radioButton.getVisibility() == View.VISIBLE, 10000));
        EventBus.getDefault().post(new TabClickEven(1));
        assertTrue(soon(() -> mall(main) != null && mall(main).getView() != null));
        RecyclerView rows = mall(main).getView().findViewById(R.id.recyclerView);
        // Scrolls 100 pixels per poll until the rush button is bound and has height.
        assertTrue("scrolled down to the flash sale", soon(() -> {
            rows.scrollBy(0, 100);
            return rows.findViewById(R.id.btn_go_rush) != null && rows.findViewById(R.id.btn_go_rush).getHeight() > 0;
        }));
        // The sale's block is the button's grandparent, and texts are read from that block alone.
        View sale = (View) rows.findViewById(R.id.btn_go_rush).getParent().getParent();
        assertTrue("the running session", soon(() -> onScreen(sale).contains("10:00场距结束")));
        // Each goods id of each mall_seckills session is looked up in mall_goods for its name.
        // Returning false on a mismatch lets soon() poll again until the rows settle.
        assertTrue("the goods of the running session (status 1), not of the others", soon(() -> {
            synchronized (server.store) {
                for (Map<String, Object> k : server.store.table("mall_seckills")) {
                    for (Object id : (List<?>) k.get("goods")) {
                        if ("1".equals(k.get("status")) != onScreen(sale).contains((String) server.store.find("mall_goods", "id", id).get("name"))) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }));

        tap(rows.findViewById(R.id.btn_go_rush), "去抢购");
        // do-while drains the started intents until one targets ShoppingRushActivity; null means
        // none did.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !ShoppingRushActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("the flash sale opens", next != null);
    }

    @Test
    public void taobaoIncomeFromThePersonalCentreShowsTheUsersOrders() {
        Map<String, Object> user = signInAs("13900000033");
        // Today's date from the local clock, so both orders below count as placed today.
        String today = LocalDate.now() + " 09:00:00";
        // 5.00 is 100.00 × 5% and 6.00 is 60.00 × 10%; the second order is marked is_sharer "1"
        // and still counts.
        thrOrder(user, today, "100.00", "5", "1", "0");
        thrOrder(user, today, "60.00", "10", "1", "1");
        Activity income = fromCentre(R.id.ll_taobao_income, "淘宝收益", TaobaoProfitsActivity.class);

        assertTrue("2 orders today, 5.00 + 6.00", soon(() -> "2".equals(text(income, R.id.tv_order_num))
                && "11.00".equals(text(income, R.id.tv_order_money)) && "11.00".equals(text(income, R.id.tv_order_month_num))));
        assertEquals("last month", "0.00", text(income, R.id.tv_order_month_money));
    }

    @Test
    public void priceSortTurnsOnTheSecondTapAndSalesSortBySales() {
        signIn();
        CategoryListActivity snacks = start(CategoryListActivity.class, "id", "11");
        RecyclerView goods = snacks.findViewById(R.id.listView);
        assertTrue(soon(() -> names(goods).size() == 3 && loaded(snacks)));
        // The first tap on 价格 sorts from low to high and the second reverses it. loaded() is
        // awaited between taps so that each tap starts a fresh load.
        tap(snacks.findViewById(R.id.radioButton_2), "价格");
        assertTrue(soon(() -> List.of("坚果小包装", "淘宝坚果", "坚果礼盒").equals(names(goods)) && loaded(snacks)));
        tap(snacks.findViewById(R.id.radioButton_2), "价格");
        assertTrue("high to low", soon(() -> List.of("坚果礼盒", "淘宝坚果", "坚果小包装").equals(names(goods)) && loaded(snacks)));
        tap(snacks.findViewById(R.id.radioButton_1), "销量");
        assertTrue("230, 560, 1200 sold", soon(() -> List.of("坚果礼盒", "坚果小包装", "淘宝坚果").equals(names(goods))));
    }

    @Test
    public void aSortPickedInThePopupListOrdersTheGoods() {
        signIn();
        CategoryListActivity snacks = start(CategoryListActivity.class, "id", "11");
        RecyclerView goods = snacks.findViewById(R.id.listView);
        ListView entries = snacks.findViewById(R.id.listView_popupWindow);
        assertTrue(soon(() -> names(goods).size() == 3 && loaded(snacks)));
        // LinkedHashMap keeps these sorts in the order written, so each sort is applied to the
        // list the previous one left.
        Map<String, List<String>> sorts = new LinkedHashMap<>();
        sorts.put("价格由高到低", List.of("坚果礼盒", "淘宝坚果", "坚果小包装"));
        sorts.put("销量由高到低", List.of("淘宝坚果", "坚果小包装", "坚果礼盒"));
        sorts.put("价格由低到高", List.of("坚果小包装", "淘宝坚果", "坚果礼盒"));
        for (Map.Entry<String, List<String>> sort : sorts.entrySet()) {
            View icon = snacks.findViewById(R.id.type);
            assertTrue(soon(() -> icon.isShown() && icon.getWidth() > 0));
            // The sort icon has no word of its own, so it is clicked directly instead of through
            // tap().
            icon.performClick();
            assertTrue(sort.getKey() + " on screen", soon(() -> onScreen(entries).contains(sort.getKey())));
            // Every laid-out entry whose text contains the key is clicked, with the index passed
            // as both position and id.
            for (int i = 0; i < entries.getChildCount(); i++) {
                if (shown(entries.getChildAt(i)).contains(sort.getKey())) {
                    entries.performItemClick(entries.getChildAt(i), i, i);
                }
            }
            assertTrue(sort.getKey(), soon(() -> sort.getValue().equals(names(goods)) && loaded(snacks)));
        }
    }

    @Test
    public void taobaoEstimatesAreAmountTimesRatioByMonthAndFailedOrdersCountNot() {
        Map<String, Object> user = signInAs("13900000032");
        String lastMonth = YearMonth.now().minusMonths(1) + "-15 12:00:00";
        // Today's only order has status "3", and it leaves today's count and sums at zero.
        thrOrder(user, LocalDate.now() + " 08:00:00", "50.00", "10", "3", "0");
        thrOrder(user, lastMonth, "80.00", "12.5", "2", "0");
        thrOrder(user, lastMonth, "33.33", "3", "1", "1");
        TaobaoProfitsActivity income = start(TaobaoProfitsActivity.class);
        // The expected 11.00 is 10.00 from 80.00 × 12.5%, plus 33.33 × 3% = 0.9999, which comes to
        // 1.00 at two decimals.
        assertTrue(soon(() -> "11.00".equals(text(income, R.id.tv_order_month_money))));
        assertEquals("settled last month: 80.00 x 12.5%", "10.00", text(income, R.id.tv_order_last_month_money));
        assertEquals("the failed order counts not", "0", text(income, R.id.tv_order_num));
        assertEquals("0.00", text(income, R.id.tv_order_money));
        assertEquals("0.00", text(income, R.id.tv_order_month_num));
    }

    /**
     * Inserts a mall_thr_orders row with the placement time, amount, commission ratio (in percent,
     * as the expected sums use it), order status and sharer flag. thr_order_sn is TB plus the
     * time's digits plus the amount, so two orders placed at the same time with different amounts
     * get different numbers.
     */
    private static void thrOrder(Map<String, Object> user, String placed, String amount, String ratio, String status, String sharer) {
        synchronized (server.store) {
            server.store.insert("mall_thr_orders", new HashMap<>(Map.of("user_id", user.get("id"), "title", "淘宝订单",
                    "img", "", "create_time", placed, "thr_order_sn", "TB" + placed.replaceAll("\\D", "") + amount,
                    "pay_amount", amount, "brokerage_ratio", ratio, "order_status", status, "is_sharer", sharer)));
        }
    }

    /** Lets the screens lay out (frames come with the clock) and the app's requests answer until the condition holds. */
    private static boolean soon(BooleanSupplier condition) {
        // Each poll first runs 100 ms of the main looper's clock and then tests the condition. The
        // 5000 limit is passed on to waitFor.
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 5000);
    }

    /** Taps a control as a user can: it is on screen, takes room and shows its word (or a label drawn over it does). */
    private static void tap(View control, String word) {
        // The word may be in the control's own text or in a text view elsewhere in the window
        // whose centre lies over the control. After the click, idle() runs the work the click
        // queued.
        assertTrue(word + " can be tapped", soon(() -> control.isShown() && control.getWidth() > 0 && control.getHeight() > 0
                && (shown(control).contains(word) || labelOver(control.getRootView(), control, word))));
        control.performClick();
        idle();
    }

    /** Whether a shown text view in the tree shows the word with its middle over the control. */
    private static boolean labelOver(View view, View control, String word) {
        // Matches the whole text, not a substring, and compares global visible rects. The label's
        // centre must fall inside the control, so a label beside it doesn't count. The search is
        // depth-first and stops at the first match.
        if (view instanceof TextView && view.isShown() && word.equals(((TextView) view).getText().toString())) {
            Rect label = new Rect();
            Rect area = new Rect();
            view.getGlobalVisibleRect(label);
            control.getGlobalVisibleRect(area);
            return area.contains(label.centerX(), label.centerY());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (labelOver(((ViewGroup) view).getChildAt(i), control, word)) {
                return true;
            }
        }
        return false;
    }

    /** A list row as the list lays it out at its width. */
    private static View laidOut(View row, int width) {
        // The width is EXACTLY the list's and the height UNSPECIFIED, so the row takes the full
        // height its content asks for, placed at the origin.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** From the app's start: 我的, then the personal centre's entry of this id and word: the screen it opens. */
    private Activity fromCentre(int entry, String word, Class<? extends Activity> screen) {
        MainActivity main = launch(MainActivity.class);
        // radioButton_4 is a static field of MainActivity, read once the activity has set it up
        // and made it visible.
        assertTrue(waitFor(() -> MainActivity.radioButton_4.getVisibility() == View.VISIBLE, 10000));
        MainActivity.radioButton_4.performClick();
        assertTrue(soon(() -> main.findViewById(entry) != null));
        tap(main.findViewById(entry), word);
        Intent next;
        // Drains the started intents until one names the wanted screen.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        return open(next);
    }

    private Activity open(Intent intent) {
        try {
            // Loads the class named by the intent's component and runs Robolectric's full setup
            // with that intent, so the extras reach onCreate. A class that can't be loaded turns
            // into an AssertionError.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The goods names the category list shows, in its order. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each category row comes from row(), and each grid cell is built by the grid's adapter
        // with no convertView, so this reads what the adapters hold rather than what is drawn.
        // Cells are matched against five known goods names, and a category row without a grid is
        // skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            GridView grid = row(list, i).findViewById(R.id.gridView);
            for (int j = 0; grid != null && j < grid.getAdapter().getCount(); j++) {
                View cell = grid.getAdapter().getView(j, null, grid);
                for (String name : new String[]{"坚果礼盒", "红茶罐装", "洗发水套装", "坚果小包装", "淘宝坚果"}) {
                    if (shown(cell).contains(name)) {
                        out.add(name);
                    }
                }
            }
        }
        return out;
    }

    /** Whether the list's refresh has closed, so that a tap on a sort tab reloads it. */
    private static boolean loaded(CategoryListActivity list) {
        return ((SmartRefreshLayout) list.findViewById(R.id.refresh_view)).getState() == RefreshState.None;
    }

    /** The laid-out row of the order list that shows the goods. */
    private static View rowShowing(ListView list, String goods) {
        // Only laid-out children are searched, so a row scrolled out of the list isn't found; the
        // first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(goods)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the views that are shown and take room. */
    private static String onScreen(View view) {
        // A hidden or zero-sized view yields an empty string for its whole subtree. Each text ends
        // with a newline so texts of neighbouring views don't run together.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(onScreen(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment mall(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingMallFragmentV41) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> order(String id) {
        synchronized (server.store) {
            return server.store.find("mall_orders", "id", id);
        }
    }
}
