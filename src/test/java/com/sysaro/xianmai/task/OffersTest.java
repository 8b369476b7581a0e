package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.before.GuidanceActivity;
import com.sysaro.xianmai.fragment.earnmoney.gamegroup.XiquFragment;
import com.sysaro.xianmai.personalcenter.mywallet.WebActivity;
import com.sysaro.xianmai.shoppingmall.TaskHallFragentActivity;
import com.sysaro.xianmai.task.game.GameListActivity;
import com.sysaro.xianmai.task.incentivevideo.IncentiveVideoActivity;
import com.sysaro.xianmai.task.questionnaire.QuestionnaireActivity;
import com.sysaro.xianmai.task.readearn.ReadEarnActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;

/** The offer lists, reached from the task hall by the scheme links that name them, with their notes. */
public class OffersTest extends TaskTestBase {

    @Test
    public void gameLinkOpensTheGamePlatformList() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=gameTry"));
        // The hall does not show the game list itself; the link's position makes it start another
        // activity, taken here as the next started intent.
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(GameListActivity.class.getName(), next.getComponent().getClassName());

        GameListActivity games = launch(GameListActivity.class, next);
        ListView list = games.findViewById(R.id.listView);
        // At least three game platforms must load.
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
    public void surveyNotesPopUpAndTheSurveyOpens() {
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class,
                new Intent().putExtra("url", "xm://xianmai?position=questionnaire"));
        QuestionnaireActivity survey = launch(QuestionnaireActivity.class, shadowOf(hall).getNextStartedActivity());
        // The notes popup appears by itself once the survey list opens, and must carry exactly
        // this text.
        assertTrue(await(() -> latestPopup() != null && latestPopup().isShowing()
                && shows(latestPopup().getContentView(), "请如实填写问卷，敷衍作答不发放奖励"), 5000));

        // read: the only survey opens
        latestPopup().getContentView().findViewById(R.id.btn_go).performClick();
        // Reading the notes with btn_go starts the survey page, which must be a WebActivity.
        Intent page = shadowOf(survey).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The value extra carries the format_url the store holds for code suyan, so the page
        // opened is that survey.
        assertEquals(server.store.find("questionnaires", "code", "suyan").get("format_url"), page.getStringExtra("value"));
    }

    /** A game apk downloaded into the app's download folder goes to the installer as a content:// link, as Android 7+ needs. */
    @Test
    public void aDownloadedGameApkGoesToTheInstallerAsAContentLink() throws Exception {
        GameListActivity games = launch(GameListActivity.class, new Intent());
        XiquFragment page = new XiquFragment();
        // commitNow attaches the fragment at once, before installAPK runs; adding it with a tag
        // needs no container view.
        games.getSupportFragmentManager().beginTransaction().add(page, "game").commitNow();
        // The apk is placed in the app's own external Downloads folder; createNewFile must return
        // true, so a leftover file from before fails the test.
        File apk = new File(games.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertTrue(apk.createNewFile());
        // The package name is passed along, but only the started intent is checked.
        page.installAPK(apk, "com.example.game");
        Intent install = shadowOf(games).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data uri must use the content scheme, not file.
        assertEquals("content", install.getData().getScheme());
    }

    /** From a home link to the videos, once the notes are read: the hint of a video with none left today says so, above its 确定, which closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void videoWithNoneLeftTellsTheDaysVideosAreUsedUp() {
        // The path starts from a home screen link, so each hop launches the intent the previous
        // screen started.
        GuidanceActivity link = launch(GuidanceActivity.class, tapHomeLink("看视频", "xm://xianmai?position=videoAdvertising"));
        TaskHallFragentActivity hall = launch(TaskHallFragentActivity.class, shadowOf(link).getNextStartedActivity());
        IncentiveVideoActivity videos = launch(IncentiveVideoActivity.class, shadowOf(hall).getNextStartedActivity());
        ListView list = videos.findViewById(R.id.listView);
        // Two video rows and the notes popup must both be present before the notes are dismissed.
        assertTrue(await(() -> list.getChildCount() == 2 && latestPopup() != null && latestPopup().isShowing()
                && shows(latestPopup().getContentView(), "完整看完视频才能获得奖励"), 5000));
        PopupWindow notes = latestPopup();
        notes.getContentView().findViewById(R.id.btn_go).performClick();

        // 麦游视频 has none left today
        assertEquals(0, ((Number) server.store.find("video_platforms", "code", "maiyou").get("surplus_count")).intValue());
        // Row 1 is the platform with no videos left; its image is the tap target.
        list.getChildAt(1).findViewById(R.id.image).performClick();
        PopupWindow hint = latestPopup();
        // The hint is given time to lay out, since view positions are compared below.
        assertTrue(await(() -> hint.getContentView().getHeight() > 0, 2000));
        View words = find(hint.getContentView(), "今日视频已看完");
        View ok = find(hint.getContentView(), "确定");
        // hint != notes proves a new popup opened rather than the notes staying on top.
        assertTrue(hint != notes && hint.isShowing() && words != null && ok != null);
        int[] at = new int[2];
        words.getLocationOnScreen(at);
        int[] okAt = new int[2];
        ok.getLocationOnScreen(okAt);
        // Worked check: with the text at y 100 and 40 high, 确定 must start at y 140 or lower, so
        // the text sits on screen and wholly above the button.
        assertTrue(words.getHeight() > 0 && at[1] >= 0 && at[1] + words.getHeight() <= okAt[1]);
        // The close is checked at once, with no wait, so the click must dismiss the hint
        // synchronously.
        hint.getContentView().findViewById(R.id.view_ok).performClick();
        assertFalse(hint.isShowing());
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
        // The ViewPager is looked up inside the wait, in case it is not there right after launch;
        // tag id 2 (高价) is the second page, index 1, as pages count from zero.
        assertTrue(await(() -> {
            ViewPager pages = tagged.findViewById(R.id.rv_content);
            return pages != null && pages.getCurrentItem() == 1;
        }, 8000));
    }
}
