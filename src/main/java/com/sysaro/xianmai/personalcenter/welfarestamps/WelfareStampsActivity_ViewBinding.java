/*
 * Binds the activity's paging view and forwards clicks on the back control to the activity's
 * onClick. The back view is kept in viewBack so unbind can remove its listener.
 */
package com.sysaro.xianmai.personalcenter.welfarestamps;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.CustomViewPager;

/**
 * ButterKnife binding for WelfareStampsActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class WelfareStampsActivity_ViewBinding implements Unbinder {
  private WelfareStampsActivity target;

  private View viewBack;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public WelfareStampsActivity_ViewBinding(WelfareStampsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelfareStampsActivity_ViewBinding(final WelfareStampsActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    // Uses ButterKnife's debouncing listener, which drops a click that arrives too soon after an
    // earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareStampsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call fails at the guard above.
    this.target = null;

    target.mViewPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
