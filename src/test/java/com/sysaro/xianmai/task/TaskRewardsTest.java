/*
 * Robolectric tests of the reward task list and the monthly task statistics screen, each loaded
 * from the stub server's records. The statistics test changes the month label directly, then
 * starts a refresh and waits for each refresh to finish before starting the next.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sysaro.xianmai.R;

import org.junit.Test;

/** Reward tasks and the user's task statistics come from the records. */
public class TaskRewardsTest extends TaskTestBase {

    @Test
    public void rewardListShowsRewardTasksAndRule() {
        TaskListRewardActivity rewards = launch(TaskListRewardActivity.class);
        RecyclerView list = rewards.findViewById(R.id.mFamiliarRv);
        // Exactly 2 reward tasks; the rule text is read once the list has loaded.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("活动期间完成列表中的任务可获得额外奖励", ((TextView) rewards.findViewById(R.id.tv_rule)).getText().toString());
    }

    @Test
    public void statisticsCountTasksByState() {
        TaskDataStatisticsActivity stats = launch(TaskDataStatisticsActivity.class);
        ListView list = stats.findViewById(R.id.listView);
        SmartRefreshLayout refresh = stats.findViewById(R.id.refreshTwoList_view);
        // The state None means the first refresh has finished, so the next autoRefresh can start
        // and return true.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4 && refresh.getState() == RefreshState.None, 5000));
        // the month picker writes "yyyy-MM" to the label, a refresh asks for that month
        TextView month = stats.findViewById(R.id.typeselect);
        // The label is set directly instead of going through the month picker.
        month.setText("2026-12");
        assertTrue(refresh.autoRefresh());
        // first row: the one underway record (task 3, 1.25, taken 2026-12-15)
        assertTrue(await(() -> "1".contentEquals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.num)).getText()), 5000));
        assertEquals("1.25", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.money)).getText().toString());
        // a month without records counts nothing
        month.setText("2026-11");
        // The test waits until the previous refresh is done again, since the following autoRefresh
        // must return true.
        assertTrue(await(() -> refresh.getState() == RefreshState.None, 5000));
        assertTrue(refresh.autoRefresh());
        // A month with no records brings row 0's count down to 0.
        assertTrue(await(() -> "0".contentEquals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.num)).getText()), 5000));
    }
}
