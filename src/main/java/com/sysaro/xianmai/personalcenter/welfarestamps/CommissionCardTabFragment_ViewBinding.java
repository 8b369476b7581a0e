package com.sysaro.xianmai.personalcenter.welfarestamps;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.CustomViewPager;

/**
 * ButterKnife binding for CommissionCardTabFragment: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class CommissionCardTabFragment_ViewBinding implements Unbinder {
  private CommissionCardTabFragment target;

  public CommissionCardTabFragment_ViewBinding(final CommissionCardTabFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    CommissionCardTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
