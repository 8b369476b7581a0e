/*
 * Fills GreenHandAcitivity's fields with views found by id under a root view, including the
 * refresh layout, the list and the empty-state views. Clicks on the back view and on
 * textView_setIP both go to the single onViewClicked handler, which must tell them apart by view
 * id. The one-argument constructor uses the window's decor view as the root. unbind() nulls every
 * bound field, detaches both listeners and clears target, so a second call throws
 * IllegalStateException.
 */
package com.sysaro.xianmai.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Binds GreenHandAcitivity's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class GreenHandAcitivity_ViewBinding implements Unbinder {
  private GreenHandAcitivity target;

  /**
   * The two clickable views are held apart from the target's fields so their listeners can still
   * be removed after those fields are cleared.
   */
  private View viewBack;
  private View viewTextviewSetip;

  @UiThread
  public GreenHandAcitivity_ViewBinding(GreenHandAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenHandAcitivity_ViewBinding(final GreenHandAcitivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llListviewContent = Utils.findRequiredViewAsType(source, R.id.ll_listview_content, "field 'llListviewContent'", LinearLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    // Field smartRefreshLayout binds to id refreshTwoList_view; the names differ, so a layout edit
    // must keep that id.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshTwoList_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the same view as textViewSetIP, looked up again to attach its click listener.
    view = Utils.findRequiredView(source, R.id.textView_setIP, "method 'onViewClicked'");
    viewTextviewSetip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenHandAcitivity target = this.target;
    // A null target means unbind already ran; failing here keeps a second pass from reaching the
    // listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.title = null;
    target.recyclerView = null;
    target.llListviewContent = null;
    target.rlNoData = null;
    target.linearLayoutRootTitle = null;
    target.smartRefreshLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextviewSetip.setOnClickListener(null);
    viewTextviewSetip = null;
  }
}
