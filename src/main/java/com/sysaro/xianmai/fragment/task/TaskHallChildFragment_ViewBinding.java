/*
 * Looks up TaskHallChildFragment's list, refresh layout and state views in source, and sends taps
 * on the iv_zuodan image and the scroll-to-top image to the fragment's onClick. The two clickable
 * views are also stored in private fields, so unbind can detach their listeners after it nulls the
 * fragment's fields. A second unbind throws.
 */
package com.sysaro.xianmai.fragment.task;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

/**
 * Binds TaskHallChildFragment's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class TaskHallChildFragment_ViewBinding implements Unbinder {
  private TaskHallChildFragment target;

  private View viewIvZuodan;
  private View viewIvScrollTop;

  @UiThread
  public TaskHallChildFragment_ViewBinding(final TaskHallChildFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.rl_loading = Utils.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_error = Utils.findRequiredView(source, R.id.rl_error, "field 'rl_error'");
    // iv_scroll_top is fetched here as a field and again below for its click listener, and both
    // lookups return the same view.
    target.iv_scroll_top = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'iv_scroll_top'");
    view = Utils.findRequiredView(source, R.id.iv_zuodan, "method 'onClick'");
    viewIvZuodan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "method 'onClick'");
    viewIvScrollTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version, or the fragment's fields and both
   * listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    TaskHallChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call hit the exception above instead of reaching
    // listener fields that are already null.
    this.target = null;

    target.recyclerView = null;
    target.refresh_view = null;
    target.ll_no_data = null;
    target.rl_loading = null;
    target.rl_error = null;
    target.iv_scroll_top = null;

    viewIvZuodan.setOnClickListener(null);
    viewIvZuodan = null;
    viewIvScrollTop.setOnClickListener(null);
    viewIvScrollTop = null;
  }
}
