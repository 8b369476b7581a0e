/*
 * Connects AboutXianmaiV5Activity to its inflated layout: the title container and title text go
 * into activity fields, and eleven clickable views, back plus ten rows, forward clicks to the one
 * target.onViewClicked with the clicked view as argument. The clickable views are not given to the
 * activity; they live only in this object's private fields so unbind can detach their listeners
 * later. Construction must happen after the layout is set, and unbind is the only teardown path.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for AboutXianmaiV5Activity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class AboutXianmaiV5Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone and a further
   * unbind throws.
   */
  private AboutXianmaiV5Activity target;

  /**
   * Held only so unbind can clear the listener, as with every view field below.
   */
  private View viewBack;

  private View viewRlAboutUs;

  private View viewRlPrivacyCollectionAbout;

  private View viewRlPrivacySharingAbout;

  private View viewRlXianmaiClientProtocol;

  private View viewRlSecuritySystem;

  private View viewRlTaskProtection;

  private View viewRlCertificateOfHonor;

  private View viewRlXianmaiPrivateRule;

  private View viewRlTaobaoProtocol;

  private View viewRlVipRule;

  public AboutXianmaiV5Activity_ViewBinding(AboutXianmaiV5Activity target) {
    // Searches the window's decor view, which holds the whole activity content, so ids anywhere in
    // the set layout are reachable.
    this(target, target.getWindow().getDecorView());
  }

  public AboutXianmaiV5Activity_ViewBinding(final AboutXianmaiV5Activity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException quoting the description when the id is absent or the view is
    // not the requested type, so a layout mismatch fails at bind time.
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description string only feeds the error message if R.id.back is missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
    // runnable it posts re-enables them, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    viewRlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_collection_about, "method 'onViewClicked'");
    viewRlPrivacyCollectionAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_sharing_about, "method 'onViewClicked'");
    viewRlPrivacySharingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xianmai_client_protocol, "method 'onViewClicked'");
    viewRlXianmaiClientProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_security_system, "method 'onViewClicked'");
    viewRlSecuritySystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_protection, "method 'onViewClicked'");
    viewRlTaskProtection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_certificate_of_honor, "method 'onViewClicked'");
    viewRlCertificateOfHonor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xianmai_private_rule, "method 'onViewClicked'");
    viewRlXianmaiPrivateRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_taobao_protocol, "method 'onViewClicked'");
    viewRlTaobaoProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Adding another clickable row means a new field, a block like this one, and a matching pair
    // of lines in unbind.
    view = Utils.findRequiredView(source, R.id.rl_vip_rule, "method 'onViewClicked'");
    viewRlVipRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field so the steps below can still reach the
    // activity.
    AboutXianmaiV5Activity target = this.target;
    // The check makes unbind single-use; without it a second call would fail later on already null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutRootTitle = null;
    target.title = null;

    // Each listener captures target, so it is removed before the field is dropped to stop the view
    // keeping the activity reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRlAboutUs.setOnClickListener(null);
    viewRlAboutUs = null;
    viewRlPrivacyCollectionAbout.setOnClickListener(null);
    viewRlPrivacyCollectionAbout = null;
    viewRlPrivacySharingAbout.setOnClickListener(null);
    viewRlPrivacySharingAbout = null;
    viewRlXianmaiClientProtocol.setOnClickListener(null);
    viewRlXianmaiClientProtocol = null;
    viewRlSecuritySystem.setOnClickListener(null);
    viewRlSecuritySystem = null;
    viewRlTaskProtection.setOnClickListener(null);
    viewRlTaskProtection = null;
    viewRlCertificateOfHonor.setOnClickListener(null);
    viewRlCertificateOfHonor = null;
    viewRlXianmaiPrivateRule.setOnClickListener(null);
    viewRlXianmaiPrivateRule = null;
    viewRlTaobaoProtocol.setOnClickListener(null);
    viewRlTaobaoProtocol = null;
    viewRlVipRule.setOnClickListener(null);
    viewRlVipRule = null;
  }
}
