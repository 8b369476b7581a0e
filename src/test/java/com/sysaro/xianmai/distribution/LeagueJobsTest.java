/*
 * Drives the league (加盟) screens end to end against the test server's store. Each test signs in as
 * a stored user, builds every screen from the intent the previous one recorded, and checks both
 * what the screen shows and what the store then holds. The private pay helper is the common join
 * path: contract agreement, a simulated contract result, the pay popup, the password, then the
 * details screen. Several tests change store rows that others read, such as balances, records and
 * shop goods. Those tests insert fresh users or records copied from existing ones, and every store
 * access holds the store's lock.
 */
package com.sysaro.xianmai.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.league.PageViewActivity;
import com.sysaro.xianmai.distribution.myleague.HomepageToShopActivity;
import com.sysaro.xianmai.distribution.myleague.MyLeagueRecordActivity;
import com.sysaro.xianmai.preorder.PreorderAllShopGoodsActivity;
import com.sysaro.xianmai.preorder.PreorderContractActivity;
import com.sysaro.xianmai.preorder.PreorderDetailsActivity;
import com.sysaro.xianmai.preorder.PreorderPurchaseActivity;
import com.sysaro.xianmai.preorder.PreorderSignJsInterface;
import com.sysaro.xianmai.preorder.PreorderSignatureActivity;
import com.sysaro.xianmai.shoppingmall.MallTestBase;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One test a job: league details after paying, an older plan's tasks, shop orders, page views, a signed preorder. */
public class LeagueJobsTest extends MallTestBase {

    @Test
    public void newMemberPaysForCategoryAndSingleGoodsThenDetailsShowThePlansAndTheShopOpens() {
        // signInAs returns the user's live store row, so its id and balance can be read after the
        // payments.
        Map<String, Object> user = signInAs("13900000033");
        CategoryDistributionActivity category = start(CategoryDistributionActivity.class, "id", "1");
        assertTrue(waitFor(() -> "食品类目加盟".equals(text(category, R.id.name)), 5000));
        // The popup's period must read 30天 for the plan this category page offers.
        LeagueDetailsActivityV6 details = pay(category, "30天");
        assertTrue("the category plan on its details screen", waitFor(() -> shown(details.getWindow().getDecorView()).contains("食品类目加盟"), 5000));
        assertEquals("30", text(details, R.id.period));
        // Spaces are stripped because only the title's characters are compared.
        assertEquals("类目加盟详情", text(details, R.id.title).replace(" ", ""));

        SingleDistributionActivity single = start(SingleDistributionActivity.class, "id", "11");
        assertTrue(waitFor(() -> shown(single.getWindow().getDecorView()).contains("坚果礼盒单品加盟"), 5000));
        // A second join by the same user, this time of a single-goods league, on a second details
        // screen.
        LeagueDetailsActivityV6 goods = pay(single, "30天");
        assertTrue(waitFor(() -> "坚果礼盒单品加盟".equals(text(goods, R.id.league_name)), 5000));
        View change = goods.findViewById(R.id.tv_change);
        assertEquals("another single-goods league is open to switch to", View.VISIBLE, change.getVisibility());
        change.performClick();
        // The tap on tv_change is expected to start DistributeLeagueActivity at once, so the next
        // started intent is read without any wait.
        Intent turn = shadowOf(goods).getNextStartedActivity();
        assertEquals(DistributeLeagueActivity.class.getName(), turn.getComponent().getClassName());
        synchronized (server.store) {
            // Both joins made records for this user. recs.get(1) is expected to be the later one,
            // the single-goods join, whose id the switch screen receives.
            List<Map<String, Object>> recs = server.store.where("league_records", r -> user.get("id").equals(r.get("user_id")));
            assertEquals(2, recs.size());
            assertEquals(String.valueOf(recs.get(1).get("id")), turn.getStringExtra("league_id"));
            // The 640.10 left and the 359.90 total fee shown on 我的加盟 below add up to 1000.00.
            assertEquals("640.10", user.get("balance"));
            assertNotNull("joining opened the member's shop", server.store.find("league_shops", "user_id", user.get("id")));
        }

        MyLeagueActivity mine = start(MyLeagueActivity.class);
        assertTrue("my league loads the new shop", waitFor(() -> "营业中".equals(text(mine, R.id.shop_status_msg)), 5000));
        assertEquals("359.90", text(mine, R.id.userAllInitialFee));
        mine.findViewById(R.id.myShop).performClick();
        // The shop entry of 我的加盟 opens the shop's goods screen, and its set button opens the shop
        // settings, which list the new shop's name.
        PreorderAllShopGoodsActivity shop = open(shadowOf(mine).getNextStartedActivity(), PreorderAllShopGoodsActivity.class);
        shop.findViewById(R.id.set).performClick();
        MyShopActivity settings = open(shadowOf(shop).getNextStartedActivity(), MyShopActivity.class);
        ListView rows = settings.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(rows).contains("新加盟用户的小店"), 5000));
    }

    @Test
    public void olderPlanOpensTheScreenThatSignsInAndShares() {
        Map<String, Object> user = signInAs("13900000032");
        // type 1 selects the records listing that holds this user's older-plan record.
        MyLeagueRecordActivity records = start(MyLeagueRecordActivity.class, "type", "1");
        RecyclerView list = records.findViewById(R.id.listView);
        assertTrue(waitFor(() -> listed(list).contains("食品类目加盟"), 5000));
        // The row is bound through the adapter, and ll_root is the part of it that takes the tap.
        row(list, 0).findViewById(R.id.ll_root).performClick();
        LeagueDetailsActivity details = open(shadowOf(records).getNextStartedActivity(), LeagueDetailsActivity.class);
        ListView tasks = details.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(tasks).contains("签到一次"), 5000));
        assertEquals("食品类目加盟", text(details, R.id.league_name));
        assertEquals("30", text(details, R.id.period));

        // The task row is built straight from the adapter, with no recycled view, and its
        // linearLayout is tapped. The first task is the sign-in.
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.linearLayout).performClick();
        assertTrue("signed in", waitFor(() -> shown(tasks).contains("任务完成"), 5000));
        tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.linearLayout).performClick();
        // The share sheet is added through a fragment transaction, which runs only once the main
        // looper idles.
        idle();
        assertNotNull("the share sheet opens", details.getSupportFragmentManager().findFragmentByTag("ShareFragment"));
        // the screen reports the share five seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Map<String, Object> rec;
        synchronized (server.store) {
            // 7001 is this user's older-plan record. Its sign value is a string once the sign-in
            // has been stored.
            rec = server.store.find("league_records", "id", "7001");
            assertEquals("1", rec.get("sign"));
        }
        // The share report is sent after the delayed post, so the test polls the live row.
        // String.valueOf compares whatever type the server stored.
        assertTrue("the share is reported", waitFor(() -> "1".equals(String.valueOf(rec.get("share"))), 5000));
        assertEquals(user.get("id"), rec.get("user_id"));
    }

    @Test
    public void eachShopOrderTabHoldsItsOrders() {
        signInAs("13900000031");
        MyLeagueActivity mine = start(MyLeagueActivity.class);
        // A grid adapter shows that the screen's first answer has come, so the order entry is
        // tapped only after that.
        assertTrue(waitFor(() -> ((android.widget.GridView) mine.findViewById(R.id.gridView)).getAdapter() != null, 5000));
        mine.findViewById(R.id.distributionOrderForm).performClick();
        DistributionOrderFormActivity orders = open(shadowOf(mine).getNextStartedActivity(), DistributionOrderFormActivity.class);
        // tabs, states and all line up by index, and tab 0 is the listing of every order. For
        // example, at i = 2 the list must contain 待发货 and none of the other five states. At i = 0
        // it must contain all six, so states[0] serves only as the failure message.
        int[] tabs = {R.id.radioButton, R.id.radioButton_1, R.id.radioButton_2, R.id.radioButton_3, R.id.radioButton_4, R.id.radioButton_5, R.id.radioButton_6};
        String[] states = {"待付款", "待付款", "待发货", "已发货", "已完成", "退货中", "已关闭"};
        String[] all = {"待付款", "待发货", "已发货", "已完成", "退货中", "已关闭"};
        for (int i = 0; i < tabs.length; i++) {
            orders.findViewById(tabs[i]).performClick();
            String state = states[i];
            // everything is true only for the first tab, whose list must show every state.
            boolean everything = i == 0;
            assertTrue(state, waitFor(() -> {
                // The list is looked up again on each poll because switching tabs can replace the
                // content view.
                String list = listed(orders.findViewById(R.id.content).findViewById(R.id.listView));
                for (String s : all) {
                    // A state fails the check when its presence in the list differs from what this
                    // tab should show.
                    if (list.contains(s) != (everything || s.equals(state))) {
                        return false;
                    }
                }
                return true;
            }, 5000));
        }
    }

    @Test
    public void pageViewsListTheVisitsByCategoryAndByGoods() {
        signInAs("13900000031");
        MyLeagueActivity mine = start(MyLeagueActivity.class);
        // Waiting for the grid adapter keeps the page-view entry from being tapped before the
        // screen has loaded.
        assertTrue(waitFor(() -> ((android.widget.GridView) mine.findViewById(R.id.gridView)).getAdapter() != null, 5000));
        mine.findViewById(R.id.ll_view).performClick();
        PageViewActivity views = open(shadowOf(mine).getNextStartedActivity(), PageViewActivity.class);
        View content = views.findViewById(R.id.content);
        RecyclerView categories = content.findViewById(R.id.recyclerView);
        // 茶饮 is the second row, so once it is listed both rows are bound.
        assertTrue(waitFor(() -> listed(categories).contains("茶饮"), 5000));
        // Row order matters: 零食 is expected first and 茶饮 second.
        String first = shown(row(categories, 0));
        String second = shown(row(categories, 1));
        assertTrue("two visits to 零食 and two of its orders paid: " + first, first.contains("零食") && first.contains("浏览量:2") && first.contains("销售量:2"));
        assertTrue("one visit to 茶饮: " + second, second.contains("茶饮") && second.contains("浏览量:1") && second.contains("销售量:1"));

        // radioButton_1 switches to the per-goods view. The recycler is found again because the
        // tab can swap the content.
        views.findViewById(R.id.radioButton_1).performClick();
        assertTrue(waitFor(() -> listed(content.findViewById(R.id.recyclerView)).contains("坚果礼盒"), 5000));
        String goods = listed(content.findViewById(R.id.recyclerView));
        assertTrue(goods, goods.contains("红茶罐装"));
    }

    @Test
    public void preorderAboveTheMinimumIsSignedThenPaid() {
        Map<String, Object> user = signInAs("13900000031");
        PreorderPurchaseActivity purchase = start(PreorderPurchaseActivity.class, "id", "1");
        assertTrue(waitFor(() -> "预定坚果箱".equals(text(purchase, R.id.tv_goods_name)), 5000));

        purchase.findViewById(R.id.ll_goods_quantity_row).performClick();
        // The quantity row opens a popup window, which Robolectric exposes as the application's
        // latest popup.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < 6; i++) {
            dialog.findViewById(R.id.iv_increase).performClick();
        }
        assertEquals("the channel's limit of 200.00 stops at 10", "10", ((TextView) dialog.findViewById(R.id.tv_quantity)).getText().toString());
        dialog.findViewById(R.id.iv_increase).performClick();
        assertEquals("已达到起订数量上限", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_decrease).performClick();
        dialog.findViewById(R.id.iv_decrease).performClick();
        // After two decreases from the limit, the confirmed quantity is the 6 that the order and
        // its record then hold.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(text(purchase, R.id.tv_goods_num).contains("6"));

        purchase.findViewById(R.id.agreement).performClick();
        // agreement starts the contract screen, and agree there starts the signing page. Each
        // intent is kept so its result can be handed back below.
        Intent toContract = shadowOf(purchase).getNextStartedActivity();
        PreorderContractActivity contract = open(toContract, PreorderContractActivity.class);
        contract.findViewById(R.id.agree).performClick();
        Intent toSign = shadowOf(contract).getNextStartedActivity();
        assertEquals("http://127.0.0.1/esign/preorder", toSign.getStringExtra("url"));
        PreorderSignatureActivity sign = open(toSign, PreorderSignatureActivity.class);
        // the signing page (the e-sign provider's) hands its signature id to the bridge
        PreorderSignJsInterface bridge = (PreorderSignJsInterface) shadowOf((android.webkit.WebView) sign.findViewById(R.id.webView))
                .getJavascriptInterface("android");
        // The JSON handed to the bridge carries the sign_id that the stored preorder must end up
        // with.
        bridge.acceptElectronicSignatureID("{\"sign_id\":\"ES20261216\"}");
        // The bridge's work is posted to the main looper and runs once it idles.
        idle();
        // Robolectric does not pass results between activities. The signing page's result is
        // handed to the contract first, and then the contract's result to the purchase screen, so
        // the contract already holds the signature when its own result is read.
        shadowOf(contract).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        shadowOf(purchase).receiveResult(toContract, shadowOf(contract).getResultCode(), shadowOf(contract).getResultIntent());

        purchase.findViewById(R.id.submit).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pay.findViewById(R.id.password)).setText("123456");
        pay.findViewById(R.id.submit_pay).performClick();
        // Payment answers come from the server, so the test waits until the purchase screen starts
        // its next screen.
        assertTrue(waitFor(() -> shadowOf(purchase).peekNextStartedActivity() != null, 5000));
        PreorderDetailsActivity details = open(shadowOf(purchase).getNextStartedActivity(), PreorderDetailsActivity.class);
        assertTrue("the details screen shows the preorder", waitFor(() -> "6件".equals(text(details, R.id.goods_nums)), 5000));
        synchronized (server.store) {
            List<Map<String, Object>> recs = server.store.where("preorder_records", r -> user.get("id").equals(r.get("user_id")));
            assertEquals(1, recs.size());
            assertEquals("6", recs.get(0).get("goods_num"));
            assertEquals("ES20261216", recs.get(0).get("sign_id"));
            // The balance left after the preorder is paid from the account.
            assertEquals("380.00", user.get("balance"));
        }
    }

    @Test
    public void leagueRules_joinedIsPerUserAndAShortBalanceIsSentToRecharge() {
        // the category list says 已加盟 only to a member of the category, whose button then starts nothing
        signInAs("13900000031");
        // openTab 0 opens the category tab. The looper is advanced 100 ms so posts delayed on it
        // run before the header is polled.
        DistributionActivityV552 fresh = start(DistributionActivityV552.class, "openTab", "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(waitFor(() -> "食品类目加盟".equals(text(fresh, R.id.tv_header_name)), 5000));
        assertEquals("立即加盟", text(fresh, R.id.btn_league));
        fresh.findViewById(R.id.btn_league).performClick();
        // For a user who has not joined, the button starts the category page of league 1.
        assertEquals("1", open(shadowOf(fresh).getNextStartedActivity(), CategoryDistributionActivity.class).getIntent().getStringExtra("id"));

        // A second user signs in on the same static account, and a new list screen is started for
        // that user.
        signInAs("13900000032");
        DistributionActivityV552 member = start(DistributionActivityV552.class, "openTab", "0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(waitFor(() -> "已加盟".equals(text(member, R.id.btn_league)), 5000));
        member.findViewById(R.id.btn_league).performClick();
        // For a member the button starts nothing, so no intent was recorded.
        assertNull(shadowOf(member).getNextStartedActivity());

        // a balance below the fee: the pay popup offers the recharge instead of the password
        SingleDistributionActivity single = start(SingleDistributionActivity.class, "id", "12");
        assertTrue(waitFor(() -> shown(single.getWindow().getDecorView()).contains("精选单品加盟"), 5000));
        single.findViewById(R.id.agreement).performClick();
        // Result code 1 with no data stands for the contract screen's agreement, as in pay.
        shadowOf(single).receiveResult(shadowOf(single).getNextStartedActivity(), 1, null);
        single.findViewById(R.id.submit).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, pop.findViewById(R.id.linearLayout_pay).getVisibility());
        // With too little balance the popup hides the password part and shows the recharge part,
        // though it still names the plan's period.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.linearLayout_recharge).getVisibility());
        assertEquals("60天", ((TextView) pop.findViewById(R.id.period)).getText().toString());
    }

    /** A member without a shop opens 全部店铺商品, then joins a category league: the join's league refresh loads the new shop there. */
    @Test
    public void allShopGoodsOpenedBeforeTheShopLoadsItOnceALeagueIsJoined() {
        synchronized (server.store) {
            // The existing user is copied into a new map, so the original row stays as other tests
            // expect it. Only the mobile and balance are changed.
            Map<String, Object> member = new LinkedHashMap<>(server.store.find("users", "mobile", "13900000033"));
            member.put("mobile", "13900000034");
            member.put("balance", "1000.00");
            server.store.insert("users", member);
        }
        signInAs("13900000034");
        AllShopGoodsActivity all = start(AllShopGoodsActivity.class);
        // The popup's text tells the user there is no shop yet.
        assertTrue("no shop yet", waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shown(popup()).contains("您还没有开通店铺"), 5000));
        // the refresh header closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Without a shop the share button stays hidden.
        assertEquals(View.GONE, all.findViewById(R.id.share).getVisibility());

        CategoryDistributionActivity category = start(CategoryDistributionActivity.class, "id", "1");
        assertTrue(waitFor(() -> "食品类目加盟".equals(text(category, R.id.name)), 5000));
        pay(category, "30天");
        // The earlier AllShopGoodsActivity is still alive, and the refresh that joining triggers
        // reloads it with the new shop.
        assertTrue("the shop loads, with its share", waitFor(() -> all.findViewById(R.id.share).getVisibility() == View.VISIBLE, 5000));
    }

    /** A league ended meanwhile: pulling its details down shows it ended on the details tab. */
    @Test
    public void leagueDetailsPulledDownShowTheLeagueAsItIsNow() {
        signInAs("13900000032");
        Map<String, Object> rec;
        synchronized (server.store) {
            // A copy of record 7001 is inserted, so that 7001 itself keeps the state other tests
            // check. The copy's status can be changed freely.
            rec = server.store.insert("league_records", new LinkedHashMap<>(server.store.find("league_records", "id", "7001")));
        }
        LeagueDetailsActivityV6 details = start(LeagueDetailsActivityV6.class, "id", (String) rec.get("id"));
        assertTrue(waitFor(() -> "加盟中".equals(text(details, R.id.status_msg)), 5000));
        synchronized (server.store) {
            // Changing the live row under the lock means the server's next answer reports the
            // league as ended.
            rec.put("status", "2");
        }
        // the refresh header closes after the load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // autoRefresh returns true when it starts a refresh, so this fails if the refresh header
        // is still busy.
        assertTrue(((SmartRefreshLayout) details.findViewById(R.id.smareRefreshLayout)).autoRefresh());
        assertTrue("the details tab shows the new state", waitFor(() -> "已退出".equals(text(details, R.id.status_msg)), 5000));
    }

    /** The shop's goods were taken out meanwhile: pulling the banner screen down empties its goods list, so a tap finds no stale row. */
    @Test
    public void bannerGoodsPulledDownAfterTheShopEmptiedListNone() {
        Map<String, Object> shop;
        synchronized (server.store) {
            Map<String, Object> member = new LinkedHashMap<>(server.store.find("users", "mobile", "13900000031"));
            member.put("mobile", "13900000035");
            server.store.insert("users", member);
            // Map.of gives an immutable map, so each row is wrapped in a LinkedHashMap before it
            // is stored.
            shop = server.store.insert("league_shops", new LinkedHashMap<>(Map.of("user_id", member.get("id"), "shop_name", "新店", "shop_link", "", "shop_pv", "0")));
            server.store.insert("league_shop_goods", new LinkedHashMap<>(Map.of("user_id", member.get("id"), "goods_id", "501", "is_hot", "2", "is_recommend", "2")));
        }
        Map<String, Object> user = signInAs("13900000035");
        HomepageToShopActivity banner = start(HomepageToShopActivity.class, "shopId", (String) shop.get("id"));
        RecyclerView goods = banner.findViewById(R.id.recyclerview);
        // The first load must show the goods before they are removed.
        assertTrue(waitFor(() -> goods.getChildCount() > 0, 5000));
        synchronized (server.store) {
            // Only this user's shop goods are removed, straight from the live table.
            server.store.table("league_shop_goods").removeIf(g -> user.get("id").equals(g.get("user_id")));
        }
        // the refresh header closes after the load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SmartRefreshLayout) banner.findViewById(R.id.refresh_view)).autoRefresh());
        // The list must empty itself on refresh, rather than keep the rows of the first load.
        assertTrue("no goods left", waitFor(() -> goods.getChildCount() == 0, 5000));
    }

    /**
     * The time of the last pay tap in this test instance. It starts at 0, so the first pay never
     * waits. A second pay 300 ms after the first waits about 700 ms more.
     */
    private long paidAt;

    /** Agrees to the contract, opens the pay popup (whose period reads as the plan's days), pays with the password, opens the details. */
    private LeagueDetailsActivityV6 pay(Activity join, String period) {
        join.findViewById(R.id.agreement).performClick();
        Intent contract = shadowOf(join).getNextStartedActivity();
        // Result code 1 with no data is handed back as the contract screen's agreement, which lets
        // submit open the pay popup.
        shadowOf(join).receiveResult(contract, 1, null);
        join.findViewById(R.id.submit).performClick();
        // The pay popup is a PopupWindow, so it is taken from the application's shadow rather than
        // from the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(period, ((TextView) pop.findViewById(R.id.period)).getText().toString());
        ((EditText) pop.findViewById(R.id.password)).setText("123456");
        // the app drops a pay post within a second of the last one as a double tap (CheckDoubleRequestHelper)
        assertTrue(waitFor(() -> System.currentTimeMillis() - paidAt >= 1000, 2000));
        pop.findViewById(R.id.submit_pay).performClick();
        paidAt = System.currentTimeMillis();
        // The pay answer comes from the server, so the test waits for the join screen to start the
        // details screen.
        assertTrue(waitFor(() -> shadowOf(join).peekNextStartedActivity() != null, 5000));
        return open(shadowOf(join).getNextStartedActivity(), LeagueDetailsActivityV6.class);
    }

    /**
     * Checks that the intent targets the expected screen, then builds and sets it up. Idling lets
     * the posts made during setup run before the caller reads the screen.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts of a recycler list's rows, each row bound through the list's adapter. */
    private static String listed(View view) {
        RecyclerView list = (RecyclerView) view;
        StringBuilder out = new StringBuilder();
        // A missing list or adapter gives an empty string, so a poll on a screen that is not ready
        // yet keeps polling.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.append(shown(row(list, i)));
        }
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A missing view or one that is not a TextView gives null, so the literal-first equals
        // checks above stay false rather than throw.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
