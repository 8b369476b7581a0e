package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.mytask.MyTaskActivity;

import org.junit.Test;

import java.util.Map;

/** Job 4: my tasks by state; an underway task is given up, a failed one appealed. */
public class MyTasksTest extends TaskTestBase {

    /** The row view the list makes for position i. */
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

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

    @Test
    public void failedTaskIsAppealed() {
        MyTaskActivity screen = open("3");
        RecyclerView list = screen.findViewById(R.id.listView);
        // the failed task that still offers an appeal
        View appeal = null;
        for (int i = 0; appeal == null && i < list.getAdapter().getItemCount(); i++) {
            View button = row(list, i).findViewById(R.id.appeal);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                appeal = button;
            }
        }
        appeal.performClick();
        PopupWindow dialog = latestPopup();
        ((EditText) dialog.getContentView().findViewById(R.id.mRv)).setText("已补充清晰截图");
        dialog.getContentView().findViewById(R.id.submit).performClick();
        Map<String, Object> record = server.store.find("user_tasks", "id", "9004");
        assertTrue(await(() -> "0".equals(String.valueOf(record.get("appeal_status"))), 5000));
        assertEquals("已补充清晰截图", record.get("appeal_reason"));
    }
}
