/*
 * Robolectric tests that drive a publisher's screens from the app's start and check the stub
 * server's store after each action. publishList logs in as the seeded user 40002 and walks 我的 →
 * task manager → 任务发布列表. It returns once the list has loaded. The tests then tap row actions or
 * fill the three-page publish form. They poll the store through task until the server's change
 * shows. The action and visiblyShows helpers locate buttons by id and check them by their visible
 * text.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.fragment.task.issuetask.BasicInformationFragment;
import com.sysaro.xianmai.fragment.task.issuetask.IssueTaskStepFragment;
import com.sysaro.xianmai.fragment.task.issuetask.SubmisRequiFragment;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** A publisher's task rows and the step rows of the publish form show their words, reached from the app's start. */
public class RowActionsTest extends TaskTestBase {

    /** 我的 → 发布任务 → 任务发布列表, as the publisher. */
    private TaskIssueListActivity publishList() {
        // The token comes from the store's own login, so the app's later requests are made as this
        // publisher.
        Map<String, Object> publisher = server.store.find("users", "id", "40002");
        Account.setId("40002");
        Account.setToken(server.store.login(publisher));
        // as the login screen does with the login answer
        Account.setIs_task_publisher(String.valueOf(publisher.get("is_task_publisher")).replace(".0", ""));
        MainActivity.jumpHome = false;
        MainActivity main = launch(MainActivity.class);
        // Waits up to 10 s for the 我的 tab, which appears only once the main screen has set itself
        // up.
        assertTrue(await(() -> main.findViewById(R.id.radioButton_4).getVisibility() == View.VISIBLE, 10000));
        main.findViewById(R.id.radioButton_4).performClick();
        assertTrue(await(() -> main.findViewById(R.id.ll_go_task_manager) != null, 8000));
        main.findViewById(R.id.ll_go_task_manager).performClick();
        TaskManageActivity manage = launch(TaskManageActivity.class, shadowOf(main).getNextStartedActivity());
        ListView entries = manage.findViewById(R.id.listView);
        // Rows are built fresh with a null convertView only to read their key. Every entry whose
        // key matches is clicked, with position and id both set to i.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View entry = entries.getAdapter().getView(i, null, entries);
            if ("任务发布列表".equals(((TextView) entry.findViewById(R.id.key)).getText().toString())) {
                entries.performItemClick(entry, i, i);
            }
        }
        // The intent the item click started is launched by hand, since Robolectric does not start
        // it.
        TaskIssueListActivity list = launch(TaskIssueListActivity.class, shadowOf(manage).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.listView);
        // The list fills asynchronously from the server, so this waits for at least ten adapter
        // rows before any row is inspected.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 10, 8000));
        return list;
    }

    /** The first row showing this action, with its task's title. */
    private static View action(ListView rows, int id, String[] title) {
        // Rows are scanned in adapter order, and the first one whose button with this id is
        // VISIBLE wins. That row's title is written to title[0] as an out-value. The method
        // returns null when no row offers the action.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            View button = row.findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                title[0] = ((TextView) row.findViewById(R.id.title)).getText().toString();
                return button;
            }
        }
        return null;
    }

    /**
     * This is a depth-first search for a TextView whose text equals text. A match counts only if
     * it is itself VISIBLE; a hidden match makes that branch false, but its siblings are still
     * searched. The visibility of ancestors is not checked.
     */
    private static boolean visiblyShows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.getVisibility() == View.VISIBLE;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (visiblyShows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> task(String title) {
        // Reads under the store's monitor so the task list is not read mid-change by code that
        // locks the same object. It returns the first task with this exact title, or null, which
        // lets await wait for a deletion.
        synchronized (server.store) {
            List<Map<String, Object>> found = server.store.where("tasks", t -> title.equals(t.get("title")));
            return found.isEmpty() ? null : found.get(0);
        }
    }

    @Test
    public void runningTaskIsTakenDownAndDraftDeletedFromTheirRows() {
        TaskIssueListActivity list = publishList();
        ListView rows = list.findViewById(R.id.listView);

        // 进行中 → 下架, confirmed: the stand-in's task is 已下架
        String[] running = new String[1];
        View shelves = action(rows, R.id.shelves, running);
        assertTrue(visiblyShows(shelves, "下架"));
        assertTrue(visiblyShows(action(rows, R.id.details, new String[1]), "详情"));
        shelves.performClick();
        // The popup's confirm button has the id cancel, so the text check makes sure the tap lands
        // on 确定.
        View sure = latestPopup().getContentView().findViewById(R.id.cancel);
        assertTrue(visiblyShows(sure, "确定"));
        sure.performClick();
        // Polls for up to 5 s, because the server answers the take-down asynchronously.
        assertTrue(await(() -> "2".equals(String.valueOf(task(running[0]).get("state"))), 5000));

        // 待提交 → 删除, confirmed: the task is gone
        String[] draft = new String[1];
        View delete = action(rows, R.id.delete, draft);
        assertTrue(visiblyShows(delete, "删除"));
        assertTrue(visiblyShows(action(rows, R.id.editor, new String[1]), "编辑"));
        assertTrue(visiblyShows(action(rows, R.id.submitaudit, new String[1]), "提交审核"));
        // Proving the draft exists first means the later null comes from the deletion, not from a
        // title that never matched.
        assertNotNull(task(draft[0]));
        delete.performClick();
        latestPopup().getContentView().findViewById(R.id.cancel).performClick();
        assertTrue(await(() -> task(draft[0]) == null, 5000));
    }

    @Test
    public void addedStepIsPublishedWithTheTask() {
        TaskIssueListActivity list = publishList();
        list.findViewById(R.id.tool).performClick();
        // The toolbar button opens a popup menu whose 添加任务 entry starts the publish form.
        latestPopup().getContentView().findViewById(R.id.tv_add_task).performClick();
        IssueTaskActivity form = launch(IssueTaskActivity.class, shadowOf(list).getNextStartedActivity());

        View basic = fragment(form, BasicInformationFragment.class).getView();
        ((EditText) basic.findViewById(R.id.taskTitle)).setText("关注公众号领红包");
        ((EditText) basic.findViewById(R.id.editText_money)).setText("1.5");
        ((EditText) basic.findViewById(R.id.times)).setText("20");
        basic.findViewById(R.id.submit).performClick();
        // Lets the looper run so the form can move on to its steps page.
        idle();

        // 任务步骤: one step, no 删除 on it; 添加步骤 adds a second and both offer 删除
        ListView steps = fragment(form, IssueTaskStepFragment.class).getView().findViewById(R.id.listView);
        // Row 1 is the single step, and the last row carries the 添加步骤 and 提交 buttons.
        int before = steps.getAdapter().getCount();
        // With only one step, its 删除 is GONE so the last step cannot be removed.
        assertEquals(View.GONE, steps.getAdapter().getView(1, null, steps).findViewById(R.id.delete).getVisibility());
        View add = steps.getAdapter().getView(before - 1, null, steps).findViewById(R.id.add);
        assertTrue(visiblyShows(add, "添加步骤"));
        add.performClick();
        idle();
        // One tap adds exactly one row, for example 3 rows becoming 4.
        assertEquals(before + 1, steps.getAdapter().getCount());
        assertTrue(visiblyShows(steps.getAdapter().getView(2, null, steps).findViewById(R.id.delete), "删除"));
        // 提交 in the last row moves on to the requirements page.
        steps.getAdapter().getView(steps.getAdapter().getCount() - 1, null, steps).findViewById(R.id.submit).performClick();
        idle();

        fragment(form, SubmisRequiFragment.class).getView().findViewById(R.id.submit).performClick();
        assertTrue(await(() -> task("关注公众号领红包") != null, 5000));
        // The published task keeps both the original step and the added one.
        assertEquals(2, ((List<?>) task("关注公众号领红包").get("steps")).size());
    }

    /** On a phone, the 基本信息 form names its title, price and count fields and scrolls down to its 提交, which leads on to publishing. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void formScrollsToItsSubmitOnAPhone() {
        IssueTaskActivity form = openForm(publishList());
        View basic = fragment(form, BasicInformationFragment.class).getView();
        assertEquals("任务标题", ((EditText) basic.findViewById(R.id.taskTitle)).getHint().toString());
        assertEquals("任务价格", ((EditText) basic.findViewById(R.id.editText_money)).getHint().toString());
        assertEquals("任务数量", ((EditText) basic.findViewById(R.id.times)).getHint().toString());
        ((EditText) basic.findViewById(R.id.taskTitle)).setText("手机上发布的任务");
        ((EditText) basic.findViewById(R.id.editText_money)).setText("2");
        ((EditText) basic.findViewById(R.id.times)).setText("30");

        // scrolled to the end, 提交 shows whole inside the form
        ((ScrollView) basic.findViewById(R.id.scrollview)).fullScroll(View.FOCUS_DOWN);
        idle();
        View submit = find(basic, "提交");
        Rect shown = new Rect();
        // getGlobalVisibleRect is true if any part of the view shows. Matching the view's full
        // height means 提交 is not cut off at the top or bottom.
        assertTrue(submit.getGlobalVisibleRect(shown));
        assertEquals(submit.getHeight(), shown.height());
        clickable(submit).performClick();
        idle();
        clickable(find(fragment(form, IssueTaskStepFragment.class).getView(), "提交")).performClick();
        idle();
        clickable(find(fragment(form, SubmisRequiFragment.class).getView(), "提交")).performClick();

        assertTrue(await(() -> task("手机上发布的任务") != null, 5000));
        // The bounty comes back as the typed string "2", while times comes back as the number
        // 30.0.
        assertEquals("2", task("手机上发布的任务").get("bounty"));
        assertEquals(30.0, task("手机上发布的任务").get("times"));
    }
}
