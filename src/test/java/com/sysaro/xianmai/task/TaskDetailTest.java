package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.stub.Store;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Job 2: a task's detail shows its title, steps and reward; "领取任务" signs the user up. */
public class TaskDetailTest extends TaskTestBase {

    @Test
    public void detailShowsTaskAndSignUpCreatesRecord() {
        TaskDetailActivityV44 detail = launch(TaskDetailActivityV44.class, new Intent().putExtra("id", "2"));
        detail.onWindowFocusChanged(true);
        TextView title = detail.findViewById(R.id.taskTitle);
        assertTrue(await(() -> "公众号关注任务2".contentEquals(title.getText()), 5000));
        assertTrue(await(() -> fragment(detail, TaskDetailFragment.class) != null
                && fragment(detail, TaskDetailFragment.class).getView() != null, 5000));
        TaskDetailFragment page = fragment(detail, TaskDetailFragment.class);
        TextView button = page.getView().findViewById(R.id.submitText);
        assertEquals("领取任务", button.getText().toString());
        // the first step row under the list's header
        ListView steps = page.getView().findViewById(R.id.listView);
        WebView step = steps.getAdapter().getView(1, null, steps).findViewById(R.id.summary);
        assertEquals("下载并打开应用", shadowOf(step).getLastLoadDataWithBaseURL().data);

        page.getView().findViewById(R.id.submit).performClick();
        assertTrue(await(() -> !myTasks("2").isEmpty(), 5000));
        List<Map<String, Object>> mine = myTasks("2");
        assertEquals("1", String.valueOf(mine.get(0).get("state")));
        assertTrue(Store.same(server.store.find("tasks", "id", "2").get("times"), 19));
        // the app's 2 s success toast closes before the next test
        assertTrue(await(() -> !latestPopup().isShowing(), 5000));
    }
}
