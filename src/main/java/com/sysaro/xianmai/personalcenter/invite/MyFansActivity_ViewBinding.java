/*
 * Binds MyFansActivity's view fields to views found under a source view, and sends clicks on six
 * of them to the activity's onViewClicked. The constructor looks up each required id, casts it to
 * its field's type, and for each clickable view keeps a private reference so unbind can later
 * remove its listener. unbind reverses everything: it nulls every target field, detaches the six
 * listeners and drops the references. The order of calls is construct once, then unbind at most
 * once, because a second unbind throws IllegalStateException.
 */
package com.sysaro.xianmai.personalcenter.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  private View view7f090718;

  private View view7f0907b7;

  private View view7f0907f0;

  private View view7f0906d4;

  private View view7f0900a0;

  private View view7f0907ba;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole activity
   * window; the content must already be set or the required lookups fail.
   */
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first so the same instance can be cast
    // into the field and also kept for removing the listener later.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_estimate_income, "field 'tvEstimateIncome' and method 'onViewClicked'");
    target.tvEstimateIncome = Utils.castView(view, R.id.tv_estimate_income, "field 'tvEstimateIncome'", TextView.class);
    view7f090718 = view;
    // The debouncing listener ignores a rapid second tap until the first has been dispatched. All
    // six listeners call the same onViewClicked with the clicked view, so the activity must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step, and no reference is kept here
    // because there is no listener to remove.
    target.estimateIncome = Utils.findRequiredViewAsType(source, R.id.estimate_income, "field 'estimateIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sender_number, "field 'tvSenderNumber' and method 'onViewClicked'");
    target.tvSenderNumber = Utils.castView(view, R.id.tv_sender_number, "field 'tvSenderNumber'", TextView.class);
    view7f0907b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.senderNumber = Utils.findRequiredViewAsType(source, R.id.sender_number, "field 'senderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today_income, "field 'tvTodayIncome' and method 'onViewClicked'");
    target.tvTodayIncome = Utils.castView(view, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    view7f0907f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.todayIncome = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'todayIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_income, "field 'tvAllIncome' and method 'onViewClicked'");
    target.tvAllIncome = Utils.castView(view, R.id.tv_all_income, "field 'tvAllIncome'", TextView.class);
    view7f0906d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allIncome = Utils.findRequiredViewAsType(source, R.id.all_income, "field 'allIncome'", TextView.class);
    // Unlike the income views, back is cast to LinearLayout, so the layout must declare a view of
    // that type under this id or the cast fails.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f0900a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageViewTool = Utils.findRequiredViewAsType(source, R.id.imageView_tool, "field 'imageViewTool'", ImageView.class);
    target.tool = Utils.findRequiredViewAsType(source, R.id.tool, "field 'tool'", LinearLayout.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mFamiliarRv = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mFamiliarRv'", FamiliarRecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // tv_share is the sixth and last view given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onViewClicked'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any cleanup, so any later
    // call sees null and fails with an explicit exception rather than a null dereference partway
    // through.
    MyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its views, and any use after unbind shows up as a
    // NullPointerException.
    target.tvEstimateIncome = null;
    target.estimateIncome = null;
    target.tvSenderNumber = null;
    target.senderNumber = null;
    target.tvTodayIncome = null;
    target.todayIncome = null;
    target.tvAllIncome = null;
    target.allIncome = null;
    target.back = null;
    target.title = null;
    target.imageViewTool = null;
    target.tool = null;
    target.linearLayoutRootTitle = null;
    target.radioButton = null;
    target.radioButton1 = null;
    target.radioGroup = null;
    target.mFamiliarRv = null;
    target.rlEmpty = null;
    target.tv_share = null;
    target.refreshView = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // anonymous listeners, which capture the target activity.
    view7f090718.setOnClickListener(null);
    view7f090718 = null;
    view7f0907b7.setOnClickListener(null);
    view7f0907b7 = null;
    view7f0907f0.setOnClickListener(null);
    view7f0907f0 = null;
    view7f0906d4.setOnClickListener(null);
    view7f0906d4 = null;
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
  }
}
