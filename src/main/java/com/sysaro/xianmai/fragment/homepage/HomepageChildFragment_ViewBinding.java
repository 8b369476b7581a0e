/*
 * Connects HomepageChildFragment's fields to views found in source and sends taps on the
 * scroll-to-top image and the reload text to the fragment's onClick. The constructor needs an
 * inflated source. unbind undoes it once: it nulls the fragment's fields and detaches both
 * listeners, so the views stop holding the fragment.
 */
package com.sysaro.xianmai.fragment.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

public class HomepageChildFragment_ViewBinding implements Unbinder {
  private HomepageChildFragment target;

  /**
   * Kept only so unbind can remove the listener from the reload view, which has no field on the
   * fragment.
   */
  private View viewTvReload;

  private View viewIvScrollTop;

  public HomepageChildFragment_ViewBinding(final HomepageChildFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing from source, so
    // the layout and the fields must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_loading = Utils.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.rl_error = Utils.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'iv_scroll_top' and method 'onClick'");
    target.iv_scroll_top = view;
    viewIvScrollTop = view;
    // The debouncing listener collapses rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onClick'");
    viewTvReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomepageChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_loading = null;
    target.refresh_view = null;
    target.rl_error = null;
    target.iv_scroll_top = null;

    viewIvScrollTop.setOnClickListener(null);
    viewIvScrollTop = null;
    viewTvReload.setOnClickListener(null);
    viewTvReload = null;
  }
}
