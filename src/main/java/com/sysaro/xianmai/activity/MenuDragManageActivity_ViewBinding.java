/*
 * Binds MenuDragManageActivity's view fields to views found by id under a source view, wires two
 * click handlers, and undoes all of it in unbind. The constructor looks up each required view and
 * casts it to its field's type. rl_back and tv_drag_tip3 also get a DebouncingOnClickListener that
 * forwards to target.onClick. Those two views are kept in view7f090526 and view7f090707 so unbind
 * can detach their listeners. unbind may run only once after construction; a second call throws.
 */
package com.sysaro.xianmai.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.drag.call.DragForScrollView;
import com.sysaro.xianmai.drag.call.DragGridView;

public class MenuDragManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already cleared.
   */
  private MenuDragManageActivity target;

  private View view7f090526;

  private View view7f090707;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set, or the required lookups fail.
   */
  public MenuDragManageActivity_ViewBinding(MenuDragManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuDragManageActivity_ViewBinding(final MenuDragManageActivity target, View source) {
    this.target = target;

    target.ll_root_title = Utils.findRequiredViewAsType(source, R.id.ll_root_title_drag, "field 'll_root_title'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up untyped first because the same view is both cast into rl_back and kept for
    // removing its listener later.
    View view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view7f090526 = view;
    // DebouncingOnClickListener drops repeat clicks that land before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back_1, "field 'iv_back'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancle_1, "field 'tv_cancel'", TextView.class);
    target.dragGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'dragGridView'", DragGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_drag_tip3, "field 'tv_drag_tip3' and method 'onClick'");
    target.tv_drag_tip3 = Utils.castView(view, R.id.tv_drag_tip3, "field 'tv_drag_tip3'", TextView.class);
    view7f090707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.dragForScrollView = Utils.findRequiredViewAsType(source, R.id.drag_scrollview, "field 'dragForScrollView'", DragForScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshTwoList_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MenuDragManageActivity target = this.target;
    // Reading target into a local and nulling the field first makes any second unbind fail fast
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root_title = null;
    target.title = null;
    target.rl_back = null;
    target.iv_back = null;
    target.tv_cancel = null;
    target.dragGridView = null;
    target.tv_drag_tip3 = null;
    target.ll_teacher = null;
    target.expandableListView = null;
    target.dragForScrollView = null;
    target.smartRefreshLayout = null;

    // The listeners are removed so these views stop holding the anonymous listeners, which
    // reference target.
    view7f090526.setOnClickListener(null);
    view7f090526 = null;
    view7f090707.setOnClickListener(null);
    view7f090707 = null;
  }
}
