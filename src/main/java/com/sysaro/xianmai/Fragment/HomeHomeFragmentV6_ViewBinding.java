/*
 * Finds the home fragment's views in an inflated layout by resource id, stores them in the
 * fragment's fields, and sends clicks on eleven of those views to the fragment's single onClick
 * method. The constructor does every lookup and listener setup in one pass, and unbind undoes it
 * by nulling the fragment's fields and removing the listeners. The binding keeps the fragment in
 * target plus its own reference to each clickable view, so unbind can still reach those views
 * after the fragment's fields are cleared. Call unbind at most once per binding, because a second
 * call throws.
 */
package com.sysaro.xianmai.Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.HomeBannerViewpagerV6;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds one HomeHomeFragmentV6 to one view tree for as long as the layout lives, and is released
 * through the Unbinder interface.
 */
public class HomeHomeFragmentV6_ViewBinding implements Unbinder {
  /**
   * Set for the whole time between construction and unbind; null means the bindings were already
   * cleared and is what unbind checks.
   */
  private HomeHomeFragmentV6 target;

  /**
   * Clickable views are kept here apart from the fragment's fields, because three of them (the
   * cancel views) have no fragment field and unbind nulls the fragment's fields before it removes
   * the listeners.
   */
  private View llTaskBottomView;
  private View llNotMemberTaskBottomView;
  private View llSetPasswordBottomView;
  private View ivScrollTopView;
  private View roundRectLayout0View;
  private View roundRectLayout1View;
  private View roundRectLayout2View;
  private View roundRectLayout3View;
  private View rlTaskBottomCancelView;
  private View cancelSetPasswordView;
  private View cancelNotMemberView;

  /**
   * Each findRequired call throws an IllegalStateException if the id is missing from source or the
   * view has the wrong type, so a layout without any of these ids fails at once here. The quoted
   * description strings appear only in those error messages.
   */
  public HomeHomeFragmentV6_ViewBinding(final HomeHomeFragmentV6 target, View source) {
    this.target = target;

    // Reused for every clickable view, so each one is copied into its own field before the next
    // lookup overwrites it.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.linearLayout_point = Utils.findRequiredViewAsType(source, R.id.linearLayout_point, "field 'linearLayout_point'", LinearLayout.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", XmSmartRefreshLayout.class);
    target.rrl_banner = Utils.findRequiredViewAsType(source, R.id.rrl_banner, "field 'rrl_banner'", RoundRectLayout.class);
    // cl_banner is looked up without a type check, so its field only needs a plain View.
    target.cl_banner = Utils.findRequiredView(source, R.id.cl_banner, "field 'cl_banner'");
    target.tv_task_bottom = Utils.findRequiredViewAsType(source, R.id.tv_task_bottom, "field 'tv_task_bottom'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // the error.
    view = Utils.findRequiredView(source, R.id.ll_task_bottom, "field 'll_task_bottom' and method 'onClick'");
    target.ll_task_bottom = view;
    llTaskBottomView = view;
    // A debouncing listener ignores a click that comes before the previous click's reset has run
    // on the main thread, so a fast double tap reaches onClick only once. In this library that
    // guard is shared by all such listeners, not kept per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The final target parameter is captured here, so the listener holds the fragment until
        // unbind removes it. All eleven listeners call this same method, so onClick must tell
        // views apart by id.
        target.onClick(p0);
      }
    });
    target.ll_msg_push = Utils.findRequiredView(source, R.id.ll_msg_push, "field 'll_msg_push'");
    target.tv_msg_push_bottom = Utils.findRequiredViewAsType(source, R.id.tv_msg_push_bottom, "field 'tv_msg_push_bottom'", TextView.class);
    target.ll_msg_push_image = Utils.findRequiredViewAsType(source, R.id.ll_msg_push_image, "field 'll_msg_push_image'", ImageView.class);
    target.ll_msg_push_cancel = Utils.findRequiredView(source, R.id.ll_msg_push_cancel, "field 'll_msg_push_cancel'");
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    // The header is bound only as a ViewGroup, so any layout container type works for this id.
    target.ll_homepage_header = Utils.findRequiredViewAsType(source, R.id.ll_homepage_header, "field 'll_homepage_header'", ViewGroup.class);
    // Not-member bottom bar: same pattern of field, saved reference and click listener as
    // ll_task_bottom.
    view = Utils.findRequiredView(source, R.id.ll_not_member_task_bottom, "field 'll_not_member_task_bottom' and method 'onClick'");
    target.ll_not_member_task_bottom = view;
    llNotMemberTaskBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_password_bottom, "field 'll_set_password_bottom' and method 'onClick'");
    target.ll_set_password_bottom = view;
    llSetPasswordBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_set_password = Utils.findRequiredViewAsType(source, R.id.iv_set_password, "field 'iv_set_password'", ImageView.class);
    target.tv_set_password = Utils.findRequiredViewAsType(source, R.id.tv_set_password, "field 'tv_set_password'", TextView.class);
    target.tv_not_member_task_bottom = Utils.findRequiredViewAsType(source, R.id.tv_not_member_task_bottom, "field 'tv_not_member_task_bottom'", TextView.class);
    target.indicatorLine = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'indicatorLine'", ViewPagerIndicator.class);
    target.viewPager_menu = Utils.findRequiredViewAsType(source, R.id.viewPager_menu, "field 'viewPager_menu'", HomeBannerViewpagerV6.class);
    target.ll_indicator_line = Utils.findRequiredViewAsType(source, R.id.ll_indicator_line, "field 'll_indicator_line'", LinearLayout.class);
    target.viewPager_menu_root = Utils.findRequiredViewAsType(source, R.id.viewPager_menu_root, "field 'viewPager_menu_root'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Scroll-to-top button, bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_scroll_top, "field 'iv_scroll_top' and method 'onClick'");
    target.iv_scroll_top = view;
    ivScrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.roundRectLayout0, "field 'roundRectLayout0' and method 'onClick'");
    // The view is found untyped and then cast, because the listener needs the plain View while the
    // fragment field needs the RoundRectLayout type. A wrong type throws in the same way as a
    // missing id.
    target.roundRectLayout0 = Utils.castView(view, R.id.roundRectLayout0, "field 'roundRectLayout0'", RoundRectLayout.class);
    roundRectLayout0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each banner image is looked up right after its RoundRectLayout, in index order 0 to 3, and
    // the same pattern repeats for all four.
    target.banner_image0 = Utils.findRequiredViewAsType(source, R.id.banner_image0, "field 'banner_image0'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.roundRectLayout1, "field 'roundRectLayout1' and method 'onClick'");
    target.roundRectLayout1 = Utils.castView(view, R.id.roundRectLayout1, "field 'roundRectLayout1'", RoundRectLayout.class);
    roundRectLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner_image1 = Utils.findRequiredViewAsType(source, R.id.banner_image1, "field 'banner_image1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.roundRectLayout2, "field 'roundRectLayout2' and method 'onClick'");
    target.roundRectLayout2 = Utils.castView(view, R.id.roundRectLayout2, "field 'roundRectLayout2'", RoundRectLayout.class);
    roundRectLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner_image2 = Utils.findRequiredViewAsType(source, R.id.banner_image2, "field 'banner_image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.roundRectLayout3, "field 'roundRectLayout3' and method 'onClick'");
    target.roundRectLayout3 = Utils.castView(view, R.id.roundRectLayout3, "field 'roundRectLayout3'", RoundRectLayout.class);
    roundRectLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner_image3 = Utils.findRequiredViewAsType(source, R.id.banner_image3, "field 'banner_image3'", ImageView.class);
    target.ll_banner_three = Utils.findRequiredViewAsType(source, R.id.ll_banner_three, "field 'll_banner_three'", LinearLayout.class);
    // This view is used only for clicks, so it has no fragment field, and the description names
    // only the method.
    view = Utils.findRequiredView(source, R.id.rl_task_bottom_cancel, "method 'onClick'");
    rlTaskBottomCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like rl_task_bottom_cancel, this view only gets a listener and is remembered here only so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.cancel_set_password, "method 'onClick'");
    cancelSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the eleven click sources, with no fragment field.
    view = Utils.findRequiredView(source, R.id.cancel_not_member, "method 'onClick'");
    cancelNotMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every fragment view field and removes the click listeners so the fragment no longer
   * holds the old view tree.
   */
  @Override
  public void unbind() {
    // The field is copied to a local first, because this.target is cleared before the fragment's
    // fields are nulled.
    HomeHomeFragmentV6 target = this.target;
    // A second unbind, or one after a failed clear, throws here before any state changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 34 view fields assigned in the constructor are nulled. The three cancel views were never
    // stored on the fragment, so they do not appear in this list.
    target.banner = null;
    target.linearLayout_point = null;
    target.refresh_view = null;
    target.rrl_banner = null;
    target.cl_banner = null;
    target.tv_task_bottom = null;
    target.ll_task_bottom = null;
    target.ll_msg_push = null;
    target.tv_msg_push_bottom = null;
    target.ll_msg_push_image = null;
    target.ll_msg_push_cancel = null;
    target.fl_bottom = null;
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
    target.recyclerView = null;
    target.iv_scroll_top = null;
    target.nestedScrollView = null;
    target.roundRectLayout0 = null;
    target.banner_image0 = null;
    target.roundRectLayout1 = null;
    target.banner_image1 = null;
    target.roundRectLayout2 = null;
    target.banner_image2 = null;
    target.roundRectLayout3 = null;
    target.banner_image3 = null;
    target.ll_banner_three = null;

    // Removing the listener ends the view's hold on the captured fragment. Nulling the reference
    // afterwards lets the binding drop the view, and both steps repeat for each of the eleven
    // saved views.
    llTaskBottomView.setOnClickListener(null);
    llTaskBottomView = null;
    llNotMemberTaskBottomView.setOnClickListener(null);
    llNotMemberTaskBottomView = null;
    llSetPasswordBottomView.setOnClickListener(null);
    llSetPasswordBottomView = null;
    ivScrollTopView.setOnClickListener(null);
    ivScrollTopView = null;
    roundRectLayout0View.setOnClickListener(null);
    roundRectLayout0View = null;
    roundRectLayout1View.setOnClickListener(null);
    roundRectLayout1View = null;
    roundRectLayout2View.setOnClickListener(null);
    roundRectLayout2View = null;
    roundRectLayout3View.setOnClickListener(null);
    roundRectLayout3View = null;
    // The cancel views are reached only through these saved references, so this is the only place
    // their listeners are removed.
    rlTaskBottomCancelView.setOnClickListener(null);
    rlTaskBottomCancelView = null;
    cancelSetPasswordView.setOnClickListener(null);
    cancelSetPasswordView = null;
    cancelNotMemberView.setOnClickListener(null);
    cancelNotMemberView = null;
  }
}
