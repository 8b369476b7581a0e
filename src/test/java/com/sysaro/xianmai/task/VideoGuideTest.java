/*
 * Robolectric tests of the beginner guide's video categories and the tabbed video guide they open.
 * A category is chosen by calling the adapter's item-click listener directly. The started intent
 * is then launched, and the pager page it opens on or the titles of each tab are checked. The
 * titles helper finds a tab's VideoFragment by the cate argument stored in the fragment's
 * arguments.
 */
package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.bean.VideoCatData;
import com.sysaro.xianmai.stub.Store;
import com.sysaro.xianmai.video.GreenHandGuideActivity;
import com.sysaro.xianmai.video.VideoFragment;
import com.sysaro.xianmai.video.VideoGuideActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The beginner guide lists the video categories; choosing one opens its video guide, whose tabs list their videos, and counts a view. */
public class VideoGuideTest extends TaskTestBase {

    @Test
    public void choosingAVideoCategoryOpensItsGuide() {
        GreenHandGuideActivity guide = launch(GreenHandGuideActivity.class);
        RecyclerView videos = guide.findViewById(R.id.video_recyclerView);
        assertTrue(await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 2, 5000));

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) videos.getAdapter();
        // The listener is called directly with a null view; position 1 is the second category, and
        // the next lines expect it to have id 2.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(VideoGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        // The choice must also bring the category's reads counter in the store to 1; Store.same
        // does the comparison.
        assertTrue(await(() -> Store.same(server.store.find("video_cates", "id", "2").get("reads"), 1), 5000));

        // the guide opens on the chosen category's page
        VideoGuideActivity guideVideos = launch(VideoGuideActivity.class, next);
        ViewPager pages = guideVideos.findViewById(R.id.viewPager);
        // Two pages, current item 1: the guide opens on the chosen second category.
        assertTrue(await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getCurrentItem() == 1, 5000));
    }

    @Test
    public void eachGuideTabListsItsOwnVideos() {
        GreenHandGuideActivity guide = launch(GreenHandGuideActivity.class);
        RecyclerView videos = guide.findViewById(R.id.video_recyclerView);
        assertTrue(await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 2, 5000));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) videos.getAdapter();
        // Position 0 opens the guide on the first category; the titles of both tabs are checked
        // after that.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        VideoGuideActivity guideVideos = launch(VideoGuideActivity.class, shadowOf(guide).getNextStartedActivity());

        // 新手入门 lists its two videos, 做单技巧 its one
        assertTrue(await(() -> titles(guideVideos, 1).equals(Arrays.asList("如何领取任务", "如何提交任务"))
                && titles(guideVideos, 2).equals(Arrays.asList("截图技巧")), 8000));
    }

    /** The video titles of the guide's tab of this category. */
    private static List<String> titles(VideoGuideActivity guide, int cateId) {
        // Returns an empty list until the tab's fragment has a view and its rows are bound, so
        // await keeps polling until then.
        List<String> out = new ArrayList<>();
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments, or without a cate argument, give a null cate and are
            // skipped.
            VideoCatData.Cates cate = f.getArguments() == null ? null : (VideoCatData.Cates) f.getArguments().getSerializable("cate");
            if (f instanceof VideoFragment && cate != null && cate.getId() == cateId && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                // The adapter is checked on every pass, because the list may not have one yet.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                    TextView title = row(list, i).findViewById(R.id.title);
                    // Rows without a title view are skipped, so only video rows add titles.
                    if (title != null) {
                        out.add(title.getText().toString());
                    }
                }
            }
        }
        return out;
    }
}
