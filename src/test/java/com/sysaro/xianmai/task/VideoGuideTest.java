package com.sysaro.xianmai.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.stub.Store;
import com.sysaro.xianmai.video.GreenHandGuideActivity;
import com.sysaro.xianmai.video.VideoGuideActivity;

import org.junit.Test;

/** Job 8: the beginner guide lists the video categories; choosing one opens its video guide and counts a view. */
public class VideoGuideTest extends TaskTestBase {

    @Test
    public void choosingAVideoCategoryOpensItsGuide() {
        GreenHandGuideActivity guide = launch(GreenHandGuideActivity.class);
        RecyclerView videos = guide.findViewById(R.id.video_recyclerView);
        assertTrue(await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 2, 5000));

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) videos.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(VideoGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertTrue(await(() -> Store.same(server.store.find("video_cates", "id", "2").get("reads"), 1), 5000));

        // the guide opens on the chosen category's page
        VideoGuideActivity guideVideos = launch(VideoGuideActivity.class, next);
        ViewPager pages = guideVideos.findViewById(R.id.viewPager);
        assertTrue(await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && pages.getCurrentItem() == 1, 5000));
    }
}
