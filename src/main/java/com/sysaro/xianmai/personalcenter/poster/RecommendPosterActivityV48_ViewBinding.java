/*
 * Connects RecommendPosterActivityV48 to its layout. Twelve views are assigned to the activity's
 * fields, and three of them (back, setIP and llShare) get debounced click listeners that all call
 * onViewClicked(View), so the activity tells them apart by id. The binding stores those three
 * views itself so unbind() can detach their listeners after clearing the twelve fields.
 */
package com.sysaro.xianmai.personalcenter.poster;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for RecommendPosterActivityV48: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class RecommendPosterActivityV48_ViewBinding implements Unbinder {
  private RecommendPosterActivityV48 target;

  /**
   * One field per clickable view; each is set in the constructor, then detached and nulled in
   * unbind().
   */
  private View viewBack;

  private View viewSetip;

  private View viewLlShare;

  /**
   * The decor view holds the layout only after setContentView, so binding earlier fails on the
   * first required lookup.
   */
  public RecommendPosterActivityV48_ViewBinding(RecommendPosterActivityV48 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class throws IllegalStateException with the quoted
   * description. For example, ivCouponEmpty must be a LinearLayout and llShare a RelativeLayout in
   * the layout.
   */
  public RecommendPosterActivityV48_ViewBinding(final RecommendPosterActivityV48 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // The listener captures target and forwards to onViewClicked; a second click in the same frame
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout_root, "field 'linearLayoutRoot'", LinearLayout.class);
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    // setIP is stored both in the activity and in viewSetip, because unbind() nulls the activity's
    // copy before removing the listener.
    view = Utils.findRequiredView(source, R.id.setIP, "field 'setIP' and method 'onViewClicked'");
    target.setIP = Utils.castView(view, R.id.setIP, "field 'setIP'", FrameLayout.class);
    viewSetip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.ivCouponEmpty = Utils.findRequiredViewAsType(source, R.id.iv_coupon_empty, "field 'ivCouponEmpty'", LinearLayout.class);
    target.linearlayoutContent = Utils.findRequiredViewAsType(source, R.id.linearlayout_content, "field 'linearlayoutContent'", LinearLayout.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", RelativeLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendPosterActivityV48 target = this.target;
    // Throws on a second call, since the first already cleared target and the listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.linearLayoutRoot = null;
    target.linearlayout_root_title = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.rlNoData = null;
    target.ivCouponEmpty = null;
    target.linearlayoutContent = null;
    target.rvTag = null;
    target.viewPager = null;
    target.llShare = null;

    // Removing the listeners drops the views' references to the activity held through the captured
    // target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetip.setOnClickListener(null);
    viewSetip = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
