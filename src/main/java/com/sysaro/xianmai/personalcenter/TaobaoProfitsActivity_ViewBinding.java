/*
 * Connects TaobaoProfitsActivity to its layout. The constructor fills 22 of the activity's view
 * fields and attaches debounced click listeners to 9 views, all calling the same
 * onViewClicked(View), so the activity distinguishes them by id. Each clickable view is also
 * stored in a private field of this binding, which unbind() uses to detach the listeners after
 * nulling the activity's fields. Construction must happen once the content view is set, and the
 * activity must not read these fields after unbind().
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for TaobaoProfitsActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class TaobaoProfitsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind(); a null here means the bindings are
   * already gone.
   */
  private TaobaoProfitsActivity target;

  /**
   * The View fields hold one listener-bearing view per click binding; viewTvRule is the only one
   * with no matching field in the activity.
   */
  private View viewBack;

  private View viewIvEarnings;

  private View viewTvEarningNext;

  private View viewTvLastMonthMoney;

  private View viewTvLastMonthMoneyAll;

  private View viewTvMonthMoney;

  private View viewTvTodayMoney;

  private View viewTvProfit;

  private View viewTvRule;

  /**
   * The decor view contains the layout only after setContentView, so this constructor must be
   * called after it.
   */
  public TaobaoProfitsActivity_ViewBinding(TaobaoProfitsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the quoted field or method when the id is
   * absent or the view is not of the requested class. For example, if back became a LinearLayout
   * in the layout, castView would reject it as not being a RelativeLayout.
   */
  public TaobaoProfitsActivity_ViewBinding(final TaobaoProfitsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // All nine listeners forward to the one onViewClicked, and the debouncing base class
    // suppresses a second click in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are looked up and cast in a single call.
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_earnings, "field 'ivEarnings' and method 'onViewClicked'");
    target.ivEarnings = Utils.castView(view, R.id.iv_earnings, "field 'ivEarnings'", ImageView.class);
    viewIvEarnings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_earning_next, "field 'tvEarningNext' and method 'onViewClicked'");
    target.tvEarningNext = Utils.castView(view, R.id.tv_earning_next, "field 'tvEarningNext'", TextView.class);
    viewTvEarningNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    // Requesting View.class makes the cast accept any view, so the type of view_line in the layout
    // can change without breaking the binding.
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", View.class);
    target.llLastMonth = Utils.findRequiredViewAsType(source, R.id.ll_last_month, "field 'llLastMonth'", LinearLayout.class);
    // The field is matched to the layout by the id linearLayout_root_title, not by the field's own
    // spelling.
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
    target.tvTaobao = Utils.findRequiredViewAsType(source, R.id.tv_taobao, "field 'tvTaobao'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today_money, "field 'tvTodayMoney' and method 'onViewClicked'");
    target.tvTodayMoney = Utils.castView(view, R.id.tv_today_money, "field 'tvTodayMoney'", TextView.class);
    viewTvTodayMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month_money, "field 'tvMonthMoney' and method 'onViewClicked'");
    target.tvMonthMoney = Utils.castView(view, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    viewTvMonthMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_month_money, "field 'tvLastMonthMoney' and method 'onViewClicked'");
    target.tvLastMonthMoney = Utils.castView(view, R.id.tv_last_month_money, "field 'tvLastMonthMoney'", TextView.class);
    viewTvLastMonthMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_month_money_all, "field 'tvLastMonthMoneyAll' and method 'onViewClicked'");
    target.tvLastMonthMoneyAll = Utils.castView(view, R.id.tv_last_month_money_all, "field 'tvLastMonthMoneyAll'", TextView.class);
    viewTvLastMonthMoneyAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profit, "field 'tv_profit' and method 'onViewClicked'");
    target.tv_profit = Utils.castView(view, R.id.tv_profit, "field 'tv_profit'", TextView.class);
    viewTvProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_order_month_num, "field 'tvOrderMonthNum'", TextView.class);
    target.tvOrderMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_month_money, "field 'tvOrderMonthMoney'", TextView.class);
    target.tvOrderLastMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_last_month_money, "field 'tvOrderLastMonthMoney'", TextView.class);
    // tv_rule is bound only for its click, so viewTvRule holds the only reference that unbind()
    // needs.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaobaoProfitsActivity target = this.target;
    // A second call throws here, before any view is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's 22 view fields stops it from holding the inflated views;
    // onViewClicked can no longer fire because the listeners are removed below.
    target.back = null;
    target.custom = null;
    target.ivEarnings = null;
    target.tvEarningNext = null;
    target.llMonth = null;
    target.viewLine = null;
    target.llLastMonth = null;
    target.linearlayout_root_title = null;
    target.tvTaobao = null;
    target.rlBg = null;
    target.tvMoney = null;
    target.title = null;
    target.tvTodayMoney = null;
    target.tvMonthMoney = null;
    target.tvLastMonthMoney = null;
    target.tvLastMonthMoneyAll = null;
    target.tv_profit = null;
    target.tvOrderNum = null;
    target.tvOrderMoney = null;
    target.tvOrderMonthNum = null;
    target.tvOrderMonthMoney = null;
    target.tvOrderLastMonthMoney = null;

    // Each listener captured target, so setting it to null detaches the view from the activity;
    // the order of these pairs does not matter.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvEarnings.setOnClickListener(null);
    viewIvEarnings = null;
    viewTvEarningNext.setOnClickListener(null);
    viewTvEarningNext = null;
    viewTvLastMonthMoney.setOnClickListener(null);
    viewTvLastMonthMoney = null;
    viewTvLastMonthMoneyAll.setOnClickListener(null);
    viewTvLastMonthMoneyAll = null;
    viewTvMonthMoney.setOnClickListener(null);
    viewTvMonthMoney = null;
    viewTvTodayMoney.setOnClickListener(null);
    viewTvTodayMoney = null;
    viewTvProfit.setOnClickListener(null);
    viewTvProfit = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
