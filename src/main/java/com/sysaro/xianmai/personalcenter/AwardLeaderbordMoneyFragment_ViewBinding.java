/*
 * Binds the views of an inflated layout to the fields of AwardLeaderbordMoneyFragment, and undoes
 * that binding. The constructor finds each view by id under source, checks its class and assigns
 * it to target. The rule text view and the history icon also get click listeners that forward to
 * onViewClicked, which decides by view id what to do. unbind must run only once after
 * construction: it clears every field, removes both listeners and throws IllegalStateException if
 * it is called again.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.LeanTextView;

public class AwardLeaderbordMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call checks for that.
   */
  private AwardLeaderbordMoneyFragment target;

  /**
   * This view and the one below are kept here so unbind can remove their click listeners after the
   * fragment's fields have been cleared.
   */
  private View tvRuleView;

  private View ivPastRecordsView;

  public AwardLeaderbordMoneyFragment_ViewBinding(final AwardLeaderbordMoneyFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    // The description names the field and the click method, so a missing id gives an error message
    // that says which of the two needed it.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // Rapid repeat taps are dropped while an earlier click is still being handled, so the rule
    // dialog is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view variable is reused for the second clickable view; the field holding the first
    // one keeps its reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_past_records, "field 'ivPastRecords' and method 'onViewClicked'");
    target.ivPastRecords = Utils.castView(view, R.id.iv_past_records, "field 'ivPastRecords'", ImageView.class);
    ivPastRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener, so only the icon above responds to taps.
    target.tvPastRecords = Utils.findRequiredViewAsType(source, R.id.tv_past_records, "field 'tvPastRecords'", TextView.class);
    // Each remaining lookup throws if its id is missing or its class differs, so the layout must
    // contain all of these ids.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_sum, "field 'tvOrderSum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvNotRanked = Utils.findRequiredViewAsType(source, R.id.tv_not_ranked, "field 'tvNotRanked'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneySum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tvMoneySum'", TextView.class);
    target.lean = Utils.findRequiredViewAsType(source, R.id.lean, "field 'lean'", LeanTextView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", RelativeLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvIntelligent = Utils.findRequiredViewAsType(source, R.id.tv_intelligent, "field 'tvIntelligent'", TextView.class);
    target.tvOrderListSum = Utils.findRequiredViewAsType(source, R.id.tv_order_list_sum, "field 'tvOrderListSum'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before this.target is set to null, so the fields below
    // can still be cleared.
    AwardLeaderbordMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRule = null;
    target.tvRule = null;
    target.ivPastRecords = null;
    target.tvPastRecords = null;
    target.ivHead = null;
    target.tvOrderSum = null;
    target.tvOrderNum = null;
    target.tvNotRanked = null;
    target.tvMoney = null;
    target.tvMoneySum = null;
    target.lean = null;
    target.ivRanking = null;
    target.rlBanner = null;
    target.tvRanking = null;
    target.tvIntelligent = null;
    target.tvOrderListSum = null;
    target.tvAllMoney = null;
    target.mRv = null;
    target.llEmpty = null;
    target.refreshView = null;

    // Both listeners keep a reference to the fragment through the final target parameter; removing
    // them keeps the views from holding the fragment.
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    ivPastRecordsView.setOnClickListener(null);
    ivPastRecordsView = null;
  }
}
