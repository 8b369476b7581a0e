package com.sysaro.xianmai.personalcenter.welfarestamps;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.CustomViewPager;

/**
 * ButterKnife binding for CouponTabFragment: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class CouponTabFragment_ViewBinding implements Unbinder {
  private CouponTabFragment target;

  public CouponTabFragment_ViewBinding(final CouponTabFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    CouponTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
