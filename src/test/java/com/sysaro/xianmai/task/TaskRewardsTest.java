package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaro.xianmai.R;

import org.junit.Test;

/** Job 6: reward tasks and the user's task statistics come from the records. */
public class TaskRewardsTest extends TaskTestBase {

    @Test
    public void rewardListShowsRewardTasksAndRule() {
        TaskListRewardActivity rewards = launch(TaskListRewardActivity.class);
        RecyclerView list = rewards.findViewById(R.id.mFamiliarRv);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 5000));
        assertEquals("活动期间完成列表中的任务可获得额外奖励", ((TextView) rewards.findViewById(R.id.tv_rule)).getText().toString());
    }

    @Test
    public void statisticsCountTasksByState() {
        TaskDataStatisticsActivity stats = launch(TaskDataStatisticsActivity.class);
        ListView list = stats.findViewById(R.id.listView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4, 5000));
        // first row: the one underway record (task 3, 1.25)
        View underway = list.getAdapter().getView(0, null, list);
        assertEquals("1", ((TextView) underway.findViewById(R.id.num)).getText().toString());
        assertEquals("1.25", ((TextView) underway.findViewById(R.id.money)).getText().toString());
    }
}
