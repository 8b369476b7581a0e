/*
 * Connects MyAptitudeFragment to its layout. The constructor finds each required view by id, casts
 * it to the field's type and stores it on the fragment, then attaches debounced click listeners to
 * the three clickable rows that forward to the fragment's onClick. unbind reverses this: it nulls
 * every view field, removes the three listeners and drops its own references, so the fragment
 * keeps no views once its view is gone. A binding serves one bind and unbind cycle, and a second
 * unbind throws.
 */
package com.sysaro.xianmai.task;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class MyAptitudeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already cleared.
   */
  private MyAptitudeFragment target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View mllImageView;

  private View llStatementContentView;

  private View llStatementContent2View;

  /**
   * findRequiredViewAsType throws when an id is missing from the source layout or the view has
   * another type, and the quoted string names the field in that error message.
   */
  public MyAptitudeFragment_ViewBinding(final MyAptitudeFragment target, View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llEmpty2 = Utils.findRequiredViewAsType(source, R.id.ll_empty2, "field 'llEmpty2'", LinearLayout.class);
    target.slvTag2 = Utils.findRequiredViewAsType(source, R.id.slv_tag2, "field 'slvTag2'", ScrollView.class);
    target.llTag1 = Utils.findRequiredViewAsType(source, R.id.ll_tag1, "field 'llTag1'", LinearLayout.class);
    target.llTagFirst = Utils.findRequiredViewAsType(source, R.id.ll_tag_first, "field 'llTagFirst'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyReaalName = Utils.findRequiredViewAsType(source, R.id.tv_company_reaal_name, "field 'tvCompanyReaalName'", TextView.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvOrganizationCode = Utils.findRequiredViewAsType(source, R.id.tv_organization_code, "field 'tvOrganizationCode'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyRealAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_real_address, "field 'tvCompanyRealAddress'", TextView.class);
    target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    // The view is found once and used three ways: cast to LinearLayout for the field, given the
    // click listener, and kept in mllImageView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_image, "field 'mll_image' and method 'onClick'");
    target.mll_image = Utils.castView(view, R.id.ll_image, "field 'mll_image'", LinearLayout.class);
    mllImageView = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.rlPlatform = Utils.findRequiredViewAsType(source, R.id.rl_platform, "field 'rlPlatform'", RelativeLayout.class);
    target.tvStatement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tvStatement'", TextView.class);
    target.tvStatementContent = Utils.findRequiredViewAsType(source, R.id.tv_statement_content, "field 'tvStatementContent'", TextView.class);
    target.tvStatementContent2 = Utils.findRequiredViewAsType(source, R.id.tv_statement_content2, "field 'tvStatementContent2'", TextView.class);
    target.tvStatementContent3 = Utils.findRequiredViewAsType(source, R.id.tv_statement_content3, "field 'tvStatementContent3'", TextView.class);
    target.rlStatement = Utils.findRequiredViewAsType(source, R.id.rl_statement, "field 'rlStatement'", RelativeLayout.class);
    target.rlTag2 = Utils.findRequiredViewAsType(source, R.id.rl_tag2, "field 'rlTag2'", RelativeLayout.class);
    target.rlTag3 = Utils.findRequiredViewAsType(source, R.id.rl_tag3, "field 'rlTag3'", RelativeLayout.class);
    // Same find, cast, keep and listen steps for the first statement row; its clicks also go to
    // onClick, which tells the rows apart by id.
    view = Utils.findRequiredView(source, R.id.ll_statement_content, "field 'llStatementContent' and method 'onClick'");
    target.llStatementContent = Utils.castView(view, R.id.ll_statement_content, "field 'llStatementContent'", LinearLayout.class);
    llStatementContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same steps for the second statement row.
    view = Utils.findRequiredView(source, R.id.ll_statement_content2, "field 'llStatementContent2' and method 'onClick'");
    target.llStatementContent2 = Utils.castView(view, R.id.ll_statement_content2, "field 'llStatementContent2'", LinearLayout.class);
    llStatementContent2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so any later call finds null and throws.
    MyAptitudeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment instance itself stays
    // alive.
    target.llEmpty = null;
    target.llEmpty2 = null;
    target.slvTag2 = null;
    target.llTag1 = null;
    target.llTagFirst = null;
    target.mWebView = null;
    target.tvCompanyName = null;
    target.tvCompanyReaalName = null;
    target.tvOrganization = null;
    target.tvOrganizationCode = null;
    target.tvCompanyAddress = null;
    target.tvCompanyRealAddress = null;
    target.ivBusinessLicense = null;
    target.mll_image = null;
    target.mRv = null;
    target.rlPlatform = null;
    target.tvStatement = null;
    target.tvStatementContent = null;
    target.tvStatementContent2 = null;
    target.tvStatementContent3 = null;
    target.rlStatement = null;
    target.rlTag2 = null;
    target.rlTag3 = null;
    target.llStatementContent = null;
    target.llStatementContent2 = null;

    // Listeners are removed from the views themselves, because each anonymous listener holds the
    // fragment.
    mllImageView.setOnClickListener(null);
    mllImageView = null;
    llStatementContentView.setOnClickListener(null);
    llStatementContentView = null;
    llStatementContent2View.setOnClickListener(null);
    llStatementContent2View = null;
  }
}
