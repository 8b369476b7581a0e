/*
 * Connects WelfareTaskActivity to its layout. Six views are stored in the activity's fields, and
 * only back gets a debounced click listener that calls onViewClicked. unbind() later nulls those
 * six fields and detaches that one listener.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for WelfareTaskActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class WelfareTaskActivity_ViewBinding implements Unbinder {
  private WelfareTaskActivity target;

  /**
   * Kept so unbind() can remove the listener on back.
   */
  private View viewBack;

  /**
   * Must run after setContentView, since the lookups start at the window's decor view.
   */
  public WelfareTaskActivity_ViewBinding(WelfareTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelfareTaskActivity_ViewBinding(final WelfareTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    // Requesting View.class accepts whatever kind of view rl_bg is in the layout.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", View.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", FamiliarRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WelfareTaskActivity target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.linearLayoutRootTitle = null;
    target.rlBg = null;
    target.mRecyclerView = null;
    target.llEmpty = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
