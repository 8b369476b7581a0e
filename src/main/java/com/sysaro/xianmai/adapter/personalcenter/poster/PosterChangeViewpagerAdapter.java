/*
 * Pages one Fragment per list entry, in list order, through a FragmentStatePagerAdapter, which can
 * destroy off-screen pages and later restore their saved state.
 */
package com.sysaro.xianmai.adapter.personalcenter.poster;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 海报分类页的ViewPager适配器，每个分类一页
 */
public class PosterChangeViewpagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public PosterChangeViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * POSITION_NONE tells the ViewPager that no existing page keeps its place, so it drops all of
     * them and calls getItem again.
     */
    @Override
    public int getItemPosition(Object object) {
        // 分类刷新后重新生成页面
        return POSITION_NONE;
    }
}
