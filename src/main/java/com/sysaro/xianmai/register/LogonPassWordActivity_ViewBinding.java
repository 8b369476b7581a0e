/*
 * Binds the password screen's eleven views to LogonPassWordActivity. Clicks on back, tv_commit,
 * iv_close1 and iv_close2 go to its one onViewClicked(View) method. The four clickable views are
 * kept privately so unbind can remove their listeners after clearing the eleven activity fields.
 */
package com.sysaro.xianmai.register;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for LogonPassWordActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class LogonPassWordActivity_ViewBinding implements Unbinder {
  private LogonPassWordActivity target;

  /**
   * Clickable views stored separately; unbind reads them after the activity fields are nulled.
   */
  private View viewBack;

  private View viewTvCommit;

  private View viewIvClose1;

  private View viewIvClose2;

  public LogonPassWordActivity_ViewBinding(LogonPassWordActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LogonPassWordActivity_ViewBinding(final LogonPassWordActivity target, View source) {
    this.target = target;

    View view;
    // The untyped lookup comes first, so the same view serves both the typed field and the
    // listener. castView then checks that it is a RelativeLayout.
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
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    // The two EditText inputs are bound as fields only; no listener is attached here.
    target.edPhonePass = Utils.findRequiredViewAsType(source, R.id.ed_phone_pass, "field 'edPhonePass'", EditText.class);
    target.edPhonePassWord = Utils.findRequiredViewAsType(source, R.id.ed_phone_pass_word, "field 'edPhonePassWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    // A tap that follows the previous one too closely is dropped. Accepted taps reach
    // onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCheckPhone is bound without a click listener.
    target.tvCheckPhone = Utils.findRequiredViewAsType(source, R.id.tv_check_phone, "field 'tvCheckPhone'", TextView.class);
    // ivClose1 and ivClose2 are ImageViews that share the same onViewClicked entry point as the
    // commit and back controls.
    view = Utils.findRequiredView(source, R.id.iv_close1, "field 'ivClose1' and method 'onViewClicked'");
    target.ivClose1 = Utils.castView(view, R.id.iv_close1, "field 'ivClose1'", ImageView.class);
    viewIvClose1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close2, "field 'ivClose2' and method 'onViewClicked'");
    target.ivClose2 = Utils.castView(view, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
    viewIvClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogonPassWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated call throw at the guard above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.back = null;
    target.title = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.linearLayoutRootTitle = null;
    target.edPhonePass = null;
    target.edPhonePassWord = null;
    target.tvCommit = null;
    target.tvCheckPhone = null;
    target.ivClose1 = null;
    target.ivClose2 = null;

    // Listeners are cleared through the stored copies because the activity's fields were nulled
    // just above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewIvClose1.setOnClickListener(null);
    viewIvClose1 = null;
    viewIvClose2.setOnClickListener(null);
    viewIvClose2 = null;
  }
}
