/*
 * Binds the recyclerView_task view from the source layout into LeagueTaskFragmentV6, throwing if
 * it is missing, and clears it again in unbind. A second unbind throws because the target is
 * already null.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class LeagueTaskFragmentV6_ViewBinding implements Unbinder {
  private LeagueTaskFragmentV6 target;

  public LeagueTaskFragmentV6_ViewBinding(LeagueTaskFragmentV6 target, View source) {
    this.target = target;

    target.recyclerView_task = Utils.findRequiredViewAsType(source, R.id.recyclerView_task, "field 'recyclerView_task'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LeagueTaskFragmentV6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_task = null;
  }
}
