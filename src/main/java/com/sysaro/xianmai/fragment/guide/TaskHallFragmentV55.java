package com.sysaro.xianmai.fragment.guide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sysaro.xianmai.adapter.HomepageViewpagerAdapter;
import com.sysaro.xianmai.fragment.task.TaskHallChildFragment;
import com.sysaro.xianmai.task.game.GameListActivity;
import com.sysaro.xianmai.task.incentivevideo.IncentiveVideoActivity;
import com.sysaro.xianmai.task.questionnaire.QuestionnaireActivity;
import com.sysaro.xianmai.task.readearn.ReadEarnActivity;

/**
 * Task hall opened from a scheme link (TaskHallFragentActivity). The hall itself is
 * TaskHallFragmentV5; each time the navigation tags arrive, every tag page loads its first page
 * without filters. The link's position decides what opens on top: the task tag given by "id", or
 * the game, questionnaire, video or reading list.
 */
public class TaskHallFragmentV55 extends TaskHallFragmentV5 {

    /**
     * The scheme link, kept until the view exists.
     */
    private String goToUrl;

    /**
     * Takes the scheme link, e.g. "xm://xianmai?position=gameTry". Before the view is created it is
     * kept and handled in onViewCreated.
     */
    @Override
    public void setGoToNewTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getView() == null) {
            goToUrl = url;
            return;
        }
        goTo(url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(goToUrl)) {
            String url = goToUrl;
            goToUrl = null;
            goTo(url);
        }
    }

    @Override
    public void Success(Message msg, int netHelpCode, String content, Object[] tag) {
        super.Success(msg, netHelpCode, content, tag);
        if (netHelpCode == 0) {
            loadPages();
        }
    }

    /**
     * The tag pages of the last navigation answer load their lists (no category, no platform).
     */
    private void loadPages() {
        if (rv_Content == null || !(rv_Content.getAdapter() instanceof HomepageViewpagerAdapter)) {
            return;
        }
        HomepageViewpagerAdapter adapter = (HomepageViewpagerAdapter) rv_Content.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ((TaskHallChildFragment) adapter.getItem(i)).loadList("", "");
        }
    }

    private void goTo(String url) {
        Uri uri = Uri.parse(url);
        String action = uri.getQueryParameter("position");
        if (TextUtils.isEmpty(action) || getActivity() == null) {
            return;
        }
        Class<?> target = null;
        switch (action) {
            case "gameTry":
                target = GameListActivity.class;
                break;
            case "questionnaire":
                target = QuestionnaireActivity.class;
                break;
            case "videoAdvertising":
                target = IncentiveVideoActivity.class;
                break;
            case "readMakeMoney":
                target = ReadEarnActivity.class;
                break;
            case "task":
                // 任务标签
                super.setGoToNewTask(uri.getQueryParameter("id"));
                break;
        }
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }
}
