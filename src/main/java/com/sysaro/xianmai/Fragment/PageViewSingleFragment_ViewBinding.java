/*
 * Wires a single-item page fragment to its layout. The constructor looks up each required view by
 * id in the source view, stores it in the fragment, and forwards clicks on the go-on view to
 * onViewClicked. Besides the list, refresh and default views, it also binds the ll_rv container.
 * unbind clears every field it set and detaches the listener, and it throws if called twice.
 */
package com.sysaro.xianmai.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

public class PageViewSingleFragment_ViewBinding implements Unbinder {
  private PageViewSingleFragment target;

  /**
   * Held so unbind can detach the listener it attached.
   */
  private View viewTvGoOn;

  public PageViewSingleFragment_ViewBinding(final PageViewSingleFragment target, View source) {
    this.target = target;

    View view;
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // A missing id makes this lookup throw. A layout without tv_go_on therefore fails at binding
    // time, not later at first use.
    view = Utils.findRequiredView(source, R.id.tv_go_on, "field 'tvGoOn' and method 'onViewClicked'");
    target.tvGoOn = Utils.castView(view, R.id.tv_go_on, "field 'tvGoOn'", TextView.class);
    viewTvGoOn = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FamiliarRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_rv = Utils.findRequiredViewAsType(source, R.id.ll_rv, "field 'll_rv'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PageViewSingleFragment target = this.target;
    // The null check doubles as the "already cleared" flag, since target is nulled right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.tvGoOn = null;
    target.rlDefault = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ll_rv = null;

    // After this the view no longer holds a reference back to the fragment through the listener.
    viewTvGoOn.setOnClickListener(null);
    viewTvGoOn = null;
  }
}
