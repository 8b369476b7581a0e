package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;

import org.junit.Test;

import java.util.Map;

/** Job 4: my tasks by state; an underway task is given up, a failed one appealed. */
public class MyTasksTest extends TaskTestBase {

    private MyTaskActivity open(String tab) {
        MyTaskActivity screen = launch(MyTaskActivity.class, new Intent().putExtra("position", tab));
        RecyclerView list = screen.findViewById(R.id.listView);
        assertTrue(await(() -> called("api/mytaskindex") && list.getAdapter() != null && list.getAdapter().getItemCount() >= 1, 8000));
        return screen;
    }

    @Test
    public void underwayTaskIsGivenUp() {
        MyTaskActivity screen = open("0");
        row(screen.findViewById(R.id.listView), 0).findViewById(R.id.cancel_task).performClick();
        Map<String, Object> record = server.store.find("user_tasks", "id", "9001");
        assertTrue(await(() -> "5".equals(String.valueOf(record.get("state"))), 5000));
    }

    /** The first visible view with this id among the list's rows. */
    private static View button(RecyclerView list, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View button = row(list, i).findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void failedTaskIsAppealed() {
        MyTaskActivity screen = open("3");
        RecyclerView list = screen.findViewById(R.id.listView);
        Map<String, Object> record = server.store.find("user_tasks", "id", "9004");

        // an appeal without a reason is refused and nothing is stored
        button(list, R.id.appeal).performClick();
        latestPopup().getContentView().findViewById(R.id.submit).performClick();
        assertTrue(await(() -> latestPopup().isShowing() && shows(latestPopup().getContentView(), "请填写申诉理由"), 5000));
        assertEquals(null, record.get("appeal_status"));

        // the failed task still offers the appeal; with a reason it is stored
        button(list, R.id.appeal).performClick();
        PopupWindow dialog = latestPopup();
        ((EditText) dialog.getContentView().findViewById(R.id.mRv)).setText("已补充清晰截图");
        dialog.getContentView().findViewById(R.id.submit).performClick();
        assertTrue(await(() -> "0".equals(String.valueOf(record.get("appeal_status"))), 5000));
        assertEquals("已补充清晰截图", record.get("appeal_reason"));
    }

    @Test
    public void taskUnderReviewIsReminded() {
        MyTaskActivity screen = open("1");
        RecyclerView list = screen.findViewById(R.id.listView);
        TextView remind = (TextView) button(list, R.id.btn_reminder);
        assertEquals("催单", remind.getText().toString());
        remind.performClick();
        Map<String, Object> record = server.store.find("user_tasks", "id", "9002");
        assertTrue(await(() -> called("api/mytask_reminder") && record.get("reminded") != null, 5000));
        // the refreshed row says it has been reminded
        assertTrue(await(() -> "已催单".contentEquals(((TextView) button(list, R.id.btn_reminder)).getText()), 5000));
    }
}
