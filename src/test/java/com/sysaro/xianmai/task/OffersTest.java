package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.task.game.GameListActivity;
import com.sysaro.xianmai.task.questionnaire.QuestionnaireActivity;

import org.junit.Test;

/** Job 7: the offer lists, reached from the task hall by the scheme links that name them. */
public class OffersTest extends TaskTestBase {

    @Test
    public void gameLinkOpensTheGamePlatformList() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?action=gameTry"));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), next.getComponent().getClassName());

        GameListActivity games = launch(GameListActivity.class, next);
        ListView list = games.findViewById(R.id.listView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3, 5000));
    }

    @Test
    public void questionnaireLinkOpensTheQuestionnaireList() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?action=questionnaire"));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(QuestionnaireActivity.class.getName(), next.getComponent().getClassName());

        QuestionnaireActivity survey = launch(QuestionnaireActivity.class, next);
        ListView list = survey.findViewById(R.id.listView);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1, 5000));
    }
}
