/*
 * Binds MyTrainerTeacherActivity to its layout: twenty-two views go into activity fields, and
 * three of them, back, tvCopyWx and tvTips, also forward clicks to target.onViewClicked. Those
 * three are looked up untyped, cast for the field, then given a listener, and are kept in private
 * fields so unbind can detach them. unbind nulls every field first, then removes the three
 * listeners.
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
 * ButterKnife binding for MyTrainerTeacherActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class MyTrainerTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the state the repeated-unbind check looks for.
   */
  private MyTrainerTeacherActivity target;

  private View viewBack;

  /**
   * Declared before viewTvCopyWx though bound after it; declaration order has no effect.
   */
  private View viewTvTips;

  private View viewTvCopyWx;

  public MyTrainerTeacherActivity_ViewBinding(MyTrainerTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTrainerTeacherActivity_ViewBinding(final MyTrainerTeacherActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Here back must be a RelativeLayout; castView throws IllegalStateException naming the field
    // otherwise.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // The debouncing listener ignores clicks on any debounced view until its posted re-enable
    // runs, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    // The clicked view passed to the handler is the same object stored in tvCopyWx.
    view = Utils.findRequiredView(source, R.id.tv_copy_wx, "field 'tvCopyWx' and method 'onViewClicked'");
    target.tvCopyWx = Utils.castView(view, R.id.tv_copy_wx, "field 'tvCopyWx'", TextView.class);
    viewTvCopyWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlQq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    target.ivQq2 = Utils.findRequiredViewAsType(source, R.id.iv_qq2, "field 'ivQq2'", ImageView.class);
    target.llContainQq = Utils.findRequiredViewAsType(source, R.id.ll_contain_qq, "field 'llContainQq'", LinearLayout.class);
    // tvTips is both stored and clickable; tvTips2 and tvTips3 are stored only.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    viewTvTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
    target.llContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContain'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
    target.ivQqTip = Utils.findRequiredViewAsType(source, R.id.iv_qq_tip, "field 'ivQqTip'", ImageView.class);
    target.tvQqTips = Utils.findRequiredViewAsType(source, R.id.tv_qq_tips, "field 'tvQqTips'", TextView.class);
    target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'tvTips3'", TextView.class);
    // Requested as LinearLayout, so the element with id iv_qr_code2 must be a LinearLayout or
    // subclass.
    target.ivQrCode2 = Utils.findRequiredViewAsType(source, R.id.iv_qr_code2, "field 'ivQrCode2'", LinearLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // A missing id anywhere in this list makes construction throw, naming the quoted field.
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTrainerTeacherActivity target = this.target;
    // A second unbind throws here rather than failing later on null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two fields set in the constructor are nulled, including the three that also carry
    // listeners.
    target.back = null;
    target.title = null;
    target.ivQrCode = null;
    target.tvWx = null;
    target.tvCopyWx = null;
    target.rlQq = null;
    target.ivQq2 = null;
    target.llContainQq = null;
    target.tvTips = null;
    target.tvTips2 = null;
    target.llContain = null;
    target.tvTip = null;
    target.tvTip2 = null;
    target.tvTip3 = null;
    target.rlWx = null;
    target.ivQqTip = null;
    target.tvQqTips = null;
    target.tvTips3 = null;
    target.ivQrCode2 = null;
    target.rlBg = null;
    target.tvQq = null;
    target.linearlayout_root_title = null;

    // Listeners are removed separately because nulling the activity fields leaves them on the
    // views, where they still capture target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvTips.setOnClickListener(null);
    viewTvTips = null;
    viewTvCopyWx.setOnClickListener(null);
    viewTvCopyWx = null;
  }
}
