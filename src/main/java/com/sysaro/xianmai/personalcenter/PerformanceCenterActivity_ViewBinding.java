/*
 * Binds PerformanceCenterActivity to its layout: fifteen views go into activity fields, among them
 * four tvEarning labels, a date selector row and a FamiliarRecyclerView, and back and the date
 * selector also forward clicks to target.onViewClicked. Those two are fetched untyped, cast for
 * their fields, then given listeners, and private copies let unbind remove those listeners after
 * it has nulled every field.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for PerformanceCenterActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class PerformanceCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private PerformanceCenterActivity target;

  /**
   * Both view fields exist only so unbind can detach listeners.
   */
  private View viewBack;

  private View viewLlDateSelector;

  public PerformanceCenterActivity_ViewBinding(PerformanceCenterActivity target) {
    // Uses the window's decor view, so ids anywhere in the activity's set content are found.
    this(target, target.getWindow().getDecorView());
  }

  public PerformanceCenterActivity_ViewBinding(final PerformanceCenterActivity target, View source) {
    this.target = target;

    View view;
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Here back must be a RelativeLayout; any other type makes castView throw.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // Debounced: clicks on any debounced view are ignored until the listener's posted re-enable
    // runs, so a double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    // The four earning labels are separate required ids; a layout missing any one fails
    // construction with that field's name.
    target.tvEarning = Utils.findRequiredViewAsType(source, R.id.tv_earning, "field 'tvEarning'", TextView.class);
    target.tvEarningMoney = Utils.findRequiredViewAsType(source, R.id.tv_earning_money, "field 'tvEarningMoney'", TextView.class);
    target.tvEarningMonth = Utils.findRequiredViewAsType(source, R.id.tv_earning_month, "field 'tvEarningMonth'", TextView.class);
    target.tvEarningMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_earning_month_money, "field 'tvEarningMonthMoney'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivSelector'", ImageView.class);
    // Lookup order only decides which missing id gets reported first.
    view = Utils.findRequiredView(source, R.id.ll_date_selector, "field 'llDateSelector' and method 'onViewClicked'");
    target.llDateSelector = Utils.castView(view, R.id.ll_date_selector, "field 'llDateSelector'", LinearLayout.class);
    viewLlDateSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvMyEarning = Utils.findRequiredViewAsType(source, R.id.tv_my_earning, "field 'tvMyEarning'", TextView.class);
    target.mFamiliarRv = Utils.findRequiredViewAsType(source, R.id.mFamiliarRv, "field 'mFamiliarRv'", FamiliarRecyclerView.class);
  }

  @Override
  public void unbind() {
    PerformanceCenterActivity target = this.target;
    // A second unbind throws here, before reaching the null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, including back and llDateSelector whose listeners
    // go below.
    target.linearLayoutRootTitle = null;
    target.back = null;
    target.title = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.tvEarning = null;
    target.tvEarningMoney = null;
    target.tvEarningMonth = null;
    target.tvEarningMonthMoney = null;
    target.tvDate = null;
    target.ivSelector = null;
    target.llDateSelector = null;
    target.llEmpty = null;
    target.tvMyEarning = null;
    target.mFamiliarRv = null;

    // Removing listeners releases the target they capture, so the views no longer keep the
    // activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlDateSelector.setOnClickListener(null);
    viewLlDateSelector = null;
  }
}
