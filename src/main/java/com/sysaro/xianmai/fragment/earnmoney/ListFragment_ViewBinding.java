/*
 * Assigns ListFragment's recyclerView from R.id.recyclerView on construction and fails at once if
 * that view is missing or not a RecyclerView. unbind() nulls the field, a repeat call throws
 * IllegalStateException, and any override must call super.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sysaro.xianmai.R;

/**
 * Binds ListFragment's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(final ListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a repeated call hits the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
