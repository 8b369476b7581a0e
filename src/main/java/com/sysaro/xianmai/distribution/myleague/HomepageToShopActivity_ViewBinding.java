/*
 * Connects the activity's view fields to views found under a source view and routes clicks on back
 * and tool to the activity's onViewClicked. The one-argument constructor uses the window's decor
 * view as that source. unbind nulls every bound field and removes both click listeners; calling it
 * a second time throws IllegalStateException.
 */
package com.sysaro.xianmai.distribution.myleague;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.view.SpeedRecyclerView;

public class HomepageToShopActivity_ViewBinding implements Unbinder {
    private HomepageToShopActivity target;

    /**
     * Kept so that unbind can remove their click listeners.
     */
    private View backView;
    private View toolView;

    public HomepageToShopActivity_ViewBinding(HomepageToShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomepageToShopActivity_ViewBinding(final HomepageToShopActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        backView = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked, so a
        // quick double tap on save does not post twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolText = Utils.findRequiredViewAsType(source, R.id.toolText, "field 'toolText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tool, "field 'tool' and method 'onViewClicked'");
        target.tool = Utils.castView(view, R.id.tool, "field 'tool'", LinearLayout.class);
        toolView = view;
        toolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
        target.title_goods = Utils.findRequiredViewAsType(source, R.id.title_goods, "field 'title_goods'", TextView.class);
        target.messageMessageLl = Utils.findRequiredViewAsType(source, R.id.message_message_ll, "field 'messageMessageLl'", LinearLayout.class);
        target.spRecyclerView = Utils.findRequiredViewAsType(source, R.id.spRecyclerView, "field 'spRecyclerView'", SpeedRecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", FamiliarRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomepageToShopActivity target = this.target;
        // target is nulled on the first call, so this catches a repeated unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.back = null;
        target.toolText = null;
        target.tool = null;
        target.title = null;
        target.linearLayoutRootTitle = null;
        target.title_goods = null;
        target.messageMessageLl = null;
        target.spRecyclerView = null;
        target.refreshView = null;
        target.recyclerview = null;

        // Removing the listeners drops the click callbacks' references to the activity.
        backView.setOnClickListener(null);
        backView = null;

        toolView.setOnClickListener(null);
        toolView = null;

    }
}
