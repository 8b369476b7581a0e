/*
 * Connects AwardLeaderbordOrderFragment's annotated fields to the views found by id in the layout
 * passed to ButterKnife.bind. The rule text and the past-records icon also get click listeners
 * that call the fragment's onViewClicked. The rest are plain lookups. unbind undoes all of this
 * once: it nulls every field and detaches both listeners, and a second call throws.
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

public class AwardLeaderbordOrderFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the views. It is set to null in unbind, and that null marks the
     * bindings as cleared.
     */
    private AwardLeaderbordOrderFragment target;

    /**
     * Keeps the rule text view so unbind can remove its click listener.
     */
    private View view7f0907ac;
    /**
     * Keeps the past-records icon so unbind can remove its click listener.
     */
    private View view7f0902d0;

    public AwardLeaderbordOrderFragment_ViewBinding(final AwardLeaderbordOrderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type. The quoted field name appears in that error message.
        target.ivRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'ivRule'", ImageView.class);
        // The lookup and the cast are separate steps because the raw view is also needed for the
        // field that holds the listener and for attaching it.
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        view7f0907ac = view;
        // A debouncing listener ignores a second click that comes right after the first, so a
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_past_records, "field 'ivPastRecords' and method 'onViewClicked'");
        target.ivPastRecords = Utils.castView(view, R.id.iv_past_records, "field 'ivPastRecords'", ImageView.class);
        view7f0902d0 = view;
        // Same pattern as the rule text: one click opens PastRecordsActivity, and rapid repeats
        // are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPastRecords = Utils.findRequiredViewAsType(source, R.id.tv_past_records, "field 'tvPastRecords'", TextView.class);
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
        AwardLeaderbordOrderFragment target = this.target;
        // A second unbind fails fast instead of touching a fragment it has already let go.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so even if a later step fails, this binding counts as
        // released.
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

        // Removing the listeners stops the views from holding references back to the fragment
        // through the anonymous classes.
        view7f0907ac.setOnClickListener(null);
        view7f0907ac = null;
        view7f0902d0.setOnClickListener(null);
        view7f0902d0 = null;
    }
}
