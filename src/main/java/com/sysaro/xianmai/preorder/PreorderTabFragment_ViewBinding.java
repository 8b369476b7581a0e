/*
 * ButterKnife-style binder for PreorderTabFragment. The constructor sets mViewPager from the
 * source view by id, and Utils.findRequiredViewAsType fails if the view is missing or has the
 * wrong type. unbind nulls the field and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.sysaro.xianmai.preorder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.CustomViewPager;

public class PreorderTabFragment_ViewBinding implements Unbinder {
  private PreorderTabFragment target;

  public PreorderTabFragment_ViewBinding(PreorderTabFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    PreorderTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
