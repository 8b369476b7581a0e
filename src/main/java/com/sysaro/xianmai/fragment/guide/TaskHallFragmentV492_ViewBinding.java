/*
 * Binds the task hall fragment to its inflated layout through the ButterKnife library. The
 * constructor looks up each required view by resource id, stores it in a field on the fragment,
 * and attaches a debounced click listener that forwards every tap to the fragment's single
 * onClick(View). unbind() reverses this: it clears the fragment's view fields, removes each
 * listener and drops the references held here. unbind() must come after the constructor and may
 * run only once per instance.
 */
package com.sysaro.xianmai.fragment.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.HomePageInfoSubView;
import com.sysaro.xianmai.myview.ScrollingRichTextView;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder so the owning fragment can keep this object and release all
 * bound views with one call, typically when its view is destroyed.
 */
public class TaskHallFragmentV492_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live. unbind() sets it to null, which is how a second
   * unbind() call is detected.
   */
  private TaskHallFragmentV492 target;

  /**
   * These eleven fields keep each clickable view so unbind() can detach its listener. Four of them
   * (btn_info_expand, nav_left, ll_under_way_count, ll_under_review_count) have no matching field
   * on the fragment, so this class is the only place their references live.
   */
  private View titleImagetoolView;

  private View customerView;

  private View vUnderWayCountView;

  private View ivScrollTopView;

  private View btnTaskHallTaskView;

  private View btnTaskHallDistributeView;

  private View btnPopSelectView;

  private View btnInfoExpandView;

  private View navLeftView;

  private View llUnderWayCountView;

  private View llUnderReviewCountView;

  /**
   * source is the root of the inflated layout. Every lookup is required: if an id is absent from
   * the layout, or a view has the wrong class, ButterKnife throws, and the quoted description
   * names the field or method in the error.
   */
  public TaskHallFragmentV492_ViewBinding(final TaskHallFragmentV492 target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field assignment and a listener, so the
    // lookup happens once per id.
    View view;
    target.linearLayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayout_root_title'", LinearLayout.class);
    // Field names need not match ids. Here title_text fills title, and refreshTwoList_view further
    // down fills refresh_view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    // The lookup returns a plain View. castView then checks it against LinearLayout before the
    // assignment, so a layout change to another class fails here at bind time.
    view = Utils.findRequiredView(source, R.id.title_imagetool, "field 'title_imagetool' and method 'onClick'");
    target.title_imagetool = Utils.castView(view, R.id.title_imagetool, "field 'title_imagetool'", LinearLayout.class);
    titleImagetoolView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances. After a
    // tap it ignores further taps on any bound view until a posted runnable re-enables it on the
    // next main-thread pass. Two buttons hit in the same frame therefore yield only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target.onClick(v). The fragment must tell the buttons
        // apart by v's id, and the anonymous class captures target until unbind() removes the
        // listener.
        target.onClick(v);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refreshTwoList_view, "field 'refresh_view'", XmSmartRefreshLayout.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    // The id is custom while the fragment field is customer. The description string records both
    // so a missing view is reported under the field's name.
    view = Utils.findRequiredView(source, R.id.custom, "field 'customer' and method 'onClick'");
    target.customer = view;
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_rv_tag = Utils.findRequiredView(source, R.id.ll_rv_tag, "field 'll_rv_tag'");
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.tv_under_way_count = Utils.findRequiredViewAsType(source, R.id.tv_under_way_count, "field 'tv_under_way_count'", TextView.class);
    target.tv_under_review_count = Utils.findRequiredViewAsType(source, R.id.tv_under_review_count, "field 'tv_under_review_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_under_way_count, "field 'v_under_way_count' and method 'onClick'");
    target.v_under_way_count = view;
    vUnderWayCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'iv_scroll_top' and method 'onClick'");
    target.iv_scroll_top = view;
    ivScrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Custom view types such as XmFloatView and XmSmartRefreshLayout must be declared in the
    // layout as those exact classes, or a subclass, for the cast to pass.
    target.xmfloatview = Utils.findRequiredViewAsType(source, R.id.xmfloatview, "field 'xmfloatview'", XmFloatView.class);
    view = Utils.findRequiredView(source, R.id.btn_task_hall_task, "field 'btn_task_hall_task' and method 'onClick'");
    target.btn_task_hall_task = view;
    btnTaskHallTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task_hall_distribute, "field 'btn_task_hall_distribute' and method 'onClick'");
    target.btn_task_hall_distribute = view;
    btnTaskHallDistributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scroll_text = Utils.findRequiredViewAsType(source, R.id.scroll_text, "field 'scroll_text'", ScrollingRichTextView.class);
    target.ll_info_expand = Utils.findRequiredView(source, R.id.ll_info_expand, "field 'll_info_expand'");
    // These fields are typed only as ViewGroup, so the layout may use any container class for
    // these ids without breaking the binding.
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", ViewGroup.class);
    target.ll_info_0 = Utils.findRequiredViewAsType(source, R.id.ll_info_0, "field 'll_info_0'", ViewGroup.class);
    target.tv_info_expand = Utils.findRequiredViewAsType(source, R.id.tv_info_expand, "field 'tv_info_expand'", TextView.class);
    target.v_task_hall_info_arrow = Utils.findRequiredView(source, R.id.v_task_hall_info_arrow, "field 'v_task_hall_info_arrow'");
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ViewGroup.class);
    target.ll_taskhall_scroll_text = Utils.findRequiredView(source, R.id.ll_taskhall_scroll_text, "field 'll_taskhall_scroll_text'");
    target.ll_taskhall_info = Utils.findRequiredView(source, R.id.ll_taskhall_info, "field 'll_taskhall_info'");
    target.taskhall_infosubview_1 = Utils.findRequiredViewAsType(source, R.id.taskhall_infosubview_1, "field 'taskhall_infosubview_1'", HomePageInfoSubView.class);
    target.taskhall_infosubview_2 = Utils.findRequiredViewAsType(source, R.id.taskhall_infosubview_2, "field 'taskhall_infosubview_2'", HomePageInfoSubView.class);
    target.taskhall_infosubview_3 = Utils.findRequiredViewAsType(source, R.id.taskhall_infosubview_3, "field 'taskhall_infosubview_3'", HomePageInfoSubView.class);
    target.taskhall_infosubview_4 = Utils.findRequiredViewAsType(source, R.id.taskhall_infosubview_4, "field 'taskhall_infosubview_4'", HomePageInfoSubView.class);
    target.taskhall_infosubview_5 = Utils.findRequiredViewAsType(source, R.id.taskhall_infosubview_5, "field 'taskhall_infosubview_5'", HomePageInfoSubView.class);
    target.taskhall_infosubview_6 = Utils.findRequiredViewAsType(source, R.id.taskhall_infosubview_6, "field 'taskhall_infosubview_6'", HomePageInfoSubView.class);
    target.tv_taskhall_deadline = Utils.findRequiredViewAsType(source, R.id.tv_taskhall_deadline, "field 'tv_taskhall_deadline'", TextView.class);
    target.v_task_hall_type_shadow = Utils.findRequiredView(source, R.id.v_task_hall_type_shadow, "field 'v_task_hall_type_shadow'");
    view = Utils.findRequiredView(source, R.id.btn_pop_select, "field 'btn_pop_select' and method 'onClick'");
    target.btn_pop_select = view;
    btnPopSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next four views are bound for clicks only. Nothing is written to the fragment, and the
    // reference survives only in this class's field for later detaching.
    view = Utils.findRequiredView(source, R.id.btn_info_expand, "method 'onClick'");
    btnInfoExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'onClick'");
    navLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_under_way_count, "method 'onClick'");
    llUnderWayCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_under_review_count, "method 'onClick'");
    llUnderReviewCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fragment's references first, then the listeners. A repeat call finds target null
   * and throws IllegalStateException rather than failing silently.
   */
  @Override
  public void unbind() {
    TaskHallFragmentV492 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before the clearing work means a second call that reaches this method
    // afterward still throws, even partway through.
    this.target = null;

    // Each view field assigned in the constructor is nulled so the fragment no longer holds the
    // old view tree after its view is gone. A field added to the constructor needs a matching line
    // here.
    target.linearLayout_root_title = null;
    target.title = null;
    target.title_imagetool = null;
    target.listView = null;
    target.refresh_view = null;
    target.rvTag = null;
    target.customer = null;
    target.ll_rv_tag = null;
    target.rv_left = null;
    target.tv_under_way_count = null;
    target.tv_under_review_count = null;
    target.v_under_way_count = null;
    target.iv_scroll_top = null;
    target.xmfloatview = null;
    target.btn_task_hall_task = null;
    target.btn_task_hall_distribute = null;
    target.scroll_text = null;
    target.ll_info_expand = null;
    target.rl_info = null;
    target.ll_info_0 = null;
    target.tv_info_expand = null;
    target.v_task_hall_info_arrow = null;
    target.cl_top = null;
    target.ll_taskhall_scroll_text = null;
    target.ll_taskhall_info = null;
    target.taskhall_infosubview_1 = null;
    target.taskhall_infosubview_2 = null;
    target.taskhall_infosubview_3 = null;
    target.taskhall_infosubview_4 = null;
    target.taskhall_infosubview_5 = null;
    target.taskhall_infosubview_6 = null;
    target.tv_taskhall_deadline = null;
    target.v_task_hall_type_shadow = null;
    target.btn_pop_select = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured target. Each stored view is then dropped.
    titleImagetoolView.setOnClickListener(null);
    titleImagetoolView = null;
    customerView.setOnClickListener(null);
    customerView = null;
    vUnderWayCountView.setOnClickListener(null);
    vUnderWayCountView = null;
    ivScrollTopView.setOnClickListener(null);
    ivScrollTopView = null;
    btnTaskHallTaskView.setOnClickListener(null);
    btnTaskHallTaskView = null;
    btnTaskHallDistributeView.setOnClickListener(null);
    btnTaskHallDistributeView = null;
    btnPopSelectView.setOnClickListener(null);
    btnPopSelectView = null;
    btnInfoExpandView.setOnClickListener(null);
    btnInfoExpandView = null;
    navLeftView.setOnClickListener(null);
    navLeftView = null;
    llUnderWayCountView.setOnClickListener(null);
    llUnderWayCountView = null;
    llUnderReviewCountView.setOnClickListener(null);
    llUnderReviewCountView = null;
  }
}
