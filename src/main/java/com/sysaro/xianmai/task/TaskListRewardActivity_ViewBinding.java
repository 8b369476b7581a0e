/*
 * Looks up eight views of a TaskListRewardActivity by id under a root view, casts each to its
 * widget type and stores it in the activity's fields, then makes clicks on the back view call the
 * activity's onViewClicked. The one-argument constructor uses the window's decor view as that
 * root. A view that is missing or of the wrong type makes the lookup throw, so the layout must
 * contain every id. unbind may run once; a second call throws.
 */
package com.sysaro.xianmai.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import com.sysaro.xianmai.R;

/**
 * Binds TaskListRewardActivity's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class TaskListRewardActivity_ViewBinding implements Unbinder {
  private TaskListRewardActivity target;

  /**
   * Kept only so unbind can detach the click listener; it is the same view as target.back.
   */
  private View viewBack;

  @UiThread
  public TaskListRewardActivity_ViewBinding(TaskListRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListRewardActivity_ViewBinding(final TaskListRewardActivity target, View source) {
    this.target = target;

    View view;
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mBanner'", ImageView.class);
    target.mFamiliarRv = Utils.findRequiredViewAsType(source, R.id.mFamiliarRv, "field 'mFamiliarRv'", FamiliarRecyclerView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    // The back view is fetched again as a plain View, with its own error description, for the
    // listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
    // double tap calls onViewClicked once.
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
    TaskListRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above rejects any later unbind.
    this.target = null;

    target.textViewSetIP = null;
    target.setIP = null;
    target.back = null;
    target.title = null;
    target.linearlayout_root_title = null;
    target.mBanner = null;
    target.mFamiliarRv = null;
    target.tvRule = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
