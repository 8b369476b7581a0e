/*
 * Binds a HomePageFragmentV6 to views inside a given root view, and later releases them. The
 * constructor looks up each required view by id and stores it in a field of the target. For four
 * of those views it also attaches a debouncing click listener that forwards every click to the
 * target's onClick, and keeps the view in a field here. unbind is meant to run once after
 * construction: it clears the target's fields, then detaches those four listeners through the
 * references kept here, and a second call throws.
 */
package com.sysaro.xianmai.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;

public class HomePageFragmentV6_ViewBinding implements Unbinder {
  private HomePageFragmentV6 target;

  /**
   * Keeps the ll_select view so unbind can remove its listener after the target's own field has
   * already been set to null.
   */
  private View view7f0903d9;

  private View view7f0903d5;

  private View view7f0903ab;

  private View view7f0903dc;

  public HomePageFragmentV6_ViewBinding(final HomePageFragmentV6 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted text only names the field in that error.
    target.ll_top_tip_title = Utils.findRequiredViewAsType(source, R.id.xcl_root, "field 'll_top_tip_title'", LinearLayout.class);
    target.rv_Content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_Content'", ViewPager.class);
    target.smareRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smareRefreshLayout, "field 'smareRefreshLayout'", XmSmartRefreshLayout.class);
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    // ll_select is typed as a plain View, so it is stored without a cast; the description mentions
    // both the field and the click method for the error message.
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'll_select' and method 'onClick'");
    target.ll_select = view;
    view7f0903d9 = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap reaches target.onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    // castView checks that the found view is a LinearLayout; the uncast reference is what gets
    // kept below for unbind.
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    view7f0903d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_tab gets no listener and no type check, so it has no entry among the listener fields.
    target.ll_tab = Utils.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    view = Utils.findRequiredView(source, R.id.ll_mes, "field 'll_mes' and method 'onClick'");
    target.ll_mes = Utils.castView(view, R.id.ll_mes, "field 'll_mes'", LinearLayout.class);
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onClick'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    view7f0903dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_app_view = Utils.findRequiredViewAsType(source, R.id.ll_app_view, "field 'll_app_view'", LinearLayout.class);
    target.ll_web_view = Utils.findRequiredViewAsType(source, R.id.ll_web_view, "field 'll_web_view'", LinearLayout.class);
    target.smareRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.smareRefreshLayout2, "field 'smareRefreshLayout2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the target's fields be cleared after this.target is nulled; a second
    // call then sees null and throws.
    HomePageFragmentV6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_top_tip_title = null;
    target.rv_Content = null;
    target.smareRefreshLayout = null;
    target.rv_tab = null;
    target.ll_select = null;
    target.ll_search = null;
    target.ll_tab = null;
    target.ll_mes = null;
    target.ll_share = null;
    target.ll_app_view = null;
    target.ll_web_view = null;
    target.smareRefreshLayout2 = null;

    // Listeners are removed through the kept references because the target's fields are already
    // null by this point.
    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
    view7f0903d5.setOnClickListener(null);
    view7f0903d5 = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
    view7f0903dc.setOnClickListener(null);
    view7f0903dc = null;
  }
}
