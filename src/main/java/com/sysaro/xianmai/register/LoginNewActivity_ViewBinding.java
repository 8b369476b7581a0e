/*
 * Connects the login screen's layout to LoginNewActivity. It assigns 33 views to the activity's
 * fields, and 12 of them also get click listeners that all call one onViewClicked(View) method.
 * Each clickable view is also kept in a private field, because unbind clears the activity's fields
 * first and still needs those views to remove their listeners. All lookups happen in the
 * constructor, so the layout must contain every id.
 */
package com.sysaro.xianmai.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for LoginNewActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign of a repeated call.
   */
  private LoginNewActivity target;

  /**
   * Views that carry click listeners, one per clickable id, kept only so unbind can reset each
   * listener to null.
   */
  private View viewAccountx;

  private View viewPasswordx;

  private View viewEye;

  private View viewFlText;

  private View viewBack;

  private View viewForgetthepassword;

  private View viewMessageCode;

  private View viewSubmit;

  private View viewAgreement1;

  private View viewAgreement2;

  private View viewTvMiniProgramLogin;

  private View viewSetip;

  /**
   * Searches from the window's decor view, so it belongs after the activity's content view is set;
   * otherwise the first required lookup throws.
   */
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    // Reused for every clickable id: the view is fetched untyped, cast into the activity field,
    // stored in its view field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout, and names field 'back' in the
    // message.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // All twelve listeners call the same onViewClicked with the clicked view, so that view is the
    // only thing telling the clicks apart. The debouncing base class drops a click that comes too
    // soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text inputs are bound as fields only; no listener is attached to them here.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.phoneMsg = Utils.findRequiredViewAsType(source, R.id.phone_msg, "field 'phoneMsg'", EditText.class);
    // submit is bound as a Button, and its clicks reach the same onViewClicked as the back
    // control.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agree box and agreement0 have no click listener, unlike agreement1 and agreement2 bound
    // next.
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", CheckBox.class);
    target.agreement0 = Utils.findRequiredViewAsType(source, R.id.agreement0, "field 'agreement0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreement1, "field 'agreement1' and method 'onViewClicked'");
    target.agreement1 = Utils.castView(view, R.id.agreement1, "field 'agreement1'", TextView.class);
    viewAgreement1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement2, "field 'agreement2' and method 'onViewClicked'");
    target.agreement2 = Utils.castView(view, R.id.agreement2, "field 'agreement2'", TextView.class);
    viewAgreement2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enroll = Utils.findRequiredViewAsType(source, R.id.enroll, "field 'enroll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgetThePassword, "field 'forgetThePassword' and method 'onViewClicked'");
    target.forgetThePassword = Utils.castView(view, R.id.forgetThePassword, "field 'forgetThePassword'", TextView.class);
    viewForgetthepassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // accountX and passwordX are ImageViews that also go through the shared click handler.
    view = Utils.findRequiredView(source, R.id.accountX, "field 'accountX' and method 'onViewClicked'");
    target.accountX = Utils.castView(view, R.id.accountX, "field 'accountX'", ImageView.class);
    viewAccountx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordX, "field 'passwordX' and method 'onViewClicked'");
    target.passwordX = Utils.castView(view, R.id.passwordX, "field 'passwordX'", ImageView.class);
    viewPasswordx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
    // eye is a CheckBox, so the framework has already toggled its checked state by the time
    // onViewClicked runs.
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", CheckBox.class);
    viewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Field radioButton1 maps to id radioButton_1, so the field name and the id differ.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton_1, "field 'radioButton1'", RadioButton.class);
    // line2 and line3 are looked up as plain View, so any view type at those ids is accepted.
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", View.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", View.class);
    // messageCode is a TextView that is both bound as a field and made clickable.
    view = Utils.findRequiredView(source, R.id.message_code, "field 'messageCode' and method 'onViewClicked'");
    target.messageCode = Utils.castView(view, R.id.message_code, "field 'messageCode'", TextView.class);
    viewMessageCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llMiniProgramTip has no listener; tvMiniProgramLogin, bound next, is the clickable one.
    target.llMiniProgramTip = Utils.findRequiredViewAsType(source, R.id.ll_mini_program_tip, "field 'llMiniProgramTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mini_program_login, "field 'tvMiniProgramLogin' and method 'onViewClicked'");
    target.tvMiniProgramLogin = Utils.castView(view, R.id.tv_mini_program_login, "field 'tvMiniProgramLogin'", TextView.class);
    viewTvMiniProgramLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.llMessageCode = Utils.findRequiredViewAsType(source, R.id.ll_message_code, "field 'llMessageCode'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The fl_text frame gets a listener of its own, separate from the setIP frame further down.
    view = Utils.findRequiredView(source, R.id.fl_text, "field 'flText' and method 'onViewClicked'");
    target.flText = Utils.castView(view, R.id.fl_text, "field 'flText'", FrameLayout.class);
    viewFlText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five LinearLayouts are bound as fields only, with no listener.
    target.linearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout_root, "field 'linearLayoutRoot'", LinearLayout.class);
    target.linearLayoutTypeselect = Utils.findRequiredViewAsType(source, R.id.linearLayout_typeselect, "field 'linearLayoutTypeselect'", LinearLayout.class);
    target.linearLayoutLine = Utils.findRequiredViewAsType(source, R.id.linearLayout_line, "field 'linearLayoutLine'", LinearLayout.class);
    target.linearLayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayout_root_title'", LinearLayout.class);
    target.animationLine = Utils.findRequiredViewAsType(source, R.id.animationLine, "field 'animationLine'", LinearLayout.class);
    // The setIP text is bound as a field only, while the setIP frame gets the listener.
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setIP, "field 'setIP' and method 'onViewClicked'");
    target.setIP = Utils.castView(view, R.id.setIP, "field 'setIP'", FrameLayout.class);
    viewSetip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginNewActivity target = this.target;
    // A second call throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views; reading any of them
    // afterwards gives null.
    target.back = null;
    target.account = null;
    target.password = null;
    target.phoneMsg = null;
    target.submit = null;
    target.agree = null;
    target.agreement0 = null;
    target.agreement1 = null;
    target.agreement2 = null;
    target.enroll = null;
    target.forgetThePassword = null;
    target.accountX = null;
    target.passwordX = null;
    target.eye = null;
    target.radioGroup = null;
    target.radioButton = null;
    target.radioButton1 = null;
    target.line2 = null;
    target.line3 = null;
    target.messageCode = null;
    target.llMiniProgramTip = null;
    target.tvMiniProgramLogin = null;
    target.llPassword = null;
    target.llMessageCode = null;
    target.title = null;
    target.flText = null;
    target.linearLayoutRoot = null;
    target.linearLayoutTypeselect = null;
    target.linearLayoutLine = null;
    target.linearLayout_root_title = null;
    target.animationLine = null;
    target.textViewSetIP = null;
    target.setIP = null;

    // Listeners are removed through the private copies because the activity fields were cleared
    // above. The order of these pairs does not matter.
    viewAccountx.setOnClickListener(null);
    viewAccountx = null;
    viewPasswordx.setOnClickListener(null);
    viewPasswordx = null;
    viewEye.setOnClickListener(null);
    viewEye = null;
    viewFlText.setOnClickListener(null);
    viewFlText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewForgetthepassword.setOnClickListener(null);
    viewForgetthepassword = null;
    viewMessageCode.setOnClickListener(null);
    viewMessageCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAgreement1.setOnClickListener(null);
    viewAgreement1 = null;
    viewAgreement2.setOnClickListener(null);
    viewAgreement2 = null;
    viewTvMiniProgramLogin.setOnClickListener(null);
    viewTvMiniProgramLogin = null;
    viewSetip.setOnClickListener(null);
    viewSetip = null;
  }
}
