/*
 * Binds the views of HomePageFragmentV5 when constructed and releases them in unbind, in the
 * ButterKnife style. The constructor finds each view by id inside the source view and stores it in
 * the target's fields, casting it where a type is needed. Views that are also click targets get a
 * debouncing listener that forwards to target.onClick, and this class keeps its own reference to
 * each of them. unbind must come after construction and only once: it nulls the target's fields
 * and removes the listeners, and a second call throws.
 */
package com.sysaro.xianmai.fragment.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.HomeMenuViewpager;
import com.sysaro.xianmai.myview.ScrollingRichTextView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.youth.banner.Banner;

public class HomePageFragmentV5_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private HomePageFragmentV5 target;

  /**
   * Views that carry click listeners, held so unbind can remove those listeners even though some
   * are not fields of the target.
   */
  private View rlMemberNotice30View;
  private View llTaskBottomView;
  private View llNotMemberTaskBottomView;
  private View llSetPasswordBottomView;
  private View ivScrollTopView;
  private View llMesView;
  private View llCustomerView;
  private View buyCarBtnView;
  private View rlTaskBottomCancelView;
  private View cancelSetPasswordView;
  private View cancelNotMemberView;

  @UiThread
  public HomePageFragmentV5_ViewBinding(HomePageFragmentV5 target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field from the description string, if the id is
    // missing or the view has another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.linearLayout_point = Utils.findRequiredViewAsType(source, R.id.linearLayout_point, "field 'linearLayout_point'", LinearLayout.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", XmSmartRefreshLayout.class);
    // A clickable view is stored in the target, kept here for unbind, and wired to onClick, in
    // that order.
    view = Utils.findRequiredView(source, R.id.rl_member_notice_30, "field 'rl_member_notice_30' and method 'onClick'");
    target.rl_member_notice_30 = view;
    rlMemberNotice30View = view;
    // Debouncing drops a further click that arrives before the main thread has handled the one
    // just made, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rrl_banner = Utils.findRequiredViewAsType(source, R.id.rrl_banner, "field 'rrl_banner'", RoundRectLayout.class);
    // Stored as a plain View, so no cast is checked.
    target.cl_banner = Utils.findRequiredView(source, R.id.cl_banner, "field 'cl_banner'");
    target.tv_task_bottom = Utils.findRequiredViewAsType(source, R.id.tv_task_bottom, "field 'tv_task_bottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_bottom, "field 'll_task_bottom' and method 'onClick'");
    target.ll_task_bottom = view;
    llTaskBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_msg_push = Utils.findRequiredView(source, R.id.ll_msg_push, "field 'll_msg_push'");
    target.tv_msg_push_bottom = Utils.findRequiredViewAsType(source, R.id.tv_msg_push_bottom, "field 'tv_msg_push_bottom'", TextView.class);
    target.ll_msg_push_image = Utils.findRequiredViewAsType(source, R.id.ll_msg_push_image, "field 'll_msg_push_image'", ImageView.class);
    target.ll_msg_push_cancel = Utils.findRequiredView(source, R.id.ll_msg_push_cancel, "field 'll_msg_push_cancel'");
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.scroll_text = Utils.findRequiredViewAsType(source, R.id.scroll_text, "field 'scroll_text'", ScrollingRichTextView.class);
    target.ll_homepage_scroll_text = Utils.findRequiredView(source, R.id.ll_homepage_scroll_text, "field 'll_homepage_scroll_text'");
    target.ll_homepage_header = Utils.findRequiredViewAsType(source, R.id.ll_homepage_header, "field 'll_homepage_header'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_not_member_task_bottom, "field 'll_not_member_task_bottom' and method 'onClick'");
    target.ll_not_member_task_bottom = view;
    llNotMemberTaskBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_password_bottom, "field 'll_set_password_bottom' and method 'onClick'");
    target.ll_set_password_bottom = view;
    llSetPasswordBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_set_password = Utils.findRequiredViewAsType(source, R.id.iv_set_password, "field 'iv_set_password'", ImageView.class);
    target.tv_set_password = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'tv_set_password'", TextView.class);
    target.tv_not_member_task_bottom = Utils.findRequiredViewAsType(source, R.id.tv_not_member_task_bottom, "field 'tv_not_member_task_bottom'", TextView.class);
    target.indicatorLine = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'indicatorLine'", ViewPagerIndicator.class);
    target.viewPager_menu = Utils.findRequiredViewAsType(source, R.id.viewPager_menu, "field 'viewPager_menu'", HomeMenuViewpager.class);
    target.ll_indicator_line = Utils.findRequiredViewAsType(source, R.id.ll_indicator_line, "field 'll_indicator_line'", LinearLayout.class);
    target.viewPager_menu_root = Utils.findRequiredViewAsType(source, R.id.viewPager_menu_root, "field 'viewPager_menu_root'", LinearLayout.class);
    target.ll_top_tip_title = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_title, "field 'll_top_tip_title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'iv_scroll_top' and method 'onClick'");
    target.iv_scroll_top = view;
    ivScrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", ScrollView.class);
    target.ll_webview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'll_webview'", LinearLayout.class);
    // Bound only for its click; the target has no field for it, so only this class keeps the
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_mes, "method 'onClick'");
    llMesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onClick'");
    llCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyCarBtn, "method 'onClick'");
    buyCarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_bottom_cancel, "method 'onClick'");
    rlTaskBottomCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_set_password, "method 'onClick'");
    cancelSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_not_member, "method 'onClick'");
    cancelNotMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so this.target can be cleared at once while the fields are still
    // nulled.
    HomePageFragmentV5 target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be collected while the fragment instance lives on.
    target.banner = null;
    target.linearLayout_point = null;
    target.refresh_view = null;
    target.rl_member_notice_30 = null;
    target.rrl_banner = null;
    target.cl_banner = null;
    target.tv_task_bottom = null;
    target.ll_task_bottom = null;
    target.ll_msg_push = null;
    target.tv_msg_push_bottom = null;
    target.ll_msg_push_image = null;
    target.ll_msg_push_cancel = null;
    target.fl_bottom = null;
    target.scroll_text = null;
    target.ll_homepage_scroll_text = null;
    target.ll_homepage_header = null;
    target.ll_not_member_task_bottom = null;
    target.ll_set_password_bottom = null;
    target.iv_set_password = null;
    target.tv_set_password = null;
    target.tv_not_member_task_bottom = null;
    target.indicatorLine = null;
    target.viewPager_menu = null;
    target.ll_indicator_line = null;
    target.viewPager_menu_root = null;
    target.ll_top_tip_title = null;
    target.iv_scroll_top = null;
    target.nestedScrollView = null;
    target.ll_webview = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    rlMemberNotice30View.setOnClickListener(null);
    rlMemberNotice30View = null;
    llTaskBottomView.setOnClickListener(null);
    llTaskBottomView = null;
    llNotMemberTaskBottomView.setOnClickListener(null);
    llNotMemberTaskBottomView = null;
    llSetPasswordBottomView.setOnClickListener(null);
    llSetPasswordBottomView = null;
    ivScrollTopView.setOnClickListener(null);
    ivScrollTopView = null;
    llMesView.setOnClickListener(null);
    llMesView = null;
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;
    buyCarBtnView.setOnClickListener(null);
    buyCarBtnView = null;
    rlTaskBottomCancelView.setOnClickListener(null);
    rlTaskBottomCancelView = null;
    cancelSetPasswordView.setOnClickListener(null);
    cancelSetPasswordView = null;
    cancelNotMemberView.setOnClickListener(null);
    cancelNotMemberView = null;
  }
}
