package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.tool.Account;

import org.junit.Test;

import java.util.Map;

/** Job 5: a publisher's task list; submitting a draft for review needs its payment, which the payment stand-in leaves unpaid. */
public class PublishTaskTest extends TaskTestBase {

    @Test
    public void draftCommitAsksPaymentAndStaysUnpaid() {
        Map<String, Object> publisher = server.store.find("users", "id", "40002");
        Account.setId("40002");
        Account.setToken(server.store.login(publisher));

        TaskIssueListActivity list = launch(TaskIssueListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 10, 8000));

        // the draft's row offers "提交审核"
        View commit = null;
        for (int i = 0; commit == null && i < rows.getAdapter().getCount(); i++) {
            View button = rows.getAdapter().getView(i, null, rows).findViewById(R.id.submitaudit);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                commit = button;
            }
        }
        commit.performClick();

        assertTrue(await(() -> !server.store.table("task_payments").isEmpty(), 5000));
        Map<String, Object> payment = server.store.table("task_payments").get(0);
        assertEquals("25", payment.get("task_id"));
        assertEquals("150.00", payment.get("amount"));
        assertEquals("unpaid", payment.get("status"));
        assertEquals("0", String.valueOf(server.store.find("tasks", "id", "25").get("state")));
    }
}
