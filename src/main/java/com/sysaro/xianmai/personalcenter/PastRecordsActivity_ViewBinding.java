/*
 * Binds PastRecordsActivity to its layout: fourteen views go into activity fields, including a
 * FamiliarRecyclerView and a plain RecyclerView, and back and the date selector also forward
 * clicks to target.onViewClicked. Those two are looked up untyped, cast for their fields and then
 * given listeners, with private copies kept so unbind can detach them. unbind clears all fields
 * before the listeners.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for PastRecordsActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class PastRecordsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the repeated-unbind check relies on this.
   */
  private PastRecordsActivity target;

  private View viewBack;

  private View viewLlDateSelector;

  public PastRecordsActivity_ViewBinding(PastRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PastRecordsActivity_ViewBinding(final PastRecordsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // back must be a RelativeLayout in this layout, or castView throws IllegalStateException.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // Debounced: further clicks on any debounced view are ignored until the listener's posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The same view both fills llDateSelector and receives clicks, so the handler gets that exact
    // object.
    view = Utils.findRequiredView(source, R.id.ll_date_selector, "field 'llDateSelector' and method 'onViewClicked'");
    target.llDateSelector = Utils.castView(view, R.id.ll_date_selector, "field 'llDateSelector'", LinearLayout.class);
    viewLlDateSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Two list views are required: mFamiliarRv as FamiliarRecyclerView and mRecyclerView as plain
    // RecyclerView; either missing makes construction throw.
    target.mFamiliarRv = Utils.findRequiredViewAsType(source, R.id.mFamiliarRv, "field 'mFamiliarRv'", FamiliarRecyclerView.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    // setIP is bound as FrameLayout while textViewSetIP below is a separate TextView id.
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_money_sum = Utils.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'tv_money_sum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivSelector'", ImageView.class);
  }

  @Override
  public void unbind() {
    PastRecordsActivity target = this.target;
    // Throws on a second call instead of failing on null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fourteen fields so the activity stops referencing the views.
    target.back = null;
    target.title = null;
    target.llDateSelector = null;
    target.tvDate = null;
    target.mFamiliarRv = null;
    target.linearLayoutRootTitle = null;
    target.setIP = null;
    target.tv_order_num = null;
    target.tv_money_sum = null;
    target.mRecyclerView = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.textViewSetIP = null;
    target.ivSelector = null;

    // Listeners capture target, so they are removed to keep the views from holding the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlDateSelector.setOnClickListener(null);
    viewLlDateSelector = null;
  }
}
