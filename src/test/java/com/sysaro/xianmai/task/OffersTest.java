package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.task.game.GameListActivity;
import com.sysaro.xianmai.task.incentivevideo.IncentiveVideoActivity;
import com.sysaro.xianmai.task.questionnaire.QuestionnaireActivity;
import com.sysaro.xianmai.task.readearn.ReadEarnActivity;

import org.junit.Test;

/** Job 7: the offer lists, reached from the task hall by the scheme links that name them. */
public class OffersTest extends TaskTestBase {

    @Test
    public void gameLinkOpensTheGamePlatformList() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=gameTry"));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), next.getComponent().getClassName());

        GameListActivity games = launch(GameListActivity.class, next);
        ListView list = games.findViewById(R.id.listView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3, 5000));
    }

    @Test
    public void questionnaireLinkOpensTheQuestionnaireList() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=questionnaire"));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), next.getComponent().getClassName());

        QuestionnaireActivity survey = launch(QuestionnaireActivity.class, next);
        ListView list = survey.findViewById(R.id.listView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1, 5000));
    }

    @Test
    public void videoAndReadingLinksOpenTheirListsAndATagLinkItsPage() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=videoAdvertising"));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(IncentiveVideoActivity.class.getName(), next.getComponent().getClassName());
        IncentiveVideoActivity videos = launch(IncentiveVideoActivity.class, next);
        ListView videoList = videos.findViewById(R.id.listView);
        assertTrue(await(() -> videoList.getAdapter() != null && videoList.getAdapter().getCount() >= 1, 5000));

        TaskHallFragentActivity hall2 = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=readMakeMoney"));
        next = shadowOf(hall2).getNextStartedActivity();
        assertEquals(ReadEarnActivity.class.getName(), next.getComponent().getClassName());
        ReadEarnActivity reading = launch(ReadEarnActivity.class, next);
        ListView readList = reading.findViewById(R.id.listView);
        assertTrue(await(() -> readList.getAdapter() != null && readList.getAdapter().getCount() >= 1, 5000));

        // 赚钱/任务 with a tag id: the hall opens on that tag's page (推荐 1, 高价 2, 简单 3)
        TaskHallFragentActivity tagged = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=task&id=2"));
        assertTrue(await(() -> {
            ViewPager pages = tagged.findViewById(R.id.rv_content);
            return pages != null && pages.getCurrentItem() == 1;
        }, 8000));
    }
}
