/*
 * Follows the personal centre's list screens beyond their first view. Message groups lead into
 * search and details, and subscriptions are added, edited, deleted and opened. Leaderboard tabs
 * and past-record months are checked, posters are swiped and shared, and the income list loads its
 * next page. Each test signs in, launches a screen and polls with waitFor until server data shows
 * in adapters or views. It then moves on through next, which waits for the started intent and
 * builds its target. Rows added to the server store are removed in finally blocks, so the seeded
 * data other tests count on stays the same.
 */
package com.sysaro.xianmai.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.personalcenter.message.MessageDetailsActivity;
import com.sysaro.xianmai.personalcenter.poster.RecommendPosterActivityV495;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivity;
import com.sysaro.xianmai.personalcenter.message.MyMessageActivityV54;
import com.sysaro.xianmai.personalcenter.message.MyMessageSearchActivity;
import com.sysaro.xianmai.personalcenter.message.ReadTrueFalseActivity;
import com.sysaro.xianmai.personalcenter.subscription.AddSubscriptionActivity;
import com.sysaro.xianmai.personalcenter.subscription.SubscriptionActivity;
import com.sysaro.xianmai.personalcenter.subscription.SubscriptionDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The centre's lists after their first screen: message groups, message search and details, subscriptions, leaderboards. */
public class CentreListStepsTest extends CentreTestBase {

    /**
     * This version polls for up to 5 s because these screens start the next one only after a
     * server reply.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void messageGroupSearchAndDetails() {
        signIn();
        // The notice is marked unread first, so opening its group can be seen setting read_status
        // to 1.
        Map<String, Object> notice = server.store.find("messages", "message_id", 4002);
        notice.put("read_status", 0);
        MyMessageActivity groups = launch(MyMessageActivity.class);
        ListView list = groups.findViewById(R.id.listView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        // Each row is made fresh from the adapter, and the one whose key reads as system messages
        // is clicked, with its position also used as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("系统消息".equals(((TextView) row.findViewById(R.id.key)).getText().toString())) {
                list.performItemClick(row, i, i);
            }
        }
        ReadTrueFalseActivity group = next(groups, ReadTrueFalseActivity.class);
        ListView messages = group.findViewById(R.id.listView);
        assertTrue(waitFor(() -> messages.getAdapter().getCount() == 1, 5000));
        View first = messages.getAdapter().getView(0, null, messages);
        assertEquals("系统公告", ((TextView) first.findViewById(R.id.tv_message_title)).getText().toString());
        // The stored flag may come back as the number 1.0, so ".0" is stripped before comparing.
        assertEquals("read on opening the group", "1", String.valueOf(notice.get("read_status")).replace(".0", ""));

        MyMessageActivityV54 all = launch(MyMessageActivityV54.class);
        all.findViewById(R.id.ll_ms_search).performClick();
        MyMessageSearchActivity search = next(all, MyMessageSearchActivity.class);
        ((EditText) search.findViewById(R.id.ed_ms_search)).setText("提现");
        // Gives text-change handling scheduled on the main looper one second of clock time to
        // fire.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() >= 1, 5000));
        View row = row(found, 0);
        assertEquals("提现到账通知", ((TextView) row.findViewById(R.id.tv_ms_title)).getText().toString());
        row.performClick();
        MessageDetailsActivity details = next(search, MessageDetailsActivity.class);
        assertEquals("资金消息", ((TextView) details.findViewById(R.id.title)).getText().toString());
        WebView page = details.findViewById(R.id.webView);
        // The web view must have been asked to load the message page for the found message's id.
        assertEquals("http://127.0.0.1/h5/message?id=4001", shadowOf(page).getLastLoadedUrl());
    }

    private static void pick(android.widget.GridView grid, int position) {
        // The click goes through a freshly made item view at that position, with the position also
        // used as the id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Fills AddSubscriptionActivity (opened for a new or an edited subscription) and saves it. */
    private static AddSubscriptionActivity fill(Intent opened, int category, int tag, String max) {
        // The screen is built from whatever intent the list started, so the same helper serves
        // both adding and editing.
        AddSubscriptionActivity add = Robolectric.buildActivity(AddSubscriptionActivity.class, opened).setup().get();
        android.widget.GridView categories = add.findViewById(R.id.gridView_1);
        assertTrue(waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2, 5000));
        for (android.widget.GridView grid : new android.widget.GridView[]{categories, add.findViewById(R.id.gridView_2)}) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                grid.getAdapter().getView(i, null, grid); // the grid draws its chips, marking the picked ones
            }
        }
        // A negative category skips both picks, so an edit keeps its stored category and tag and
        // only changes the fee range.
        if (category >= 0) {
            pick(categories, category);
            pick(add.findViewById(R.id.gridView_2), tag);
        }
        ((EditText) add.findViewById(R.id.money_small)).setText("1");
        ((EditText) add.findViewById(R.id.money_large)).setText(max);
        // The screen finishing after save is taken as the sign that the server accepted the
        // subscription.
        add.findViewById(R.id.add).performClick();
        assertTrue(waitFor(add::isFinishing, 5000));
        return add;
    }

    /** Taps a button of a subscription row (found by its fee range) and returns the intent it starts, if any. */
    private static void tap(SubscriptionActivity screen, String fees, int button) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Walks the rows by adapter position and clicks the button in the first row whose fee text
        // matches. If no row matches, it throws AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (fees.equals(((TextView) row.findViewById(R.id.user_fee)).getText().toString())) {
                row.findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError("no subscription " + fees);
    }

    @Test
    public void subscriptionsAddedEditedDeletedAndShown() {
        Map<String, Object> user = signIn();
        // mine queries the store on every get, so sizes reflect deletes. Ids are compared as
        // strings because the store may hold them as numbers.
        java.util.function.Supplier<java.util.List<Map<String, Object>>> mine = () -> server.store.where("subscriptions",
                s -> String.valueOf(user.get("id")).equals(String.valueOf(s.get("user_id"))));
        SubscriptionActivity screen = launch(SubscriptionActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals("下载注册", ((TextView) row(list, 0).findViewById(R.id.task_cids)).getText().toString());

        // Two additions are made: category 0 with tag 1 and max fee 20, then category 1 with tag 0
        // and max 30. The ternary picks 20 when the category is 0 and 30 otherwise.
        for (int[] pickIt : new int[][]{{0, 1}, {1, 0}}) {
            screen.findViewById(R.id.add).performClick();
            assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000));
            Intent opened = shadowOf(screen).getNextStartedActivity();
            AddSubscriptionActivity add = fill(opened, pickIt[0], pickIt[1], pickIt[0] == 0 ? "20" : "30");
            // Hands the add screen's result code back to the list as the system would when that
            // screen finishes, so the list's result handling runs.
            shadowOf(screen).receiveResult(opened, shadowOf(add).getResultCode(), null);
        }
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, 5000));
        // the newest row took the place where the seeded one showed 1-3天; it gave no pay days and shows none
        View top = list.getChildAt(0);
        assertEquals("1-30元", ((TextView) top.findViewById(R.id.user_fee)).getText().toString());
        assertFalse(top.findViewById(R.id.pay_day_tips).isShown());
        // Index 2 is the second added subscription: grid position 1 is stored as category "2", and
        // tag position 0 as tag "1".
        Map<String, Object> second = mine.get().get(2);
        assertEquals("2", second.get("task_cids"));
        assertEquals("1", second.get("task_tag_ids"));

        tap(screen, "1-30元", R.id.tv_edit);
        assertTrue(waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000));
        Intent editing = shadowOf(screen).getNextStartedActivity();
        // Passing -1 makes no picks, and 50 becomes the new maximum fee.
        AddSubscriptionActivity edit = fill(editing, -1, -1, "50");
        assertEquals("the edit keeps the picked category", "2", second.get("task_cids"));
        assertEquals("50", second.get("max_user_fee"));
        shadowOf(screen).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        // Each list load calls tasksubscriptionindex: one on opening, two after the additions and
        // one after the edit make 4.
        assertTrue(waitFor(() -> count("api/tasksubscriptionindex") == 4 && list.getAdapter().getItemCount() == 3, 5000));

        tap(screen, "1-20元", R.id.delete);
        // Deleting asks for confirmation in a popup, which is confirmed here.
        confirmLatestPopup();
        assertTrue(waitFor(() -> mine.get().size() == 2, 5000));
        // The delete's reload makes it the fifth index call, leaving two rows.
        assertTrue(waitFor(() -> count("api/tasksubscriptionindex") == 5 && list.getAdapter().getItemCount() == 2, 5000));

        // The 0.5-10 row is the seeded subscription, and its content button opens its details.
        tap(screen, "0.5-10元", R.id.btn_upcontent);
        SubscriptionDetailsActivity details = next(screen, SubscriptionDetailsActivity.class);
        TextView hint = details.findViewById(R.id.hint);
        assertTrue(waitFor(() -> "当前订阅：我的订阅".equals(hint.getText().toString()), 5000));
        // its day lists every open task it matches (four seeded ones)
        RecyclerView days = details.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> days.getChildCount() == 1, 5000));
        ListView tasks = days.getChildAt(0).findViewById(R.id.listView);
        assertEquals(4, tasks.getAdapter().getCount());
        // Both the adapter count and the laid-out children must be 4, so all matching tasks show
        // without scrolling.
        assertEquals(4, tasks.getChildCount());
    }

    private static void confirmLatestPopup() {
        // Clicks the confirm view inside the latest popup's content.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.confirm).performClick();
    }

    /** The phones of a board's rows, top first. */
    private static List<String> phones(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        // Rows are read by adapter position in order, so the returned list starts with the top
        // row.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rows, i).findViewById(R.id.tv_phone)).getText().toString());
        }
        return out;
    }

    /** Picks a month of this year in the past records' month picker (its wheels: year, month). */
    private static void pickMonth(PastRecordsActivity past, int month) {
        // The date selector opens a dialog, and its decor view is searched depth-first for
        // NumberPickers, the second being the month wheel.
        past.findViewById(R.id.ll_date_selector).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker, wheels);
        NumberPicker months = wheels.get(1);
        int from = months.getValue();
        months.setValue(month);
        // setValue does not notify the change listener, so the test calls it with the old and new
        // value, as turning the wheel would.
        shadowOf(months).getOnValueChangeListener().onValueChange(months, from, month);
        ArrayList<View> done = new ArrayList<>();
        // Finds the done button by its label and clicks the first match.
        picker.findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
    }

    private static void wheels(View v, List<NumberPicker> out) {
        // Walks the tree depth-first, so pickers are collected in child order.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void leaderboardTabsAndPastRecords() {
        signIn();
        // the personal centre opens the boards on the order tab: most tasks first
        AwardLeaderboardActivity boards = launch(AwardLeaderboardActivity.class);
        TextView orders = boards.findViewById(R.id.tv_order_num);
        // Waits for the order count to read 12, which goes with a first place.
        assertTrue(waitFor(() -> orders != null && "12".equals(orders.getText().toString()), 5000));
        TextView place = boards.findViewById(R.id.lean);
        assertEquals("第1名", place.getText().toString());
        // turned 45° about its middle, the words stay inside a small square
        assertTrue(place.isShown() && place.getWidth() == place.getHeight() && place.getWidth() < orders.getWidth() / 4
                && place.getLineCount() == 1);
        boards.findViewById(R.id.iv_past_records).performClick();
        PastRecordsActivity ordersBefore = next(boards, PastRecordsActivity.class);
        assertEquals("历史榜单-接单能手", ((TextView) ordersBefore.findViewById(R.id.title)).getText().toString());
        // it opens on the month before the running one (2026-11), where my 9 tasks beat 5
        TextView pastOrders = ordersBefore.findViewById(R.id.tv_order_num);
        // Past records open on the month before the current one, where the user's count is 9.
        assertTrue(waitFor(() -> "9".equals(pastOrders.getText().toString()), 5000));
        RecyclerView pastRows = ordersBefore.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList("138****0002", "139****0099"), phones(pastRows));
        // October holds one row, none of mine
        pickMonth(ordersBefore, 10);
        assertTrue(waitFor(() -> "0".equals(pastOrders.getText().toString()), 5000));
        assertEquals("2026-10", ((TextView) ordersBefore.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(Collections.singletonList("139****0099"), phones(pastRows));

        // the money tab ranks by money: 45.00 above my 30.00
        boards.findViewById(R.id.radioButton_1).performClick();
        // The money tab's fragment has a view only once its tab has opened; the wait ends when
        // that view shows second place.
        assertTrue(waitFor(() -> boards.moneyFragment.getView() != null
                && "第2名".equals(((TextView) boards.moneyFragment.getView().findViewById(R.id.lean)).getText().toString()), 5000));
        View money = boards.moneyFragment.getView();
        assertEquals("30.00", ((TextView) money.findViewById(R.id.tv_order_num)).getText().toString());
        // Ranked by money, the other user's 45.00 comes before the user's 30.00.
        assertEquals(Arrays.asList("139****0099", "138****0002"), phones(money.findViewById(R.id.mRv)));

        // On the third tab the top phone text fills once its data arrives, and then its past
        // records open.
        boards.findViewById(R.id.radioButton_2).performClick();
        assertTrue(waitFor(() -> {
            TextView first = boards.findViewById(R.id.tv_first_phone);
            return first != null && first.getText().length() > 0;
        }, 5000));
        boards.findViewById(R.id.tv_past_records).performClick();
        PastRecordsAskActivity invites = next(boards, PastRecordsAskActivity.class);
        TextView invited = invites.findViewById(R.id.tv_ranking);
        assertTrue(waitFor(() -> "第1名".equals(invited.getText().toString()), 5000));
    }

    /** From a home link to the boards: the month's rows stand one under another on the screen, most tasks first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void leaderboardRowsStandOneUnderAnother() {
        signIn();
        // The home link opens GuidanceActivity, which must forward to the boards.
        GuidanceActivity link = Robolectric.buildActivity(GuidanceActivity.class, tapHomeLink("排行榜", "xm://xianmai?position=rewardRanking&id=0")).setup().get();
        AwardLeaderboardActivity boards = next(link, AwardLeaderboardActivity.class);
        RecyclerView rows = boards.orderFragment.getView().findViewById(R.id.mRv);
        assertTrue(waitFor(() -> rows.getChildCount() == 2, 5000));
        // a swipe up to the end of the page
        NestedScrollView page = (NestedScrollView) ((View) rows.getParent()).getParent();
        page.scrollBy(0, page.getChildAt(0).getHeight());
        idle();

        List<Map<String, Object>> month = server.store.where("task_ranks", r -> "2026-12".equals(r.get("month")));
        // Comparing b before a sorts the month's rows by task_num, largest first, which is the
        // order the board must show.
        month.sort((a, b) -> ((Number) b.get("task_num")).intValue() - ((Number) a.get("task_num")).intValue());
        int[] top = new int[2];
        int[] second = new int[2];
        rows.getChildAt(0).getLocationOnScreen(top);
        rows.getChildAt(1).getLocationOnScreen(second);
        int height = rows.getChildAt(0).getHeight();
        assertEquals(month.get(0).get("mobile"), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(month.get(1).get("mobile"), ((TextView) rows.getChildAt(1).findViewById(R.id.tv_phone)).getText().toString());
        // The second row's top must equal the first's top plus its height, within 2 px, so the
        // rows neither overlap nor leave gaps.
        assertTrue(height > 0 && Math.abs(second[1] - top[1] - height) <= 2);
        // Both rows must lie inside the window's height.
        assertTrue(top[1] >= 0 && second[1] + rows.getChildAt(1).getHeight() <= boards.getWindow().getDecorView().getHeight());
    }

    /** A user outside the month's rows reads 未上榜 for the place on the order and money tabs, as on the invitation tab. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aUserOutsideTheRowsIsNotRanked() {
        // A user with no leaderboard rows, so every tab should read as not ranked.
        Map<String, Object> row = new HashMap<>();
        row.put("mobile", "13900000071");
        server.store.insert("users", row);
        signInAs("13900000071");
        AwardLeaderboardActivity boards = launch(AwardLeaderboardActivity.class);
        assertTrue(waitFor(() -> find(boards.orderFragment.getView(), "未上榜") != null, 5000));
        // Clicks the clickable view holding the money tab's label.
        clickable(find(boards.getWindow().getDecorView(), "赚钱")).performClick();
        assertTrue(waitFor(() -> boards.moneyFragment.getView() != null && find(boards.moneyFragment.getView(), "未上榜") != null, 5000));
    }

    /** Each board ranks by its figure as a number (9.50 below 30.00), prizes going by place; a month with no rows lists none. */
    @Test
    public void boardsRankByTheirFigureAndAnEmptyMonthListsNone() {
        signIn();
        // The added row has 15 tasks, its own prize "5" and a fee of 9.50: most tasks but the
        // least money.
        Map<String, Object> third = new HashMap<>();
        third.put("month", "2026-12");
        third.put("user_id", "9998");
        third.put("mobile", "137****0098");
        third.put("task_num", 15);
        third.put("prize", "5");
        third.put("user_fee", "9.50");
        server.store.table("task_ranks").add(third);
        try {
            AwardLeaderboardActivity boards = launch(AwardLeaderboardActivity.class);
            RecyclerView byTasks = boards.orderFragment.getView().findViewById(R.id.mRv);
            assertTrue(waitFor(() -> byTasks.getAdapter().getItemCount() == 3, 5000));
            assertEquals(Arrays.asList("137****0098", "138****0002", "139****0099"), phones(byTasks));
            // Although the row's own prize is "5", at place one it shows 50, and the third place
            // shows 5, so prizes follow the place.
            assertEquals("50", ((TextView) row(byTasks, 0).findViewById(R.id.tv_money)).getText().toString());
            assertEquals("5", ((TextView) row(byTasks, 2).findViewById(R.id.tv_money)).getText().toString());
            // With the added 15 the user's 12 falls to second place.
            assertEquals("第2名", ((TextView) boards.orderFragment.getView().findViewById(R.id.lean)).getText().toString());

            boards.findViewById(R.id.radioButton_1).performClick();
            assertTrue(waitFor(() -> boards.moneyFragment.getView() != null, 5000));
            RecyclerView byMoney = boards.moneyFragment.getView().findViewById(R.id.mRv);
            assertTrue(waitFor(() -> byMoney.getAdapter().getItemCount() == 3, 5000));
            // 9.50 comes last because figures are compared as numbers; compared as text, "9.50"
            // would rank above "45.00" and "30.00".
            assertEquals(Arrays.asList("139****0099", "138****0002", "137****0098"), phones(byMoney));

            boards.moneyFragment.getView().findViewById(R.id.iv_past_records).performClick();
            PastRecordsActivity past = next(boards, PastRecordsActivity.class);
            RecyclerView pastRows = past.findViewById(R.id.mRecyclerView);
            assertTrue(waitFor(() -> pastRows.getAdapter().getItemCount() == 2, 5000));
            // Month 9 has no rows: the empty view shows, the list is gone and the sum reads 0.00.
            pickMonth(past, 9);
            assertTrue(waitFor(() -> past.findViewById(R.id.ll_empty).isShown(), 5000));
            assertEquals(View.GONE, pastRows.getVisibility());
            assertEquals("0.00", ((TextView) past.findViewById(R.id.tv_money_sum)).getText().toString());
        } finally {
            // Removing the added row keeps the seeded ranks intact for other tests.
            server.store.table("task_ranks").remove(third);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void posterSwitchedAndShared() {
        signIn();
        // the personal centre's invite entry opens the poster screen
        RecommendPosterActivityV495 posters = launch(RecommendPosterActivityV495.class);
        TextView code = posters.findViewById(R.id.tv_ask_code);
        assertTrue(waitFor(() -> "X2002".equals(code.getText().toString()), 5000));
        RecyclerView gallery = posters.findViewById(R.id.recyclerView);
        int stored = server.store.table("posters").size();
        // Every stored poster must be in the gallery, with at least one laid out.
        assertTrue(waitFor(() -> gallery.getAdapter().getItemCount() == stored && gallery.getChildCount() > 0, 5000));
        // the seeded poster's picture comes from the stand-in and fills its card, which is what is shared and saved
        assertTrue(waitFor(() -> server.calls.contains("static/poster/8001.png"), 5000));
        View card = posters.getCurrentItemView();
        // The picture fills the card except for the QR code's height.
        assertEquals(card.getHeight() - card.findViewById(R.id.iv_qr_code).getHeight(), card.findViewById(R.id.imageView).getHeight());

        // a swipe to the next poster, then share it
        gallery.scrollBy(gallery.getWidth(), 0);
        idle();
        // After one gallery width of scrolling, the current item must no longer be the first
        // child.
        assertTrue(posters.getCurrentItemView() != null && posters.getCurrentItemView() != gallery.getChildAt(0));
        posters.findViewById(R.id.tv_share_placard).performClick();
        idle();
        // The share panel is found as a fragment by its tag.
        assertTrue("the share panel opens", posters.getSupportFragmentManager().findFragmentByTag("ShareFragment") != null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage
        posters.findViewById(R.id.tv_save_placard).performClick();
        // Saving writes exactly one row through the content resolver.
        assertEquals(1, shadowOf(posters.getContentResolver()).getInsertStatements().size());
        // The save message is shown in a popup window, read from its content view.
        TextView toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.content);
        assertEquals("图片已保存到手机相册", toast.getText().toString().trim());
    }

    /** A swipe to the second poster makes it the current card, at full height, and shrinks the first. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void posterSwipedToIsTheFullSizeCard() {
        signIn();
        RecommendPosterActivityV495 posters = launch(RecommendPosterActivityV495.class);
        RecyclerView gallery = posters.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> gallery.getAdapter().getItemCount() == 2 && gallery.getChildCount() == 2, 5000));
        // Scrolling by one gallery width brings the second poster to the centre.
        gallery.scrollBy(gallery.getWidth(), 0);
        idle();
        assertEquals(1f, gallery.getLayoutManager().findViewByPosition(1).getScaleY(), 0.001f);
        // The current card keeps scale 1 while the other shrinks to 0.9.
        assertEquals(0.9f, gallery.getLayoutManager().findViewByPosition(0).getScaleY(), 0.001f);
    }

    /** The distribution income list pages on: a pull up after a full first page of 20 adds the 5 rows after it. */
    @Test
    public void distributionIncomeLoadsItsNextPage() {
        signIn();
        List<Map<String, Object>> added = new ArrayList<>();
        // With these 23 rows the user has 25 in all, so a first page of 20 leaves 5 for the next.
        for (int i = 0; i < 23; i++) {
            Map<String, Object> income = new HashMap<>();
            income.put("user_id", "2002");
            income.put("title", "任务" + i);
            income.put("reward", "1.00");
            income.put("from", "138****0013");
            income.put("time", "2026-12-04 10:00");
            income.put("status", "1");
            added.add(income);
        }
        server.store.table("incomes").addAll(added);
        try {
            DistributionOfIncomeActivitity screen = launch(DistributionOfIncomeActivitity.class);
            RecyclerView rows = screen.findViewById(R.id.mFamiliarRv);
            assertTrue(waitFor(() -> rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 20, 5000));
            SmartRefreshLayout pull = screen.findViewById(R.id.refresh_view);
            // autoLoadMore is polled until it reports that it started a load.
            assertTrue(waitFor(pull::autoLoadMore, 5000));
            assertTrue(waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 25, 5000));
            // the oldest row, the seeded 下载任务, comes last
            assertEquals("下载任务", ((TextView) row(rows, 24).findViewById(R.id.tv_task_name)).getText().toString());
        } finally {
            // Removing the added rows keeps the seeded incomes for other tests.
            server.store.table("incomes").removeAll(added);
        }
    }
}
