/*
 * Connects LogonPhoneActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the back and next views to the activity's onViewClicked. The one-argument
 * constructor uses the window's decor view as that root, so the content view must already be set.
 * unbind() nulls the fields, removes both click listeners and clears target, so a second call
 * throws IllegalStateException.
 */
package com.sysaro.xianmai.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for LogonPhoneActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class LogonPhoneActivity_ViewBinding implements Unbinder {
  private LogonPhoneActivity target;

  private View viewBack;

  private View viewTvNext;

  public LogonPhoneActivity_ViewBinding(LogonPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogonPhoneActivity_ViewBinding(final LogonPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    // The view is kept here so unbind() can remove its listener after the activity's field has
    // been nulled.
    viewBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks and hands each accepted click to
    // doClick, which forwards it to the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edRecommend = Utils.findRequiredViewAsType(source, R.id.ed_recommend, "field 'edRecommend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogonPhoneActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.linearLayoutRootTitle = null;
    target.edPhone = null;
    target.edRecommend = null;
    target.tvNext = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
