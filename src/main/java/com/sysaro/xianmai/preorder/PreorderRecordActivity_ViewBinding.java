/*
 * Sets the target activity's mViewPager from the source view by id, and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.sysaro.xianmai.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.CustomViewPager;

public class PreorderRecordActivity_ViewBinding implements Unbinder {
  private PreorderRecordActivity target;

  public PreorderRecordActivity_ViewBinding(PreorderRecordActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PreorderRecordActivity_ViewBinding(PreorderRecordActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    PreorderRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
