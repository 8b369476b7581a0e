/*
 * Pages a ViewPager through a fixed list of ready-made views, adding a view when its page is
 * created and removing it when the page is destroyed.
 */
package com.sysaro.xianmai.adapter.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 老首页顶部广告轮播：每页是一个现成的 ImageView
 */
public class AdAdapter extends PagerAdapter {
    private List<View> views;
    private Context context;

    public AdAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent. If the pager asks for a page again before the old copy
        // was removed, adding it without detaching first would throw IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed from the container. It stays in the list, ready to be added
        // again.
        container.removeView((View) object);
    }
}
