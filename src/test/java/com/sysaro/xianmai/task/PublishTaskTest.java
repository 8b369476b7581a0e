/*
 * Exercises a publisher's side against the stub server: the task management list, the three-step
 * publish form with its date and company pickers, the commit for review that stops at an unpaid
 * payment, and the rich text editor. All tests but the editor one sign in as user 40002 through
 * signInAsPublisher, then drive views directly and poll the store's tasks and task_payments tables
 * for the outcome. The form is walked in order: the basic information fragment's submit, then the
 * steps fragment's last row submit, then the requirements fragment's submit, with idle between so
 * each fragment is in place before its views are read. pickDate and assertPanelsHidden cover the
 * picker panels.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.fragment.task.issuetask.BasicInformationFragment;
import com.sysaro.xianmai.fragment.task.issuetask.IssueTaskStepFragment;
import com.sysaro.xianmai.fragment.task.issuetask.SubmisRequiFragment;
import com.sysaro.xianmai.myview.DatePopwindow;
import com.sysaro.xianmai.myview.TimeQuantumPopwindow;
import com.sysaro.xianmai.myview.TypeSelectPopwindow;
import com.sysaro.xianmai.myview.TypeSelectSearchPopwindow;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** A publisher's task list and form with its pickers; submitting a draft for review needs its payment, which the payment stand-in leaves unpaid. */
public class PublishTaskTest extends TaskTestBase {

    @Test
    public void draftCommitAsksPaymentAndStaysUnpaid() {
        signInAsPublisher();

        TaskIssueListActivity list = launch(TaskIssueListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // The list must hold at least ten rows before the search for a draft starts.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 10, 8000));

        // the draft's row offers "提交审核"
        View commit = null;
        // The loop stops at the first row whose 提交审核 is visible; only that row is committed.
        for (int i = 0; commit == null && i < rows.getAdapter().getCount(); i++) {
            View button = rows.getAdapter().getView(i, null, rows).findViewById(R.id.submitaudit);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                commit = button;
            }
        }
        commit.performClick();

        // get(0) below relies on this commit's payment being the first in the table.
        assertTrue(await(() -> !server.store.table("task_payments").isEmpty(), 5000));
        Map<String, Object> payment = server.store.table("task_payments").get(0);
        // Task 25 is the draft; the amount is stored as text with two decimals.
        assertEquals("25", payment.get("task_id"));
        assertEquals("150.00", payment.get("amount"));
        assertEquals("unpaid", payment.get("status"));
        // The task keeps state "0", so a commit with an unpaid payment does not move it on.
        assertEquals("0", String.valueOf(server.store.find("tasks", "id", "25").get("state")));
    }

    @Test
    public void publishFormStoresTaskAwaitingPayment() {
        signInAsPublisher();

        // 任务管理列表 → 更多 → 发布任务
        TaskIssueListActivity list = launch(TaskIssueListActivity.class);
        IssueTaskActivity form = openForm(list);

        // 基本信息
        View basic = fragment(form, BasicInformationFragment.class).getView();
        ((EditText) basic.findViewById(R.id.taskTitle)).setText("下载注册领奖励");
        ((EditText) basic.findViewById(R.id.editText_money)).setText("2.5");
        ((EditText) basic.findViewById(R.id.times)).setText("40");
        // The basic page's submit moves the form to its steps; idle lets that switch finish before
        // the steps fragment's view is read.
        basic.findViewById(R.id.submit).performClick();
        idle();

        // 任务步骤: tap the step's explanation, the rich text editor answers
        ListView steps = fragment(form, IssueTaskStepFragment.class).getView().findViewById(R.id.listView);
        // Row 1 of the steps list holds the explanation field that is touched.
        View explain = steps.getAdapter().getView(1, null, steps).findViewById(R.id.explain);
        long now = SystemClock.uptimeMillis();
        // A raw down and up pair is dispatched rather than performClick, so a handler listening
        // for touch events on the field receives the gesture.
        explain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        explain.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // The editor is not run: its answer is fed back with result code 1, the code the editor
        // itself returns when confirmed, and the html extra that becomes the step's summary.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 1, new Intent().putExtra("html", "下载并注册"));
        // The steps page's submit sits in its last row.
        steps.getAdapter().getView(steps.getAdapter().getCount() - 1, null, steps).findViewById(R.id.submit).performClick();
        idle();

        // 提交要求 → 提交
        fragment(form, SubmisRequiFragment.class).getView().findViewById(R.id.submit).performClick();

        // Polled by title, since the new task's id is unknown until it is stored.
        assertTrue(await(() -> !server.store.where("tasks", t -> "下载注册领奖励".equals(t.get("title"))).isEmpty(), 5000));
        Map<String, Object> task = server.store.where("tasks", t -> "下载注册领奖励".equals(t.get("title"))).get(0);
        // bounty is kept as the typed text "2.5", while times comes back as the Double 40.0 rather
        // than the text "40".
        assertEquals("2.5", task.get("bounty"));
        assertEquals(40.0, task.get("times"));
        assertEquals("下载并注册", ((List<Map<String, Object>>) task.get("steps")).get(0).get("summary"));

        // 回到列表下拉刷新，新任务在最前；提交审核走到支付，支付替身答未支付
        ((SmartRefreshLayout) list.findViewById(R.id.refreshTwoList_view)).autoRefresh();
        ListView rows = list.findViewById(R.id.listView);
        // After the pull-to-refresh above, the new task is expected at row index 1; its title is
        // read through the adapter, so the row need not be on screen.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1
                && "下载注册领奖励".equals(((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.title)).getText().toString()), 5000));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.submitaudit).performClick();
        // The payment is found through the stored task's id.
        assertTrue(await(() -> server.store.find("task_payments", "task_id", task.get("id")) != null, 5000));
        // 赏金 × 数量，未支付，任务仍待提交
        Map<String, Object> payment = server.store.find("task_payments", "task_id", task.get("id"));
        // Worked amount: bounty 2.5 × times 40 = 100, stored as 100.00.
        assertEquals("100.00", payment.get("amount"));
        assertEquals("unpaid", payment.get("status"));
        // task is the map read before the commit, checked again, so state "0" must be what the
        // store holds after it.
        assertEquals("0", task.get("state"));
    }

    @Test
    public void taskIsPublishedWithItsPickedDates() {
        signInAsPublisher();

        // 任务管理列表 → 更多 → 发布任务; no picker panel shows over the list or the form
        TaskIssueListActivity list = launch(TaskIssueListActivity.class);
        // Checked over each screen's whole window; the picker panels must not show 完成 before they
        // are opened.
        assertPanelsHidden(list.getWindow().getDecorView());
        IssueTaskActivity form = openForm(list);
        assertPanelsHidden(form.getWindow().getDecorView());

        View basic = fragment(form, BasicInformationFragment.class).getView();
        // Months are given from 1 to 12; pickDate turns them into DatePicker's zero-based months.
        pickDate(form, basic.findViewById(R.id.start), "开始时间", 2027, 1, 5);
        pickDate(form, basic.findViewById(R.id.expired), "结束时间", 2027, 2, 10);
        // The row shows year-month-day without zero padding: 2027, 1, 5 gives 2027-1-5.
        assertEquals("2027-1-5", ((TextView) basic.findViewById(R.id.start)).getText().toString());
        assertEquals("2027-2-10", ((TextView) basic.findViewById(R.id.expired)).getText().toString());

        ((EditText) basic.findViewById(R.id.taskTitle)).setText("限时关注任务");
        ((EditText) basic.findViewById(R.id.editText_money)).setText("1.5");
        ((EditText) basic.findViewById(R.id.times)).setText("10");
        basic.findViewById(R.id.submit).performClick();
        idle();
        ListView steps = fragment(form, IssueTaskStepFragment.class).getView().findViewById(R.id.listView);
        // The steps are submitted as they come, with no step edited.
        steps.getAdapter().getView(steps.getAdapter().getCount() - 1, null, steps).findViewById(R.id.submit).performClick();
        idle();
        fragment(form, SubmisRequiFragment.class).getView().findViewById(R.id.submit).performClick();

        assertTrue(await(() -> server.store.find("tasks", "title", "限时关注任务") != null, 5000));
        Map<String, Object> task = server.store.find("tasks", "title", "限时关注任务");
        // The picked dates are stored in the same unpadded form the rows show.
        assertEquals("2027-1-5", task.get("start_time"));
        assertEquals("2027-2-10", task.get("end_time"));
    }

    @Test
    public void companyIsSearchedAndPickedInItsPanel() {
        signInAsPublisher();
        TaskIssueListActivity list = launch(TaskIssueListActivity.class);
        IssueTaskActivity form = openForm(list);
        View basic = fragment(form, BasicInformationFragment.class).getView();

        // 公司名称 opens the search panel: its box, 搜索 and 完成 inside the shown panel
        // (it does nothing until the form's data has come, so the tap is repeated until then)
        View panel = (View) form.findViewById(R.id.search).getParent().getParent();
        // The panel is the search box's grandparent; the company row is tapped on each poll while
        // the panel stays hidden, and not again once it shows.
        assertTrue(await(() -> {
            if (!panel.isShown()) {
                basic.findViewById(R.id.companyName).performClick();
            }
            return panel.isShown();
        }, 5000));
        View picker = panel.findViewById(R.id.numberPicker);
        ((EditText) panel.findViewById(R.id.search)).setText("无此公司");
        // The title view is tapped to run the search.
        panel.findViewById(R.id.title).performClick();
        // A search with no match leaves the picker INVISIBLE, not GONE.
        assertTrue(await(() -> picker.getVisibility() == View.INVISIBLE, 5000));
        ((EditText) panel.findViewById(R.id.search)).setText("示例");
        panel.findViewById(R.id.title).performClick();
        // A search matching 示例 makes the picker visible again.
        assertTrue(await(() -> picker.getVisibility() == View.VISIBLE, 5000));
        panel.findViewById(R.id.end).performClick();
        // Completing the pick sets both the shown name and the company's id, e1, as the view's
        // tag.
        assertEquals("示例科技有限公司", ((TextView) basic.findViewById(R.id.companyNameValue)).getText().toString());
        assertEquals("e1", basic.findViewById(R.id.companyNameValue).getTag());
        // The wait's result is not asserted; the assertFalse right after makes the hidden panel
        // required.
        await(() -> !panel.isShown(), 3000);
        assertFalse(panel.isShown());
    }

    /** The refused 提交审核 closes its progress layer and shows the stand-in's reason. */
    @Test
    public void refusedCommitClosesItsProgressAndTellsWhy() {
        signInAsPublisher();
        TaskIssueListActivity list = launch(TaskIssueListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 10, 8000));
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View button = rows.getAdapter().getView(i, null, rows).findViewById(R.id.submitaudit);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                button.performClick();
                break;
            }
        }
        // Right after the click the progress layer is the latest popup, before the server has
        // answered.
        PopupWindow progress = latestPopup();
        assertTrue(progress.isShowing());
        // A different popup taking its place marks the server's answer.
        assertTrue(await(() -> latestPopup() != progress, 5000));
        // The reason is read from the new popup's content view.
        assertEquals("任务款未支付，请先完成支付", ((TextView) latestPopup().getContentView().findViewById(R.id.content)).getText().toString());
        // progress is checked after the answer, so the layer must be closed, not just covered.
        assertFalse(progress.isShowing());
    }

    /** The rich text editor, confirmed without an edit, hands back the text it was opened with. */
    @Test
    public void richTextConfirmedUneditedKeepsItsText() {
        RichTextEditorActivity editor = launch(RichTextEditorActivity.class,
                new Intent().putExtra("html", "下载并注册").putExtra("title", "步骤说明"));
        // tool is tapped with nothing typed, so the text handed back must be the one passed in.
        editor.findViewById(R.id.tool).performClick();
        // Result code 1 is the code publishFormStoresTaskAwaitingPayment feeds to the form for the
        // step editor's answer.
        assertEquals(1, shadowOf(editor).getResultCode());
        assertEquals("下载并注册", shadowOf(editor).getResultIntent().getStringExtra("html"));
    }

    /** Taps a date row: its panel shows with the row's title, the picker turns to the date, 完成 closes it. */
    private static void signInAsPublisher() {
        // Sets the shared Account to user 40002 with a token from the stub's login, so later
        // requests run as that publisher.
        Map<String, Object> publisher = server.store.find("users", "id", "40002");
        Account.setId("40002");
        Account.setToken(server.store.login(publisher));
    }

    private static void pickDate(IssueTaskActivity form, View row, String title, int year, int month, int day) {
        row.performClick();
        DatePicker picker = form.findViewById(R.id.datepicker);
        // The date panel is the picker's direct parent, whose visibility and title are checked.
        View panel = (View) picker.getParent();
        assertTrue(panel.isShown());
        assertEquals(title, ((TextView) panel.findViewById(R.id.title)).getText().toString());
        // DatePicker counts months from zero, so month 1 becomes 0.
        picker.updateDate(year, month - 1, day);
        panel.findViewById(R.id.end).performClick();
        // Waits for the panel to hide before callers read the row's text.
        await(() -> !panel.isShown(), 3000);
    }

    /** The panels of the type, time, date and company pickers wait hidden. */
    private static void assertPanelsHidden(View v) {
        // A panel of these types is checked and not descended into; any other group is searched
        // child by child.
        if (v instanceof TypeSelectPopwindow || v instanceof TimeQuantumPopwindow || v instanceof DatePopwindow
                || v instanceof TypeSelectSearchPopwindow) {
            // The panel's simple class name is the failure message, naming the panel that showed
            // 完成.
            assertFalse(v.getClass().getSimpleName(), find(v, "完成") != null);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                assertPanelsHidden(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
