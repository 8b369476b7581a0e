/*
 * Robolectric tests of the paths that lead off task lists: a tap on a hall task, the membership
 * prompt, the zone list, the 新手试玩 list, the new-member list and the publisher's income screen.
 * Tests run as the base user unless signInAs switches the account to another seeded user. Titles
 * here are read from the bound row views through row, unlike TaskHallTest, which reads adapter
 * data. Started screens are checked through Robolectric's record of started intents, and some are
 * then launched from those intents to go on.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.essential.MyApplication;
import com.sysaro.xianmai.personalcenter.DistributionOfIncomeActivitity;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A tap on a hall task, the membership prompt, the zone, 新手 and new-member lists, the publisher's income header. */
public class TaskJobsMoreTest extends TaskTestBase {

    /**
     * Reads the title text of the view row returns for index i.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Sets only the id and a fresh login token for the given store user; the mobile number and the
     * 做单宝典 flag set by signIn stay as they were.
     */
    private void signInAs(String id) {
        Account.setId(id);
        Account.setToken(server.store.login(server.store.find("users", "id", id)));
    }

    /** The hall as the task link opens it, after its first load; the row of 游戏试玩任务7 (member-only). */
    private View hallRowOfTask7(TaskHallFragentActivity hall) {
        assertTrue(await(() -> {
            RecyclerView list = hall.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10;
        }, 8000));
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        assertEquals("游戏试玩任务7", title(list, 6));
        return row(list, 6);
    }

    @Test
    public void firstTapOpensTheTaskAndANonMemberGetsTheMembershipPrompt() {
        // a member, on the hall's first load only
        MyApplication.isGoSelfTaskDetSail = false;
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=task&id=1"));
        hallRowOfTask7(hall).performClick();
        // getNextStartedActivity returns the next recorded start and removes it from the record,
        // so each start is read only once.
        Intent detail = shadowOf(hall).getNextStartedActivity();
        assertEquals(TaskDetailActivityV44.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the task id as the string extra id.
        assertEquals("7", detail.getStringExtra("id"));

        // a user without membership: the prompt, and 去开通 leads to the membership screen
        signInAs("40003");
        TaskHallFragentActivity other = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=task&id=1"));
        hallRowOfTask7(other).performClick();
        // Null means no screen was started for the non-member; the popup is shown instead.
        assertNull(shadowOf(other).getNextStartedActivity());
        PopupWindow prompt = latestPopup();
        assertTrue(prompt.isShowing());
        assertEquals("开通会员后即可领取该任务", ((TextView) prompt.getContentView().findViewById(R.id.tv_content)).getText().toString());
        // popSubmit1 is the prompt's 去开通 button; it starts TheMemberActivity and closes the
        // prompt, as the next two checks require.
        prompt.getContentView().findViewById(R.id.popSubmit1).performClick();
        assertEquals(TheMemberActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!prompt.isShowing());
    }

    @Test
    public void zoneAndTryPlayListsShowAllTheirTasks() {
        // 专区任务 link: zone 2 holds tasks 7 to 24, 10 a page
        ZoomTaskActivity zone = launch(ZoomTaskActivity.class, new Intent().putExtra("zone_id", "2"));
        RecyclerView tasks = zone.findViewById(R.id.recyclerView);
        assertTrue(await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() >= 10, 8000));
        assertEquals("游戏试玩任务7", title(tasks, 0));
        // The no-data view must stay hidden while the list has tasks.
        assertFalse(zone.findViewById(R.id.rl_no_data).isShown());
        ((SmartRefreshLayout) zone.findViewById(R.id.refreshTwoList_view)).autoLoadMore();
        // Tasks 7 to 24 make 18, so after the second page index 17 holds task 24.
        assertTrue(await(() -> tasks.getAdapter().getItemCount() >= 18, 8000));
        assertEquals("商品收藏任务24", title(tasks, 17));

        // 新手试玩: the six open tasks of zone 1
        GreenHandAcitivity tryPlay = launch(GreenHandAcitivity.class, new Intent());
        RecyclerView list = tryPlay.findViewById(R.id.recyclerView);
        // Zone 1 has six open tasks: index 0 is task 1 and index 5 is task 6.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6, 8000));
        assertEquals("应用下载体验任务1", title(list, 0));
        assertEquals("新闻阅读任务6", title(list, 5));
    }

    /** With eleven open tasks in zone 1, 新手试玩's second page adds to the first. */
    @Test
    public void tryPlayNextPageKeepsTheFirst() {
        // Copies of tasks 1 to 5, given new titles, keep their other fields, which brings zone 1
        // to 6 + 5 = 11 tasks; insert returns the stored rows, and they are kept so they can be
        // removed afterwards.
        List<Map<String, Object>> added = new ArrayList<>();
        synchronized (server.store) {
            for (int i = 1; i <= 5; i++) {
                Map<String, Object> copy = new LinkedHashMap<>(server.store.find("tasks", "id", String.valueOf(i)));
                copy.put("title", "新手试玩任务" + i);
                added.add(server.store.insert("tasks", copy));
            }
        }
        try {
            GreenHandAcitivity tryPlay = launch(GreenHandAcitivity.class, new Intent());
            RecyclerView list = tryPlay.findViewById(R.id.recyclerView);
            // The first page stops at 10, so index 10 can only come from the second page.
            assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10, 8000));
            ((SmartRefreshLayout) tryPlay.findViewById(R.id.refreshTwoList_view)).autoLoadMore();
            assertTrue(await(() -> list.getAdapter().getItemCount() >= 11, 8000));
            assertEquals("应用下载体验任务1", title(list, 0));
            // Index 10 is the fifth copy, the only task on page two, while index 0 shows the first
            // page was kept.
            assertEquals("新手试玩任务5", title(list, 10));
        } finally {
            // The store is shared through the static server, so the copies are removed even when
            // an assertion fails, which keeps other tests' counts unchanged.
            synchronized (server.store) {
                server.store.table("tasks").removeAll(added);
            }
        }
    }

    @Test
    public void newMemberListShowsItsTasksWithoutTheNoDataWord() {
        NewMemberTaskActivity screen = launch(NewMemberTaskActivity.class);
        RecyclerView tasks = screen.findViewById(R.id.recyclerView);
        assertTrue(await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() >= 1, 8000));
        // With at least one task loaded, the no-data view must stay hidden.
        assertFalse(screen.findViewById(R.id.rl_no_data).isShown());
    }

    @Test
    public void incomeHeaderShowsThePublishersFigures() {
        // 40002 is the seeded publisher, the account whose figures the income screen shows.
        signInAs("40002");
        // 个人中心 → 任务管理 (a publisher) → 分发收入
        TaskManageActivity manage = launch(TaskManageActivity.class, new Intent().putExtra("issue", true));
        ListView rows = manage.findViewById(R.id.listView);
        // The last row of the management list is 分发收入; getView builds that row on its own so its
        // label can be checked and the row clicked.
        int at = rows.getAdapter().getCount() - 1;
        View income = rows.getAdapter().getView(at, null, rows);
        assertEquals("分发收入", ((TextView) income.findViewById(R.id.key)).getText().toString());
        // The position is passed as the item id as well; the click records a start that the next
        // line launches.
        rows.performItemClick(income, at, at);
        DistributionOfIncomeActivitity screen = launch(DistributionOfIncomeActivitity.class, shadowOf(manage).getNextStartedActivity());

        TextView estimate = screen.findViewById(R.id.estimate_income);
        // Only the first figure is awaited, since all the figures come from the same load; the
        // other three are read right after it.
        assertTrue(await(() -> "1.30".contentEquals(estimate.getText()), 5000));
        assertEquals("1.20", ((TextView) screen.findViewById(R.id.all_income)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.sender_number)).getText().toString());
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.today_income)).getText().toString());
    }
}
