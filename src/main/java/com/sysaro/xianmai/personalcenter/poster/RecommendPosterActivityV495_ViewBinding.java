/*
 * Connects the activity's annotated fields and its click method to the views in a layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it to the
 * target. For the six clickable views it also keeps the view in a private field and installs a
 * listener that forwards the click to target.onViewClicked. unbind reverses this: it nulls every
 * bound field, removes each listener, drops the stored views, and throws if it is called a second
 * time. The one-argument constructor searches the window's decor view, so it must run after the
 * content view has been set.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.personalcenter.view.SpeedRecyclerView;

public class RecommendPosterActivityV495_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
   * call.
   */
  private RecommendPosterActivityV495 target;

  /**
   * These view fields are kept only so unbind can remove the click listeners it installed.
   */
  private View view7f0900a0;

  private View view7f0905bd;

  private View view7f0906d8;

  private View view7f0907bc;

  private View view7f0907bd;

  private View view7f0907b0;

  public RecommendPosterActivityV495_ViewBinding(RecommendPosterActivityV495 target) {
    // The decor view is the search root, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendPosterActivityV495_ViewBinding(final RecommendPosterActivityV495 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view7f0900a0 = view;
    // The debouncing listener suppresses rapid repeat clicks and forwards each accepted click with
    // the clicked view, which onViewClicked switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the combined find-and-cast call and need no stored
    // reference.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setIP, "field 'setIP' and method 'onViewClicked'");
    target.setIP = Utils.castView(view, R.id.setIP, "field 'setIP'", FrameLayout.class);
    view7f0905bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
    target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
    target.tvAskCode = Utils.findRequiredViewAsType(source, R.id.tv_ask_code, "field 'tvAskCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_code_btn, "field 'tvAskCodeBtn' and method 'onViewClicked'");
    target.tvAskCodeBtn = Utils.castView(view, R.id.tv_ask_code_btn, "field 'tvAskCodeBtn'", TextView.class);
    view7f0906d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
    target.linearlayoutContent = Utils.findRequiredViewAsType(source, R.id.linearlayout_content, "field 'linearlayoutContent'", LinearLayout.class);
    target.ivCouponEmpty = Utils.findRequiredViewAsType(source, R.id.iv_coupon_empty, "field 'ivCouponEmpty'", LinearLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.linearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout_root, "field 'linearLayoutRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_share_link, "field 'tvShareLink' and method 'onViewClicked'");
    target.tvShareLink = Utils.castView(view, R.id.tv_share_link, "field 'tvShareLink'", TextView.class);
    view7f0907bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_placard, "field 'tvSharePlacard' and method 'onViewClicked'");
    target.tvSharePlacard = Utils.castView(view, R.id.tv_share_placard, "field 'tvSharePlacard'", TextView.class);
    view7f0907bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_placard, "field 'tvSavePlacard' and method 'onViewClicked'");
    target.tvSavePlacard = Utils.castView(view, R.id.tv_save_placard, "field 'tvSavePlacard'", TextView.class);
    view7f0907b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendPosterActivityV495 target = this.target;
    // A second unbind fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call hits the check above.
    this.target = null;

    // The activity's view fields are nulled so they no longer point at the layout's views after
    // unbinding.
    target.back = null;
    target.title = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.linearlayout_root_title = null;
    target.tvAsk = null;
    target.tvAskCode = null;
    target.tvAskCodeBtn = null;
    target.recyclerView = null;
    target.linearlayoutContent = null;
    target.ivCouponEmpty = null;
    target.rlNoData = null;
    target.linearLayoutRoot = null;
    target.tvShareLink = null;
    target.tvSharePlacard = null;
    target.tvSavePlacard = null;

    // Each listener is removed before its view reference is dropped, so the views stop forwarding
    // clicks to the activity.
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f0905bd.setOnClickListener(null);
    view7f0905bd = null;
    view7f0906d8.setOnClickListener(null);
    view7f0906d8 = null;
    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f0907bd.setOnClickListener(null);
    view7f0907bd = null;
    view7f0907b0.setOnClickListener(null);
    view7f0907b0 = null;
  }
}
