/*
 * Looks up ten views of FragmentGameTest by id, stores them in its fields, and routes clicks on
 * view_enter through a debounced listener to target.onClick. view_enter is bound only for its
 * click, so its View is held here in viewViewEnter for unbind. unbind() nulls all ten fields and
 * detaches that listener.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

/**
 * Binds FragmentGameTest's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class FragmentGameTest_ViewBinding implements Unbinder {
  private FragmentGameTest target;

  private View viewViewEnter;

  /**
   * Must be constructed on the main thread, since it touches views and sets listeners.
   */
  @UiThread
  public FragmentGameTest_ViewBinding(final FragmentGameTest target, View source) {
    this.target = target;

    View view;
    // Every typed lookup throws on a missing id or a wrong type, so layout mismatches surface at
    // bind time.
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.view_hint = Utils.findRequiredViewAsType(source, R.id.view_hint, "field 'view_hint'", LinearLayout.class);
    target.view_hinttext = Utils.findRequiredViewAsType(source, R.id.view_hinttext, "field 'view_hinttext'", TextView.class);
    target.view_attention = Utils.findRequiredViewAsType(source, R.id.view_attention, "field 'view_attention'", LinearLayout.class);
    target.view_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'view_content'", LinearLayout.class);
    // findRequiredView checks only that the view exists, so cancel and view_dredge accept any View
    // type.
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.btn_go = Utils.findRequiredViewAsType(source, R.id.btn_go, "field 'btn_go'", Button.class);
    target.view_dredge = Utils.findRequiredView(source, R.id.view_dredge, "field 'view_dredge'");
    view = Utils.findRequiredView(source, R.id.view_enter, "method 'onClick'");
    viewViewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listener stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentGameTest target = this.target;
    // Thrown on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_tab = null;
    target.refresh_view = null;
    target.fl_content = null;
    target.view_hint = null;
    target.view_hinttext = null;
    target.view_attention = null;
    target.view_content = null;
    target.cancel = null;
    target.btn_go = null;
    target.view_dredge = null;

    // Detaching drops the listener's captured reference to the fragment.
    viewViewEnter.setOnClickListener(null);
    viewViewEnter = null;
  }
}
