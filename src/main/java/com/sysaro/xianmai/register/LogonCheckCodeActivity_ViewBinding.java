/*
 * Binds the code-entry screen's views to LogonCheckCodeActivity. It fills twelve fields, and the
 * back, tv_time and tv_next views also send clicks to the activity's single onViewClicked(View).
 * Those three views are kept in private fields so unbind can detach their listeners after the
 * activity's fields are nulled.
 */
package com.sysaro.xianmai.register;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jyn.vcview.VerificationCodeView;
import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for LogonCheckCodeActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class LogonCheckCodeActivity_ViewBinding implements Unbinder {
  private LogonCheckCodeActivity target;

  /**
   * Copies of the three clickable views that unbind needs to clear their listeners.
   */
  private View viewBack;

  private View viewTvNext;

  private View viewTvTime;

  public LogonCheckCodeActivity_ViewBinding(LogonCheckCodeActivity target) {
    // Searches from the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public LogonCheckCodeActivity_ViewBinding(final LogonCheckCodeActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped, then cast to RelativeLayout; a missing id or a different type throws an
    // error naming field 'back'.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    // setIP is bound as a field only here, with no click listener, unlike on the login screen.
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    // Typed lookup for the third-party code-entry view; it fails if the layout holds another view
    // type at this id.
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    // tv_time and tv_next both use the debouncing listener, so a quick second tap is dropped
    // before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
    target.tvMiniProgram = Utils.findRequiredViewAsType(source, R.id.tv_mini_program, "field 'tvMiniProgram'", TextView.class);
  }

  @Override
  public void unbind() {
    LogonCheckCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so that a repeated unbind stops at the guard.
    this.target = null;

    target.back = null;
    target.title = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.linearLayoutRootTitle = null;
    target.verificationcodeview = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvTime = null;
    target.tvNext = null;
    target.tvPhoneTip = null;
    target.tvMiniProgram = null;

    // These use the private copies, since target.back and the other fields are already null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
  }
}
