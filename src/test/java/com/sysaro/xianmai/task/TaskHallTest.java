package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.adapter.taskhall.TaskHallLVAdapter;
import com.sysaro.xianmai.bean.mytask.TaskInfo40;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;

import org.junit.Test;

/** Job 1: the task hall (scheme link "赚钱/任务") lists the open tasks by tag, pages, and searches. */
public class TaskHallTest extends TaskTestBase {

    private static String title(RecyclerView list, int i) {
        return ((TaskInfo40) ((TaskHallLVAdapter) list.getAdapter()).getItem(i)).getTitle();
    }

    @Test
    public void hallListsFirstTagAndLoadsNextPage() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?action=task&id=1"));
        assertTrue(await(() -> {
            RecyclerView list = hall.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10;
        }, 8000));
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        assertEquals("应用下载体验任务1", title(list, 0));

        // 24 open tasks, 10 a page: loading more appends the second page
        ((SmartRefreshLayout) hall.findViewById(R.id.refresh_view)).autoLoadMore();
        assertTrue(await(() -> list.getAdapter().getItemCount() >= 20, 8000));
        assertEquals("小程序注册任务11", title(list, 10));
    }

    @Test
    public void filterPanelNarrowsTheListToCategoryAndPlatform() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class, new Intent());
        assertTrue(await(() -> {
            RecyclerView list = hall.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 10;
        }, 8000));
        // the panel starts on the first category (下载注册) and the first platform (安卓)
        hall.findViewById(R.id.btn_select).performClick();
        // laid out at the popup's size, the sliding panel holds the grids and 确定
        View content = latestPopup().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(latestPopup().getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(latestPopup().getHeight(), View.MeasureSpec.EXACTLY));
        content.layout(0, 0, latestPopup().getWidth(), latestPopup().getHeight());
        ViewGroup panel = content.findViewById(R.id.ll_list);
        assertTrue(panel.getHeight() > 0 && ((RecyclerView) panel.findViewById(R.id.recyclerView)).getChildCount() > 0);
        panel.findViewById(R.id.confirm).performClick();
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        assertTrue(await(() -> list.getAdapter().getItemCount() > 5 && "游戏试玩任务7".equals(title(list, 1)), 8000));
        assertEquals("应用下载体验任务1", title(list, 0));
        assertEquals("新闻阅读任务22", title(list, 5));
    }

    @Test
    public void searchByWordShowsMatchingTasks() {
        TaskSearchActivity search = launch(TaskSearchActivity.class);
        assertTrue(await(() -> called("api/taskshotwords"), 5000));
        ((EditText) search.findViewById(R.id.search)).setText("问卷");
        search.findViewById(R.id.tool).performClick();
        RecyclerView list = search.findViewById(R.id.listView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3, 8000));
        assertEquals("问卷填写任务4", title(list, 0));
        assertEquals("问卷填写任务20", title(list, 2));
    }
}
