/*
 * Drives the my-tasks screen against the stub server and checks what each action leaves in its
 * store: giving up an underway task, appealing a failed one, reminding one under review, and
 * reaching each state's tab from the app's start. open launches the screen on a tab and waits for
 * its list, and button finds an action among the rows. Store records are read once and then
 * polled, so the asserts pass only if the server changes those same maps in place.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.MainActivity;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;
import com.sysaro.xianmai.stub.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Map;

/** My tasks by state; an underway task is given up, a failed one appealed. */
public class MyTasksTest extends TaskTestBase {

    private MyTaskActivity open(String tab) {
        // The tab travels as a string extra named position; the values used here ("0", "1", "3")
        // are not the state codes that eachTabOpensItsList matches in the store.
        MyTaskActivity screen = launch(MyTaskActivity.class, new Intent().putExtra("position", tab));
        RecyclerView list = screen.findViewById(R.id.listView);
        // Both the index call and at least one adapter item are required, so a list that is still
        // empty before the answer does not pass; up to 8000 ms is allowed.
        assertTrue(await(() -> called("api/mytaskindex") && list.getAdapter() != null && list.getAdapter().getItemCount() >= 1, 8000));
        return screen;
    }

    @Test
    public void underwayTaskIsGivenUp() {
        MyTaskActivity screen = open("0");
        // Row 0 of the underway tab is expected to be user task 9001, the record checked below.
        row(screen.findViewById(R.id.listView), 0).findViewById(R.id.cancel_task).performClick();
        Map<String, Object> record = server.store.find("user_tasks", "id", "9001");
        // String.valueOf lets the state match whether the store holds it as text or as a number.
        assertTrue(await(() -> "5".equals(String.valueOf(record.get("state"))), 5000));
    }

    /** A task's details (TaskDetailActivity, after a submit) open my tasks with no extras: the list shows. */
    @Test
    public void opensWithoutExtras() {
        MyTaskActivity screen = launch(MyTaskActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.listView);
        // Only the adapter is awaited: with no position extra the screen must still load a
        // non-empty list.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1, 8000));
    }

    /** The first visible view with this id among the list's rows. */
    private static View button(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View button = row(list, i).findViewById(id);
            // Only visible views count, so the first row that actually offers the action is used.
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        // Null when no row shows a visible view with this id.
        return null;
    }

    @Test
    public void failedTaskIsAppealed() {
        MyTaskActivity screen = open("3");
        RecyclerView list = screen.findViewById(R.id.listView);
        Map<String, Object> record = server.store.find("user_tasks", "id", "9004");

        // an appeal without a reason is refused and nothing is stored
        button(list, R.id.appeal).performClick();
        // Submits with the reason box left empty.
        latestPopup().getContentView().findViewById(R.id.submit).performClick();
        assertTrue(await(() -> latestPopup().isShowing() && shows(latestPopup().getContentView(), "请填写申诉理由"), 5000));
        // appeal_status stays null, so the refused appeal changed nothing in the record.
        assertEquals(null, record.get("appeal_status"));

        // the failed task still offers the appeal; with a reason it is stored
        button(list, R.id.appeal).performClick();
        // The dialog is captured once so the reason is typed into, and submitted from, the same
        // popup.
        PopupWindow dialog = latestPopup();
        ((EditText) dialog.getContentView().findViewById(R.id.mRv)).setText("已补充清晰截图");
        dialog.getContentView().findViewById(R.id.submit).performClick();
        // An accepted appeal is stored with appeal_status "0" and the typed reason.
        assertTrue(await(() -> "0".equals(String.valueOf(record.get("appeal_status"))), 5000));
        assertEquals("已补充清晰截图", record.get("appeal_reason"));
    }

    @Test
    public void taskUnderReviewIsReminded() {
        MyTaskActivity screen = open("1");
        RecyclerView list = screen.findViewById(R.id.listView);
        // The reminder button of the first row under review; record 9002 is the one expected to
        // change.
        TextView remind = (TextView) button(list, R.id.btn_reminder);
        assertEquals("催单", remind.getText().toString());
        remind.performClick();
        Map<String, Object> record = server.store.find("user_tasks", "id", "9002");
        // Both the reminder call and a reminded field are awaited; afterwards button is called
        // again on each poll, so the text comes from the refreshed rows, not the view clicked
        // here.
        assertTrue(await(() -> called("api/mytask_reminder") && record.get("reminded") != null, 5000));
        // the refreshed row says it has been reminded
        assertTrue(await(() -> "已催单".contentEquals(((TextView) button(list, R.id.btn_reminder)).getText()), 5000));
    }

    /** On a phone, from the app's start (我的 → 进行中), the four tabs share the strip and each opens its list of the user's tasks in that state. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachTabOpensItsList() {
        MainActivity.jumpHome = false;
        MainActivity main = launch(MainActivity.class);
        // The bottom bar's 我的 entry must appear before it can be tapped.
        assertTrue(await(() -> find(main.findViewById(R.id.radioGroup), "我的") != null, 10000));
        clickable(find(main.findViewById(R.id.radioGroup), "我的")).performClick();
        assertTrue(await(() -> find(main.getWindow().getDecorView(), "进行中") != null, 8000));
        clickable(find(main.getWindow().getDecorView(), "进行中")).performClick();
        // The intent the main screen started is launched as it is, so the screen gets the same
        // extras it gets in the app.
        MyTaskActivity screen = launch(MyTaskActivity.class, shadowOf(main).getNextStartedActivity());
        View strip = screen.findViewById(R.id.radioGroup);
        // A positive width shows the strip has laid out 进行中 on the 360dp wide phone configured
        // above.
        assertTrue(find(strip, "进行中").getWidth() > 0);

        // Each tab label is paired with the state code its tasks carry in the user_tasks table.
        String[][] tabs = {{"审核中", "3"}, {"已成功", "6"}, {"已失败", "5"}};
        for (String[] tab : tabs) {
            View button = find(strip, tab[0]);
            assertTrue(tab[0], button.getWidth() > 0);
            clickable(button).performClick();
            Map<String, Object> mine;
            synchronized (server.store) {
                // Reads under the store's lock, as MallTestBase does; get(0) takes the first of
                // the user's tasks in that state and throws if there is none.
                mine = server.store.where("user_tasks", ut -> Store.same(ut.get("user_id"), USER_ID) && tab[1].equals(ut.get("state"))).get(0);
            }
            String title = String.valueOf(server.store.find("tasks", "id", mine.get("task_id")).get("title"));
            // The tab label is the assertion message, so a failure names the tab.
            assertTrue(tab[0], await(() -> find(screen.getWindow().getDecorView(), title) != null, 8000));
        }
    }
}
