/*
 * Fills the view fields of SyntheticalFragment from a source layout, looking each one up by
 * resource id and casting it to the widget type the field expects. It also routes clicks on
 * view_enter to target.onClick through a debouncing listener. The constructor does every lookup at
 * once. unbind is then called a single time to clear each field and remove the click listener, so
 * the fragment no longer holds views from a layout that has gone away.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

public class SyntheticalFragment_ViewBinding implements Unbinder {
  private SyntheticalFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor installs.
   */
  private View viewEnter;

  @UiThread
  public SyntheticalFragment_ViewBinding(final SyntheticalFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error that quotes the description string when the id is
    // absent, so a layout that lacks a view is caught here rather than as a later null.
    target.view_attention = Utils.findRequiredViewAsType(source, R.id.view_attention, "field 'view_attention'", LinearLayout.class);
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
    target.view_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'view_content'", LinearLayout.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    target.view_hint = Utils.findRequiredViewAsType(source, R.id.view_hint, "field 'view_hint'", LinearLayout.class);
    target.view_hinttext = Utils.findRequiredViewAsType(source, R.id.view_hinttext, "field 'view_hinttext'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.view_dredge = Utils.findRequiredView(source, R.id.view_dredge, "field 'view_dredge'");
    view = Utils.findRequiredView(source, R.id.view_enter, "method 'onClick'");
    viewEnter = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SyntheticalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call throws instead of running the
    // cleanup again.
    this.target = null;

    target.view_attention = null;
    target.cancel = null;
    target.btn_go = null;
    target.view_content = null;
    target.refresh_view = null;
    target.rv_tab = null;
    target.view_hint = null;
    target.view_hinttext = null;
    target.viewpager = null;
    target.view_dredge = null;

    // Removing the listener breaks the link from the view to the anonymous class that refers to
    // target.
    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
