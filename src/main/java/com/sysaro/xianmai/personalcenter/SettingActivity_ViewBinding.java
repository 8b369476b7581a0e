/*
 * Connects SettingActivity to its layout. The constructor fills 21 of the activity's view fields
 * and attaches a click listener to 14 views. Every listener calls the same onViewClicked(View), so
 * the activity must tell clicks apart by the view's id. The binding keeps its own reference to
 * each clickable view so unbind() can detach the listeners, including back and
 * module_recommend_download, which have no field in the activity. Construction must follow
 * setContentView, and the activity must not read these fields after unbind(), which sets them all
 * to null.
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
 * ButterKnife binding for SettingActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which nulls it; that null is how a second
   * call is detected.
   */
  private SettingActivity target;

  /**
   * Each View field below holds a view that was given a listener, so unbind() can clear those
   * listeners without looking the views up again. viewBack and viewModuleRecommendDownload are the
   * only references to views the activity itself does not keep.
   */
  private View viewBack;

  private View viewRlPersonalInformation;

  private View viewRlShippingAddress;

  private View viewRlRealNameAuthentication;

  private View viewRlBankCard;

  private View viewRlTaobaoAuthorization;

  private View viewRlCurrentVersion;

  private View viewLogout;

  private View viewRlSecuritySystem;

  private View viewModuleRecommendDownload;

  private View viewRlAlipay;

  private View viewRlPrivacyCollection;

  private View viewRlPrivacySharing;

  private View viewRlTaskProtection;

  /**
   * Uses the window's decor view as the lookup root, which holds the layout only after
   * setContentView has run; called earlier, the first required lookup fails.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or a view of a different class than requested, makes the lookup
   * throw IllegalStateException with the quoted description. A layout change that renames or
   * retypes one of these views therefore breaks construction instead of leaving a null field.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // The local view is reused for each clickable view in turn, so its value is copied into a
    // dedicated field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_personal_information, "field 'rlPersonalInformation' and method 'onViewClicked'");
    target.rlPersonalInformation = Utils.castView(view, R.id.rl_personal_information, "field 'rlPersonalInformation'", RelativeLayout.class);
    viewRlPersonalInformation = view;
    // The debouncing listener ignores a repeat click arriving in the same frame, so a double tap
    // calls onViewClicked once. The anonymous listener captures target, which is why unbind() must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shipping_address, "field 'rlShippingAddress' and method 'onViewClicked'");
    target.rlShippingAddress = Utils.castView(view, R.id.rl_shipping_address, "field 'rlShippingAddress'", RelativeLayout.class);
    viewRlShippingAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name_authentication, "field 'rlRealNameAuthentication' and method 'onViewClicked'");
    target.rlRealNameAuthentication = Utils.castView(view, R.id.rl_real_name_authentication, "field 'rlRealNameAuthentication'", RelativeLayout.class);
    viewRlRealNameAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_collection, "field 'rlPrivacyCollection' and method 'onViewClicked'");
    target.rlPrivacyCollection = Utils.castView(view, R.id.rl_privacy_collection, "field 'rlPrivacyCollection'", RelativeLayout.class);
    viewRlPrivacyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_sharing, "field 'rlPrivacySharing' and method 'onViewClicked'");
    target.rlPrivacySharing = Utils.castView(view, R.id.rl_privacy_sharing, "field 'rlPrivacySharing'", RelativeLayout.class);
    viewRlPrivacySharing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_protection, "field 'rlTaskProtection' and method 'onViewClicked'");
    target.rlTaskProtection = Utils.castView(view, R.id.rl_task_protection, "field 'rlTaskProtection'", RelativeLayout.class);
    viewRlTaskProtection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_card, "field 'rlBankCard' and method 'onViewClicked'");
    target.rlBankCard = Utils.castView(view, R.id.rl_bank_card, "field 'rlBankCard'", RelativeLayout.class);
    viewRlBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_taobao_authorization, "field 'rlTaobaoAuthorization' and method 'onViewClicked'");
    target.rlTaobaoAuthorization = Utils.castView(view, R.id.rl_taobao_authorization, "field 'rlTaobaoAuthorization'", RelativeLayout.class);
    viewRlTaobaoAuthorization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_current_version, "field 'rlCurrentVersion' and method 'onViewClicked'");
    target.rlCurrentVersion = Utils.castView(view, R.id.rl_current_version, "field 'rlCurrentVersion'", RelativeLayout.class);
    viewRlCurrentVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display data are found and cast in one call and get no listener, so unbind()
    // only nulls their fields.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tv_is_certification = Utils.findRequiredViewAsType(source, R.id.tv_is_certification, "field 'tv_is_certification'", TextView.class);
    target.tv_is_bind_card = Utils.findRequiredViewAsType(source, R.id.tv_is_bind_card, "field 'tv_is_bind_card'", TextView.class);
    target.is_taobao_authorize = Utils.findRequiredViewAsType(source, R.id.is_taobao_authorize, "field 'is_taobao_authorize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_security_system, "field 'rlSecuritySystem' and method 'onViewClicked'");
    target.rlSecuritySystem = Utils.castView(view, R.id.rl_security_system, "field 'rlSecuritySystem'", RelativeLayout.class);
    viewRlSecuritySystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_service_tel, "field 'tvServiceTel'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_is_aliPay = Utils.findRequiredViewAsType(source, R.id.tv_is_aliPay, "field 'tv_is_aliPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_aliPay, "field 'rl_aliPay' and method 'onViewClicked'");
    target.rl_aliPay = Utils.castView(view, R.id.rl_aliPay, "field 'rl_aliPay'", RelativeLayout.class);
    viewRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", ImageView.class);
    // back is needed only for its click, so the description names just the method and the view is
    // held only in viewBack.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same click-only binding as back; without viewModuleRecommendDownload this listener could not
    // be removed later.
    view = Utils.findRequiredView(source, R.id.module_recommend_download, "method 'onViewClicked'");
    viewModuleRecommendDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Copying target to a local first lets the rest of the method use it after the field is
    // cleared. A second unbind() throws here before reaching the listener fields, which the first
    // call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the inflated views; any activity code
    // that reads them afterwards gets null.
    target.rlPersonalInformation = null;
    target.rlShippingAddress = null;
    target.rlRealNameAuthentication = null;
    target.rlPrivacyCollection = null;
    target.rlPrivacySharing = null;
    target.rlTaskProtection = null;
    target.rlBankCard = null;
    target.rlTaobaoAuthorization = null;
    target.rlCurrentVersion = null;
    target.logout = null;
    target.tvVersionName = null;
    target.tv_is_certification = null;
    target.tv_is_bind_card = null;
    target.is_taobao_authorize = null;
    target.rlSecuritySystem = null;
    target.tvServiceTel = null;
    target.title = null;
    target.tv_is_aliPay = null;
    target.rl_aliPay = null;
    target.linearLayoutRootTitle = null;
    target.hint = null;

    // Removing each listener breaks the link from view to activity held through the captured
    // target. Every clickable view fetched in the constructor appears here once, so a newly added
    // clickable view needs both a field and a matching pair of lines here.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRlPersonalInformation.setOnClickListener(null);
    viewRlPersonalInformation = null;
    viewRlShippingAddress.setOnClickListener(null);
    viewRlShippingAddress = null;
    viewRlRealNameAuthentication.setOnClickListener(null);
    viewRlRealNameAuthentication = null;
    viewRlBankCard.setOnClickListener(null);
    viewRlBankCard = null;
    viewRlTaobaoAuthorization.setOnClickListener(null);
    viewRlTaobaoAuthorization = null;
    viewRlCurrentVersion.setOnClickListener(null);
    viewRlCurrentVersion = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewRlSecuritySystem.setOnClickListener(null);
    viewRlSecuritySystem = null;
    viewModuleRecommendDownload.setOnClickListener(null);
    viewModuleRecommendDownload = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewRlPrivacyCollection.setOnClickListener(null);
    viewRlPrivacyCollection = null;
    viewRlPrivacySharing.setOnClickListener(null);
    viewRlPrivacySharing = null;
    viewRlTaskProtection.setOnClickListener(null);
    viewRlTaskProtection = null;
  }
}
