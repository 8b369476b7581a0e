/*
 * ButterKnife-style binder for PreorderTaskFragment. The constructor sets recyclerView_task from
 * the source view by id, and Utils.findRequiredViewAsType fails if the view is missing or has the
 * wrong type. unbind nulls the field and forgets the target, so calling unbind twice throws
 * IllegalStateException.
 */
package com.sysaro.xianmai.preorder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class PreorderTaskFragment_ViewBinding implements Unbinder {
  private PreorderTaskFragment target;

  public PreorderTaskFragment_ViewBinding(PreorderTaskFragment target, View source) {
    this.target = target;

    target.recyclerView_task = Utils.findRequiredViewAsType(source, R.id.recyclerView_task, "field 'recyclerView_task'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreorderTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_task = null;
  }
}
