/*
 * Walks the league and preorder screens the way a user reaches them from MainActivity's tabs,
 * checking what each one shows and what the test server's store records. Most tests chain main,
 * then myLeague, then records, opening each screen from the intent the previous one recorded.
 * page, recordPage, listIn and listedIn then pick pages of PreorderRecordActivity and its
 * PreorderTabFragment by class and argument. onScreen, tall and settle make sure a view is laid
 * out and visible before it is tapped, and a phone-sized qualifier gives several tests a real
 * screen to do this on. Store rows are read and written under the store's lock, and signInAs
 * clears the static account first.
 */
package com.sysaro.xianmai.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.activity.league.PageViewActivity;
import com.sysaro.xianmai.bean.user.AccountInfo;
import com.sysaro.xianmai.distribution.myleague.LeagueTabFragment;
import com.sysaro.xianmai.fragment.guide.LeagueFragment;
import com.sysaro.xianmai.fragment.guide.PersonalCenterFragmentNew;
import com.sysaro.xianmai.myview.RedPointView;
import com.sysaro.xianmai.preorder.PreorderAllShopGoodsActivity;
import com.sysaro.xianmai.preorder.PreorderDetailsActivity;
import com.sysaro.xianmai.preorder.PreorderRecordActivity;
import com.sysaro.xianmai.preorder.PreorderRecordFragment;
import com.sysaro.xianmai.preorder.PreorderTabFragment;
import com.sysaro.xianmai.shoppingmall.MallTestBase;
import com.sysaro.xianmai.tool.Account;
import com.sysaro.xianmai.tool.Live800Manager;

import cn.lorrolor.newchatwindow.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One test a job: a category chosen from its list, the new details screen's share, my league records, the preorder tabs, the badges and page-view rows.
 * On a phone's screen: the entries of 我的加盟, hot and recommended goods picks, the category record tabs, a preorder's pick-up.
 */
public class LeagueRecordsTest extends MallTestBase {

    @Test
    public void aCategoryIsChosenFromTheListOfTheLeagueTabAndJoined() {
        Map<String, Object> user = signInAs("13900000033");
        MainActivity main = main();
        // radioButton_3 is the league tab. settle lets the tab switch finish before its fragment
        // is looked up.
        main.findViewById(R.id.radioButton_3).performClick();
        settle();
        ListView entries = visible(main, LeagueFragment.class).getView().findViewById(R.id.listView);
        // The league tab lists three entries, and the third (index 2) is 开店加盟.
        assertTrue(waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 3, 5000));
        // 开店加盟 opens the league page, whose join link the page hands to the app
        entries.performItemClick(entries.getAdapter().getView(2, null, entries), 2, 0);
        Activity page = open(shadowOf(main).getNextStartedActivity());
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // Calls the page's WebViewClient with the join link, as the page would when it is tapped.
        // The app takes over the link and starts a screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xm://xianmai?position=wantToJoinIn&id=0");
        // The link first opens one screen, which then starts the league list, so two recorded
        // intents are opened in turn.
        DistributionActivityV552 list = (DistributionActivityV552) open(shadowOf(open(shadowOf(page).getNextStartedActivity())).getNextStartedActivity());
        settle();

        ListView categories = list.findViewById(R.id.listView);
        assertTrue(waitFor(() -> categories.getAdapter().getCount() > 0, 5000));
        // The list's parent is laid out 2000 px high so that category rows exist as children to
        // tap.
        tall((View) categories.getParent());
        assertTrue("the category rows are on screen", categories.getHeight() > 0 && categories.getChildCount() > 0);
        // Tapping the first category fills the header and shows its join button, which must then
        // be visible with a height.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        TextView join = list.findViewById(R.id.btn_league);
        assertTrue(join.isShown() && join.getHeight() > 0);
        assertEquals("立即加盟", join.getText().toString());
        join.performClick();
        CategoryDistributionActivity category = (CategoryDistributionActivity) open(shadowOf(list).getNextStartedActivity());
        // the page and the pay popup's fingerprint setting have loaded
        assertTrue(waitFor(() -> "食品类目加盟".equals(((TextView) category.findViewById(R.id.name)).getText().toString())
                && category.authInfo != null, 5000));
        category.findViewById(R.id.agreement).performClick();
        // Result code 1 with no data stands for the contract's agreement, so submit opens the pay
        // popup.
        shadowOf(category).receiveResult(shadowOf(category).getNextStartedActivity(), 1, null);
        category.findViewById(R.id.submit).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pay.findViewById(R.id.password)).setText("123456");
        pay.findViewById(R.id.submit_pay).performClick();
        assertTrue(waitFor(() -> shadowOf(category).peekNextStartedActivity() != null, 5000));
        LeagueDetailsActivityV6 details = (LeagueDetailsActivityV6) open(shadowOf(category).getNextStartedActivity());
        // the details fragment lays out its views once the screen's first answer has come
        assertTrue(waitFor(() -> details.findViewById(R.id.league_name) != null
                && "食品类目加盟".equals(((TextView) details.findViewById(R.id.league_name)).getText().toString()), 5000));
        synchronized (server.store) {
            List<Map<String, Object>> recs = server.store.where("league_records", r -> user.get("id").equals(r.get("user_id")));
            assertEquals(1, recs.size());
            // The join is stored as a category ("cate") record of league 1.
            assertEquals("cate", recs.get(0).get("kind"));
            assertEquals("1", recs.get(0).get("league_id"));
        }
    }

    @Test
    public void aTaskRowOfTheNewDetailsScreenShowsShareAndATapRecordsIt() {
        // A category record is given to the user before the screens load, so the category tab has
        // a row to open.
        league(signInAs("13900000031"), "cate", "1", "食品类目加盟");
        PreorderRecordActivity records = records(main());
        records.findViewById(R.id.radioButton_1).performClick();
        // listIn is null until the category page and its 全部 page exist, so it is checked before
        // its children are counted.
        assertTrue(waitFor(() -> listIn(records, "1") != null && listIn(records, "1").getChildCount() > 0, 5000));
        listIn(records, "1").getChildAt(0).findViewById(R.id.ll_root).performClick();
        LeagueDetailsActivityV6 details = (LeagueDetailsActivityV6) open(shadowOf(records).getNextStartedActivity());
        // the task rows are laid out, and the screen scrolls to the regular tasks' 分享
        assertTrue("the task list shows its rows", waitFor(() -> details.findViewById(R.id.recyclerView_task) != null
                && ((RecyclerView) details.findViewById(R.id.recyclerView_task)).getChildCount() > 0, 5000));
        // The first task row's ll_share is the regular tasks' 分享.
        View share = ((RecyclerView) details.findViewById(R.id.recyclerView_task)).getChildAt(0).findViewById(R.id.ll_share);
        // settle lets the refresh header and the scroll to 分享 finish before the view is brought on
        // screen.
        settle();
        share.requestRectangleOnScreen(new Rect(0, 0, share.getWidth(), share.getHeight()), true);
        idle();
        assertTrue("分享 is on screen", share.isShown() && share.getGlobalVisibleRect(new Rect()) && shown(share).contains("分享"));
        share.performClick();
        // on the league whose details are open (the user's leagues of earlier tests are listed too)
        Map<String, Object> opened;
        synchronized (server.store) {
            // The details screen's id extra names the record it shows, so the test checks that
            // record rather than any of the user's others.
            opened = server.store.find("league_records", "id", details.getIntent().getStringExtra("id"));
        }
        assertTrue("the share is recorded", waitFor(() -> "1".equals(String.valueOf(opened.get("share"))), 5000));
        assertNotNull("the share sheet opens", details.getSupportFragmentManager().findFragmentByTag("ShareFragment"));
    }

    @Test
    public void myLeagueRecordsListTheUsersLeaguesOfBothKinds() {
        Map<String, Object> user = signInAs("13900000032");
        // This user already has a category record. This adds a single-goods ("product") one, so
        // both kinds have rows.
        league(user, "product", "11", "坚果礼盒单品加盟");
        PreorderRecordActivity records = records(main());
        // The category records live in the PreorderTabFragment with status 1, and the single-goods
        // ones in the LeagueTabFragment.
        assertTrue("a page for each kind", waitFor(() -> page(records, PreorderTabFragment.class, "status", "1") != null
                && page(records, LeagueTabFragment.class, null, null) != null, 5000));
        assertTrue("with its tab", records.findViewById(R.id.radioButton_1).isShown() && records.findViewById(R.id.radioButton_2).isShown());
        assertTrue(waitFor(() -> listed(records, "1").contains("食品类目加盟"), 5000));
        records.findViewById(R.id.radioButton_2).performClick();
        assertTrue(waitFor(() -> listed(records, "2").contains("坚果礼盒单品加盟"), 5000));
        // the preorder tab stays first, the leagues are not listed in it
        records.findViewById(R.id.radioButton).performClick();
        // Preorders are the PreorderTabFragment with status 0, and its 全部 page must not show
        // either league.
        assertTrue(waitFor(() -> page(records, PreorderTabFragment.class, "status", "0").isVisible(), 5000));
        String preorders = listed(records, "0");
        assertTrue(preorders, !preorders.contains("食品类目加盟") && !preorders.contains("坚果礼盒单品加盟"));
    }

    @Test
    public void eachPreorderTabListsOnlyItsState() {
        Map<String, Object> user = signInAs("13900000031");
        // a preorder in its trial period (4), one in progress (1), one ended (2)
        String[][] made = {{"4", "44.00"}, {"1", "11.00"}, {"2", "22.00"}};
        synchronized (server.store) {
            for (String[] m : made) {
                // Map.of is immutable, so the row is copied into a LinkedHashMap before it is
                // stored.
                server.store.insert("preorder_records", new LinkedHashMap<>(Map.of("user_id", user.get("id"), "plans_id", "41",
                        "goods_id", "701", "sku_id", "7011", "goods_num", "2", "amount", m[1], "sign_id", "", "status", m[0], "created_at", "2026-12-10 10:00:00")));
            }
        }
        PreorderRecordActivity records = records(main());
        assertTrue(waitFor(() -> page(records, PreorderTabFragment.class, "status", "0") != null, 5000));
        records.findViewById(R.id.radioButton).performClick();
        PreorderTabFragment tabs = (PreorderTabFragment) page(records, PreorderTabFragment.class, "status", "0");
        int[] buttons = {R.id.radioButton, R.id.radioButton_1, R.id.radioButton_2, R.id.radioButton_3};
        // State 0 is 全部 and lists all three rows. For example, state 1 must list 11.00 but neither
        // 44.00 nor 22.00.
        String[] states = {"0", "4", "1", "2"};
        for (int i = 0; i < buttons.length; i++) {
            tabs.getView().findViewById(buttons[i]).performClick();
            String state = states[i];
            assertTrue("state " + state, waitFor(() -> {
                String list = listedIn(tabs, state);
                for (String[] m : made) {
                    // A row fails the check when its presence differs from whether this tab should
                    // list it.
                    if (list.contains(m[1]) != ("0".equals(state) || m[0].equals(state))) {
                        return false;
                    }
                }
                return true;
            }, 5000));
        }
        // the empty list's words stay hidden while 全部 lists rows
        tabs.getView().findViewById(R.id.radioButton).performClick();
        // The add view holds the empty list's 去预定 hint.
        View empty = recordPage(tabs, "0").getView().findViewById(R.id.add);
        assertTrue("去预定 hides while rows are listed", waitFor(() -> listedIn(tabs, "0").contains("44.00") && !empty.isShown(), 5000));
    }

    @Test
    public void orderBadgesAndPageViewRowsShowWhole() {
        signInAs("13900000031");
        MyLeagueActivity mine = start(MyLeagueActivity.class);
        GridView grid = mine.findViewById(R.id.gridView);
        // The grid has four cells, one for each order entry.
        assertTrue(waitFor(() -> grid.getChildCount() == 4, 5000));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            TextView label = cell.findViewById(R.id.title);
            RedPointView badge = find(cell, RedPointView.class);
            assertNotNull(label.getText() + " has its count", badge);
            View spot = (View) badge.getParent();
            // A badge counts as small when it is narrower than a quarter of its cell, and its
            // holder must end above the label's top so the two do not overlap.
            assertTrue(label.getText() + ": a small badge above the label", badge.getWidth() < cell.getWidth() / 4
                    && spot.getBottom() <= label.getTop() && label.getHeight() > 0);
        }

        mine.findViewById(R.id.ll_view).performClick();
        PageViewActivity views = (PageViewActivity) open(shadowOf(mine).getNextStartedActivity());
        // Both page-view tabs are checked, each after a settle so the tab switch has finished.
        for (int tab : new int[]{R.id.radioButton, R.id.radioButton_1}) {
            views.findViewById(tab).performClick();
            settle();
            assertTrue("two rows on screen", waitFor(() -> {
                RecyclerView rows = views.findViewById(R.id.content).findViewById(R.id.recyclerView);
                // The list is laid out tall again on each poll, because rows bound after the first
                // layout need a new one before they count as children.
                tall(rows);
                return rows.getChildCount() == 2;
            }, 5000));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachEntryOfMyLeagueShowsOnAPhoneAndOpens() {
        signInAs("13900000031");
        MyLeagueActivity mine = myLeague(main());
        // entries and screens line up by index: the entry with each label must open the screen at
        // the same index.
        String[] entries = {"我的店铺", "加盟订单", "我的加盟记录", "好友加盟记录"};
        Class<?>[] screens = {PreorderAllShopGoodsActivity.class, DistributionOrderFormActivity.class, PreorderRecordActivity.class,
                FriendLeagueRecordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The label is found by its text, scrolled onto the screen, and the clickable view
            // holding it takes the tap.
            clickable(onScreen(find(mine.getWindow().getDecorView(), entries[i]))).performClick();
            assertEquals(entries[i], screens[i], open(shadowOf(mine).getNextStartedActivity()).getClass());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void hotAndRecommendedPicksMadeAfterScrollingAreStored() {
        Map<String, Object> user = signInAs("13900000031");
        MyLeagueActivity mine = myLeague(main());
        clickable(onScreen(find(mine.getWindow().getDecorView(), "我的店铺"))).performClick();
        Activity shop = open(shadowOf(mine).getNextStartedActivity());
        shop.findViewById(R.id.set).performClick();
        MyShopActivity settings = (MyShopActivity) open(shadowOf(shop).getNextStartedActivity());
        ListView rows = settings.findViewById(R.id.listView);
        assertTrue(waitFor(() -> shown(rows).contains("推荐商品设置"), 5000));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i)).contains("推荐商品设置")) {
                // The item click needs the adapter position, which is the first visible position
                // plus the child's index.
                rows.performItemClick(onScreen(rows.getChildAt(i)), rows.getFirstVisiblePosition() + i, 0);
            }
        }
        Activity recommended = open(shadowOf(settings).getNextStartedActivity());
        // 添加 on the recommended goods screen opens the goods picker.
        clickable(onScreen(find(recommended.getWindow().getDecorView(), "添加"))).performClick();
        AddGoodsSetActivity add = (AddGoodsSetActivity) open(shadowOf(recommended).getNextStartedActivity());
        RecyclerView list = add.findViewById(R.id.listView);
        assertTrue(waitFor(() -> find(list, "坚果礼盒") != null, 5000));
        // the refresh header closes
        settle();

        // the last goods' 推荐 and the third's 热销, each scrolled to; then up to the top and down again
        CheckBox recommend = tick(list, "坚果小包装", R.id.is_recommend);
        CheckBox hot = tick(list, "洗发水套装", R.id.is_hot);
        // Scrolling to the top and back recycles the grid's cells, so the ticks must survive in
        // the picker's data and not only in the cell views.
        list.scrollBy(0, -10000);
        idle();
        list.scrollBy(0, 10000);
        idle();
        onScreen(recommend);
        assertTrue("the picks stay ticked", recommend.isChecked() && hot.isChecked());
        clickable(onScreen(find(add.getWindow().getDecorView(), "提交"))).performClick();
        // 504 is 坚果小包装 and 503 is 洗发水套装. Each has only the flag that was ticked set to 1, and the
        // others stay 2.
        assertTrue("推荐 stored on 坚果小包装", waitFor(() -> "1".equals(shopGoods(user, "504", "is_recommend")), 5000));
        assertEquals("热销 on 洗发水套装", "1", shopGoods(user, "503", "is_hot"));
        assertEquals("2", shopGoods(user, "503", "is_recommend"));
        assertEquals("2", shopGoods(user, "504", "is_hot"));
        assertEquals("the other goods keep theirs", "2", shopGoods(user, "501", "is_recommend"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachCategoryRecordTabListsOnlyItsState() {
        Map<String, Object> user = signInAs("13900000031");
        league(user, "cate", "1", "进行中的类目加盟");
        // A second category record of the same league, set to ended (status 2), gives each state
        // tab a row it must list and one it must not.
        Map<String, Object> ended = league(user, "cate", "1", "已结束的类目加盟");
        synchronized (server.store) {
            ended.put("status", "2");
        }
        PreorderRecordActivity records = records(main());
        clickable(find(records.getWindow().getDecorView(), "类目加盟")).performClick();
        assertTrue(waitFor(() -> page(records, PreorderTabFragment.class, "status", "1") != null, 5000));
        PreorderTabFragment tabs = (PreorderTabFragment) page(records, PreorderTabFragment.class, "status", "1");
        // Each entry holds the tab's label, its state, the row it must list and the row it must
        // not list.
        String[][] shows = {{"进行中", "1", "进行中的类目加盟", "已结束的类目加盟"}, {"已结束", "2", "已结束的类目加盟", "进行中的类目加盟"}};
        for (String[] tab : shows) {
            clickable(find(tabs.getView(), tab[0])).performClick();
            assertTrue(tab[0], waitFor(() -> listedIn(tabs, tab[1]).contains(tab[2]) && !listedIn(tabs, tab[1]).contains(tab[3]), 5000));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aPreorderInItsPickUpWindowBooksThePickUpInTheChat() {
        Map<String, Object> user = signInAs("13900000032");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One day in milliseconds, 86,400,000, kept in a long.
        long day = 24 * 3600 * 1000L;
        synchronized (server.store) {
            // a 30-day plan whose pick-up ends in 10 days: bought 31 days ago it is in its window, bought today not yet
            Map<String, Object> plan = new LinkedHashMap<>(server.store.find("preorder_plans", "id", "41"));
            plan.put("pick_end", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10 * day)));
            server.store.insert("preorder_plans", plan);
            // Both records use the copied plan. 31.00 was bought 31 days ago and 32.00 now, so
            // only 31.00 falls in the pick-up window.
            for (String[] m : new String[][]{{"31.00", time.format(new Date(System.currentTimeMillis() - 31 * day))}, {"32.00", time.format(new Date())}}) {
                server.store.insert("preorder_records", new LinkedHashMap<>(Map.of("user_id", user.get("id"), "plans_id", plan.get("id"),
                        "goods_id", "701", "sku_id", "7011", "goods_num", "2", "amount", m[0], "sign_id", "", "status", "1", "created_at", m[1])));
            }
        }
        MainActivity main = main();
        // the customer-service settings, which name the chat's reception group, come with the configuration service
        startConfigurationService(main);
        PreorderRecordActivity records = records(main);
        // the screen opens on 类目加盟 once the user's tabs are in (a 预定 tapped before that is undone)
        assertTrue(waitFor(() -> ((CompoundButton) find(records.getWindow().getDecorView(), "类目加盟")).isChecked(), 5000));
        clickable(find(records.getWindow().getDecorView(), "预定")).performClick();
        assertTrue(waitFor(() -> listIn(records, "0") != null && listIn(records, "0").getChildCount() == 2, 5000));
        // the page's refresh header closes 500 ms after its load (waitFor lets no clock time pass)
        settle();
        for (String amount : new String[]{"31.00", "32.00"}) {
            RecyclerView list = listIn(records, "0");
            for (int i = 0; i < list.getChildCount(); i++) {
                // The row whose text has the amount is tapped, so the preorder is found by amount
                // wherever its row sits.
                if (shown(list.getChildAt(i)).contains(amount)) {
                    onScreen(list.getChildAt(i).findViewById(R.id.ll_root)).performClick();
                }
            }
            PreorderDetailsActivity details = (PreorderDetailsActivity) open(shadowOf(records).getNextStartedActivity());
            View screen = details.getWindow().getDecorView();
            assertTrue(waitFor(() -> find(screen, "2件") != null, 5000));
            assertNull("no 终止合同 on a preorder in business", find(screen, "终止合同"));
            if ("32.00".equals(amount)) {
                assertNull("no pick-up before its time", find(screen, "预约提货"));
                continue;
            }
            // 预约提货 only books through the chat once the customer-service settings have arrived, so
            // the test waits for Live800Manager's flag first.
            assertTrue(waitFor(() -> Live800Manager.getInstance().flagCooperationShow, 10000));
            clickable(onScreen(find(screen, "预约提货"))).performClick();
            Intent chat = shadowOf(details).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The chat opens with the league reception group's template id taken from those
            // settings.
            assertEquals("site_1001_ISME9754_league", chat.getStringExtra("templateId"));
        }
    }

    /** A home link to the single-goods leagues (wantToJoinIn, id 1) opens the league list on its 单品加盟 tab. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLinkToTheSingleGoodsLeaguesOpensTheirTab() {
        signInAs("13900000031");
        Activity link = open(tapHomeLink("单品加盟", "xm://xianmai?position=wantToJoinIn&id=1"));
        // The link's screen can start others, so next skips them until it finds the league list.
        DistributionActivityV552 list = (DistributionActivityV552) open(next(link, DistributionActivityV552.class));
        // the checked tab's page shows 50 ms after the first layout
        settle();
        View screen = list.getWindow().getDecorView();
        assertTrue("单品加盟 is checked", ((CompoundButton) list.findViewById(R.id.radioButton_1)).isChecked());
        assertTrue("the single-goods leagues are on screen", waitFor(() -> find(screen, "坚果礼盒单品加盟") != null, 5000));
    }

    /** The user's shop setting of the goods: is_hot or is_recommend. */
    private static Object shopGoods(Map<String, Object> user, String goodsId, String flag) {
        synchronized (server.store) {
            // Matches by user id and goods id. The first matching row's flag is returned, or null
            // when the user has no such row.
            List<Map<String, Object>> sg = server.store.where("league_shop_goods", g -> user.get("id").equals(g.get("user_id")) && goodsId.equals(g.get("goods_id")));
            return sg.isEmpty() ? null : sg.get(0).get(flag);
        }
    }

    /** Scrolls to the goods' cell of the grid and taps its check box. */
    private static CheckBox tick(RecyclerView list, String goods, int box) {
        // The goods' name is found first, then the tree is climbed to the direct child of the
        // GridView, which holds that goods' check boxes.
        View cell = find(list, goods);
        assertNotNull(goods + " in the grid", cell);
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        // The box is scrolled onto the screen first, so the tap happens where a user could make
        // it.
        CheckBox check = (CheckBox) onScreen(cell.findViewById(box));
        check.performClick();
        assertTrue(check.isChecked());
        return check;
    }

    /** A league record of the user, joined as the app's league post makes them. */
    private static Map<String, Object> league(Map<String, Object> user, String kind, String leagueId, String name) {
        synchronized (server.store) {
            // Map.ofEntries is used because Map.of takes at most 10 pairs and the row has 13. The
            // copy into a LinkedHashMap keeps it open to later changes such as the status set
            // above.
            return server.store.insert("league_records", new LinkedHashMap<>(Map.ofEntries(Map.entry("user_id", user.get("id")),
                    Map.entry("kind", kind), Map.entry("league_id", leagueId), Map.entry("league_name", name), Map.entry("plans_id", "51"),
                    Map.entry("initial_fee", "300.00"), Map.entry("status", "1"), Map.entry("sign", "0"), Map.entry("share", "0"),
                    Map.entry("fix", "0"), Map.entry("created_at", "2026-12-10 10:00:00"), Map.entry("ended_at", ""), Map.entry("is_new_league", "1"))));
        }
    }

    private MainActivity main() {
        // The static flag is set to false before the activity is built, so whatever value earlier
        // code left in it does not carry over.
        MainActivity.jumpHome = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 我的 tab button turns visible once MainActivity has loaded, and the tests tap it next.
        assertTrue(waitFor(() -> main.findViewById(R.id.radioButton_4).getVisibility() == View.VISIBLE, 10000));
        return main;
    }

    /** 我的 → 我的加盟 → 我的加盟记录. */
    private PreorderRecordActivity records(MainActivity main) {
        MyLeagueActivity mine = myLeague(main);
        // myLeagueRecord is the 我的加盟记录 entry.
        mine.findViewById(R.id.myLeagueRecord).performClick();
        return (PreorderRecordActivity) open(shadowOf(mine).getNextStartedActivity());
    }

    /** 我的 → 我的加盟. */
    private MyLeagueActivity myLeague(MainActivity main) {
        // radioButton_4 is the 我的 tab. After settle its fragment is the visible one.
        main.findViewById(R.id.radioButton_4).performClick();
        settle();
        PersonalCenterFragmentNew centre = visible(main, PersonalCenterFragmentNew.class);
        centre.getView().findViewById(R.id.ll_my_league).performClick();
        // The personal centre starts other screens as it loads, so next skips them until 我的加盟.
        return (MyLeagueActivity) open(next(main, MyLeagueActivity.class));
    }

    /** Scrolls the view onto the screen as a user would; it shows there, with a size. */
    private static View onScreen(View v) {
        assertNotNull(v);
        // Passing true as immediate scrolls at once, without animation, so idle() is enough for
        // the view to land on screen.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        // A view only counts as on screen if it has a height and part of it is visible.
        assertTrue(shown(v) + " on screen", v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
        return v;
    }

    /** The rows of a records page: preorders "0" and categories "1" on the 全部 page of their tabs, single goods "2". */
    private static String listed(PreorderRecordActivity records, String status) {
        // Preorders ("0") and categories ("1") are pages of a PreorderTabFragment, read on its 全部
        // page "0". Single goods ("2") are a LeagueTabFragment.
        if (!"2".equals(status)) {
            Fragment tabs = page(records, PreorderTabFragment.class, "status", status);
            return tabs == null ? "" : listedIn((PreorderTabFragment) tabs, "0");
        }
        Fragment goods = page(records, LeagueTabFragment.class, null, null);
        // The single-goods page's first RecyclerView holds its rows. A page without a view yet
        // gives an empty string.
        RecyclerView list = goods == null || goods.getView() == null ? null : find(goods.getView(), RecyclerView.class);
        return list == null ? "" : rows(list);
    }

    /** The list of a records tab's 全部 page, as laid out on screen. */
    private static RecyclerView listIn(PreorderRecordActivity records, String status) {
        Fragment tabs = page(records, PreorderTabFragment.class, "status", status);
        // Null at any step, whether no tab fragment or no 全部 page, gives null, and callers check
        // for it while they poll.
        Fragment all = tabs == null ? null : recordPage((PreorderTabFragment) tabs, "0");
        return all == null ? null : all.getView().findViewById(R.id.listView);
    }

    private static Fragment recordPage(PreorderTabFragment tabs, String state) {
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            // Only a page whose view exists counts, so callers can read its list straight away.
            if (f instanceof PreorderRecordFragment && state.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static String listedIn(PreorderTabFragment tabs, String state) {
        Fragment f = recordPage(tabs, state);
        return f == null ? "" : rows(f.getView().findViewById(R.id.listView));
    }

    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Every adapter position is bound, including rows scrolled off screen, so the text covers
        // the whole list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.append(shown(row(list, i)));
        }
        return out.toString();
    }

    private static Fragment page(PreorderRecordActivity records, Class<?> type, String key, String value) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            // A null key matches by class alone. Otherwise the fragment's argument must equal the
            // value.
            if (type.isInstance(f) && (key == null || value.equals(f.getArguments().getString(key)))) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T visible(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the visible instance counts, since MainActivity can keep hidden fragments of
            // the same type.
            if (type.isInstance(f) && f.isVisible()) {
                return (T) f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        // A depth-first search that returns the first match in tree order, the root included, or
        // null.
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen of the given kind that the activity started (the centre also starts others as it loads). */
    private static Intent next(Activity from, Class<?> type) {
        Intent i;
        // Each step asserts the queue is not empty, so an exhausted queue fails with the screen's
        // name rather than a null dereference.
        do {
            i = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " started", i);
        } while (!type.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    private static Activity open(Intent intent) {
        assertNotNull(intent);
        try {
            // The activity class is loaded from the intent's component name, so one helper opens
            // any screen.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays the view out 2000 px high: the test's default text metrics make every line tall, so a
     * 470 px screen holds little; what fills its parent still takes all of it.
     */
    private static void tall(View view) {
        // The width stays as laid out. Only the height is forced to exactly 2000 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Layout keeps the view's left, top and right, and moves its bottom to 2000 px below the
        // top.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + 2000);
    }

    /** Tabs of MainActivity take clicks again 500 ms after a switch. */
    private static void settle() {
        // 600 ms passes the 500 ms in which tab switches are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A fresh account each time: a user of an earlier test leaves no fields behind. */
    @Override
    protected Map<String, Object> signInAs(String mobile) {
        // The static account is cleared before the base class signs in, so no field of the
        // previous user remains.
        Account.setAccountInfo(new AccountInfo());
        return super.signInAs(mobile);
    }
}
