/*
 * Fills AptitudeActivity's back, title, tab list, pager and title-bar fields with views found by
 * id under a root view, and forwards clicks on the back view to onViewClicked. The one-argument
 * constructor takes the window's decor view as that root, so the layout must already be set.
 * unbind() clears those fields and the back listener and leaves target null, so a second call
 * throws.
 */
package com.sysaro.xianmai.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sysaro.xianmai.R;

/**
 * Binds AptitudeActivity's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class AptitudeActivity_ViewBinding implements Unbinder {
  private AptitudeActivity target;

  private View viewBack;

  @UiThread
  public AptitudeActivity_ViewBinding(AptitudeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AptitudeActivity_ViewBinding(final AptitudeActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
    // The back view is looked up again for its listener and kept in viewBack, so unbind() can
    // detach it after target.back is nulled.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AptitudeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rvTab = null;
    target.mViewPager = null;
    target.linearlayout_root_title = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
