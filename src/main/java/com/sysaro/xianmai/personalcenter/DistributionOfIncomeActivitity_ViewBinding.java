/*
 * Binds DistributionOfIncomeActivitity to its layout. Eighteen views go into activity fields,
 * among them four radio buttons with their group and four income labels, while five views forward
 * clicks to target.onViewClicked: back and four tv_ income entries. Back is the only view that is
 * both a field and a click source, so it is looked up once and then cast. The five private view
 * fields serve only unbind, which clears fields first and listeners second.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for DistributionOfIncomeActivitity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class DistributionOfIncomeActivitity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a repeated unbind is detected.
   */
  private DistributionOfIncomeActivitity target;

  private View viewBack;

  /**
   * These four hold the tv_ income views, kept only for removing their listeners.
   */
  private View viewTvAllIncome;

  private View viewTvEstimateIncome;

  private View viewTvSenderNumber;

  private View viewTvTodayIncome;

  public DistributionOfIncomeActivitity_ViewBinding(DistributionOfIncomeActivitity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistributionOfIncomeActivitity_ViewBinding(final DistributionOfIncomeActivitity target, View source) {
    this.target = target;

    View view;
    target.tool = Utils.findRequiredViewAsType(source, R.id.tool, "field 'tool'", LinearLayout.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton_1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton_2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radioButton_3, "field 'radioButton3'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Bound as LinearLayout here, so the layout element with this id must be a LinearLayout or
    // subclass.
    target.animationLine = Utils.findRequiredViewAsType(source, R.id.animationLine, "field 'animationLine'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // Fetched untyped first because the same view both fills a field and gets a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws IllegalStateException if the back element is not a LinearLayout, before any
    // listener is attached.
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup order does not matter for correctness; it only decides which missing id is reported
    // first.
    target.imageViewTool = Utils.findRequiredViewAsType(source, R.id.imageView_tool, "field 'imageViewTool'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearLayoutTypeselect = Utils.findRequiredViewAsType(source, R.id.linearLayout_typeselect, "field 'linearLayoutTypeselect'", LinearLayout.class);
    target.linearLayoutLine = Utils.findRequiredViewAsType(source, R.id.linearLayout_line, "field 'linearLayoutLine'", LinearLayout.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    // all_income and tv_all_income are separate ids: the first is a stored label, the second only
    // a click source; the other three income pairs follow the same split.
    target.mAllIncome = Utils.findRequiredViewAsType(source, R.id.all_income, "field 'mAllIncome'", TextView.class);
    target.mSenderNumber = Utils.findRequiredViewAsType(source, R.id.sender_number, "field 'mSenderNumber'", TextView.class);
    target.mTodayIncome = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'mTodayIncome'", TextView.class);
    target.mEstimateIncome = Utils.findRequiredViewAsType(source, R.id.estimate_income, "field 'mEstimateIncome'", TextView.class);
    // Each of the four income entries shares the one onViewClicked handler, receiving the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.tv_all_income, "method 'onViewClicked'");
    viewTvAllIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_estimate_income, "method 'onViewClicked'");
    viewTvEstimateIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sender_number, "method 'onViewClicked'");
    viewTvSenderNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today_income, "method 'onViewClicked'");
    viewTvTodayIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local so the activity's fields can still be cleared after this.target is nulled.
    DistributionOfIncomeActivitity target = this.target;
    // Makes unbind single-use; a second call would otherwise hit null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool = null;
    target.radioButton = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioGroup = null;
    target.animationLine = null;
    target.content = null;
    // Only the field reference is dropped here; the listener on the same view is removed with
    // viewBack below.
    target.back = null;
    target.imageViewTool = null;
    target.title = null;
    target.linearLayoutTypeselect = null;
    target.linearLayoutLine = null;
    target.linearLayoutRootTitle = null;
    target.mAllIncome = null;
    target.mSenderNumber = null;
    target.mTodayIncome = null;
    target.mEstimateIncome = null;

    // Listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvAllIncome.setOnClickListener(null);
    viewTvAllIncome = null;
    viewTvEstimateIncome.setOnClickListener(null);
    viewTvEstimateIncome = null;
    viewTvSenderNumber.setOnClickListener(null);
    viewTvSenderNumber = null;
    viewTvTodayIncome.setOnClickListener(null);
    viewTvTodayIncome = null;
  }
}
