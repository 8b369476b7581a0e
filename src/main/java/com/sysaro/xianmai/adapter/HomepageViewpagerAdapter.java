/*
 * Gives a ViewPager one page per fragment from a caller-owned list.
 */
package com.sysaro.xianmai.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页等页面的分类 ViewPager：每页一个 Fragment
 */
public class HomepageViewpagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public HomepageViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the page on screen is resumed. Neighbouring pages are held at started, so per-page
        // work that should run only when visible belongs in onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Once a page's fragment has been added, the pager reuses it. Replacing a list entry later
        // does not change that page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
