/*
 * Connects a PersonalCenterFragmentNew instance to the views of its layout and routes their clicks
 * back into it. The constructor looks up each view by resource id inside the given root view,
 * stores most of them in fields of the fragment, and attaches a debounced click listener that
 * forwards to the fragment's single onViewClicked handler. Views that receive a listener are also
 * kept in this class's own fields, so that unbind can later detach those listeners and drop every
 * reference. Construction must happen once the layout exists, and unbind may be called only once
 * per binding; a second call throws.
 */
package com.sysaro.xianmai.fragment.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.MyPersonalScrollView;
import com.sysaro.xianmai.myview.XmCoordinatorLayout;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmImFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;

/**
 * Pairs with one fragment instance and one inflated view hierarchy. Every field below except
 * target holds a view that was given a click listener in the constructor. These references are
 * what unbind uses to remove those listeners, including for views that the fragment itself never
 * stores.
 */
public class PersonalCenterFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here marks the binding as
   * already released, which is how unbind detects a repeated call.
   */
  private PersonalCenterFragmentNew target;

  /**
   * Kept here as a plain View reference so its listener can be removed in unbind; the same object
   * is also stored on the fragment.
   */
  private View view1;

  /**
   * The field name differs from the layout id (textView_call_cs); the id is what the lookup uses,
   * and the name only appears in the lookup's error description.
   */
  private View callCs;

  private View view2;

  private View ll_setting;

  private View imageviewHeadportrait;

  /**
   * Holds the view found under the tv_edit_info id; unbind uses this reference to clear the view's
   * listener.
   */
  private View editInfoTrait;

  private View textViewServe;

  private View rlWithdraw;

  private View rlRecharge;

  private View llWallet;

  private View ivShowServiceRenewal;

  private View ivVip;

  private View llGoTaskManager;

  private View llTaskDoing;

  private View llTaskInReview;

  private View llTaskSettlemented;

  private View llTaskFailed;

  private View llTaobaoIncome;

  private View llStoreOrder;

  private View llCoupon;

  private View llMyLeague;

  private View llHelpCenter;

  private View llSecuritySystem;

  private View llCertificateOfHonor;

  private View llAboutUs;

  private View llTaskIncome;

  private View tvWelfareTask;

  private View tvAskGift;

  /**
   * Uses the underscore name exactly as the fragment field does, because the constructor writes it
   * to target.tv_invite_vip.
   */
  private View tv_invite_vip;

  private View tvMyFans;

  private View tvMyTrainTeacher;

  private View tvGreenHand;

  private View llTodayIncome;

  private View llMonthIncome;

  private View llVipTopTip;

  private View llBalance;

  private View llTextViewMoney;

  private View view_sale;

  /**
   * This field and the ones after it hold views bound only for their click listener; the fragment
   * has no matching fields, so these references are the only way unbind can reach them to detach
   * the listener.
   */
  private View view_shopkeeper;

  private View view_order;

  private View view_wallet;

  private View view_upgrade;

  private View view_appdownload;

  private View module_miniorder_shop;

  private View module_miniorder;

  private View module_stargift;

  private View view_invite;

  private View view_invite_vip;

  private View ll_party;

  /**
   * Performs every lookup in one pass over source, in declaration order, and fails fast: if any id
   * is absent from the layout, or a found view is not the expected class, the library's lookup
   * throws an IllegalStateException naming the field or method from the description string, and
   * construction stops part way with earlier fields already assigned. The target parameter is
   * final because each anonymous listener captures it to call onViewClicked.
   */
  public PersonalCenterFragmentNew_ViewBinding(final PersonalCenterFragmentNew target, View source) {
    // Recorded before any lookup so that unbind has a target to clear even if a field later in the
    // constructor fails to bind.
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast; a missing id or a view of another
    // class raises an exception whose message includes the quoted description text.
    target.mClassicsHeader = Utils.findRequiredViewAsType(source, R.id.mClassicsHeader, "field 'mClassicsHeader'", ClassicsHeader.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The description mentions both the field and the method because this view is both stored on
    // the fragment and wired to onViewClicked; the raw View is used directly since the fragment
    // field needs no narrower type.
    view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'onViewClicked'");
    target.view1 = view1;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending re-enable on the main thread, so rapid double taps on this or any other bound view
    // reach the fragment only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can tell which of the many bound views
        // fired by inspecting its id; every listener in this constructor calls this same method.
        target.onViewClicked(p0);
      }
    });
    // Looked up by textView_call_cs while stored as callCs; renaming either the id or the fragment
    // field requires changing this line.
    callCs = Utils.findRequiredView(source, R.id.textView_call_cs, "field 'callCs' and method 'onViewClicked'");
    target.callCs = callCs;
    callCs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'onViewClicked'");
    target.view2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ll_setting = Utils.findRequiredView(source, R.id.ll_setting, "field 'll_setting' and method 'onViewClicked'");
    target.ll_setting = ll_setting;
    ll_setting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views assigned here without a listener are only read or updated by the fragment; they have
    // no entry among this class's own fields and are released in unbind just by nulling the
    // fragment field.
    target.llTile = Utils.findRequiredViewAsType(source, R.id.ll_tile, "field 'llTile'", LinearLayout.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    // Typed as the app's own refresh layout class; if the layout declares a different widget for
    // this id, the cast fails here at bind time rather than later in the fragment.
    target.refreshscrollView = Utils.findRequiredViewAsType(source, R.id.refreshscroll_view, "field 'refreshscrollView'", XmSmartRefreshLayout.class);
    target.xmfloatview = Utils.findRequiredViewAsType(source, R.id.xmfloatview, "field 'xmfloatview'", XmFloatView.class);
    target.xmImfloatview = Utils.findRequiredViewAsType(source, R.id.xmImfloatview, "field 'xmImfloatview'", XmImFloatView.class);
    target.ivTaskHallBg = Utils.findRequiredViewAsType(source, R.id.iv_task_hall_bg, "field 'ivTaskHallBg'", ImageView.class);
    // Looked up first as a plain View and only then cast, because the listener is attached to the
    // untyped reference held in this class while the fragment receives the ImageView-typed one.
    // Both references point to the same object.
    imageviewHeadportrait = Utils.findRequiredView(source, R.id.imageview_headportrait, "field 'imageviewHeadportrait' and method 'onViewClicked'");
    target.imageviewHeadportrait = Utils.castView(imageviewHeadportrait, R.id.imageview_headportrait, "field 'imageviewHeadportrait'", ImageView.class);
    imageviewHeadportrait.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    editInfoTrait = Utils.findRequiredView(source, R.id.tv_edit_info, "field 'editInfoTrait' and method 'onViewClicked'");
    // The view under tv_edit_info must be an ImageView in the layout, or castView throws with the
    // quoted description in its message.
    target.editInfoTrait = Utils.castView(editInfoTrait, R.id.tv_edit_info, "field 'editInfoTrait'", ImageView.class);
    editInfoTrait.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVips = Utils.findRequiredViewAsType(source, R.id.iv_vips, "field 'ivVips'", ImageView.class);
    target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.textView_nickname, "field 'textViewNickname'", TextView.class);
    target.ivIsDistribute = Utils.findRequiredViewAsType(source, R.id.iv_is_distribute, "field 'ivIsDistribute'", ImageView.class);
    target.tvInvestment = Utils.findRequiredViewAsType(source, R.id.tv_investment, "field 'tvInvestment'", TextView.class);
    // Same two-step pattern: the untyped reference stays here for unbind, the TextView-typed
    // reference goes to the fragment.
    textViewServe = Utils.findRequiredView(source, R.id.textView_serve, "field 'textViewServe' and method 'onViewClicked'");
    target.textViewServe = Utils.castView(textViewServe, R.id.textView_serve, "field 'textViewServe'", TextView.class);
    textViewServe.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    // No class argument is given, so the fragment field receives the view as a plain View and no
    // cast can fail.
    target.lineHalf = Utils.findRequiredView(source, R.id.lineHalf, "field 'lineHalf'");
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'textViewMoney'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tvMonthIncome'", TextView.class);
    target.tvTaskIncome = Utils.findRequiredViewAsType(source, R.id.tv_task_income, "field 'tvTaskIncome'", TextView.class);
    // Also bound as a plain View with no type check, like lineHalf above.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    // Container for a clickable row; the click is delivered to onViewClicked with this
    // RelativeLayout as the argument, so the handler branches on the rl_withdraw id.
    rlWithdraw = Utils.findRequiredView(source, R.id.rl_withdraw, "field 'rlWithdraw' and method 'onViewClicked'");
    target.rlWithdraw = Utils.castView(rlWithdraw, R.id.rl_withdraw, "field 'rlWithdraw'", RelativeLayout.class);
    rlWithdraw.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // Bound like rlWithdraw; both rows route to the same handler and differ only by id.
    rlRecharge = Utils.findRequiredView(source, R.id.rl_recharge, "field 'rlRecharge' and method 'onViewClicked'");
    target.rlRecharge = Utils.castView(rlRecharge, R.id.rl_recharge, "field 'rlRecharge'", RelativeLayout.class);
    rlRecharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a LinearLayout on the fragment and as a plain View here for listener removal.
    llWallet = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(llWallet, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWallet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Read-only binding; no listener, so it does not appear in the cleanup list at the end of
    // unbind.
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
    // Clickable image; its listener is one of those removed in unbind.
    ivShowServiceRenewal = Utils.findRequiredView(source, R.id.iv_show_service_renewal, "field 'ivShowServiceRenewal' and method 'onViewClicked'");
    target.ivShowServiceRenewal = Utils.castView(ivShowServiceRenewal, R.id.iv_show_service_renewal, "field 'ivShowServiceRenewal'", ImageView.class);
    ivShowServiceRenewal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound separately from ivVips above; the two ids are distinct and only this one gets a click
    // listener.
    ivVip = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onViewClicked'");
    target.ivVip = Utils.castView(ivVip, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    ivVip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label inside the task manager row is bound without a listener; clicks on it reach the
    // handler through its clickable container bound next, if the label itself does not consume
    // them.
    target.tvGoTaskManager = Utils.findRequiredViewAsType(source, R.id.tv_go_task_manager, "field 'tvGoTaskManager'", TextView.class);
    llGoTaskManager = Utils.findRequiredView(source, R.id.ll_go_task_manager, "field 'llGoTaskManager' and method 'onViewClicked'");
    target.llGoTaskManager = Utils.castView(llGoTaskManager, R.id.ll_go_task_manager, "field 'llGoTaskManager'", LinearLayout.class);
    llGoTaskManager.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of four task-status groups binds an icon, a count label and an animated image first,
    // then the clickable row that contains them; the numbered suffixes 1 to 4 line up with the
    // doing, in review, settled and failed rows in that order.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.redNum1 = Utils.findRequiredViewAsType(source, R.id.redNum1, "field 'redNum1'", TextView.class);
    target.ivGif1 = Utils.findRequiredViewAsType(source, R.id.iv_gif1, "field 'ivGif1'", ImageView.class);
    // Clickable row for the first group; only the row gets a listener, not the icon, count or
    // image inside it.
    llTaskDoing = Utils.findRequiredView(source, R.id.ll_task_doing, "field 'llTaskDoing' and method 'onViewClicked'");
    target.llTaskDoing = Utils.castView(llTaskDoing, R.id.ll_task_doing, "field 'llTaskDoing'", LinearLayout.class);
    llTaskDoing.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.redNum2 = Utils.findRequiredViewAsType(source, R.id.redNum2, "field 'redNum2'", TextView.class);
    target.ivGif2 = Utils.findRequiredViewAsType(source, R.id.iv_gif2, "field 'ivGif2'", ImageView.class);
    // Row for the second group, bound the same way as the first.
    llTaskInReview = Utils.findRequiredView(source, R.id.ll_task_in_review, "field 'llTaskInReview' and method 'onViewClicked'");
    target.llTaskInReview = Utils.castView(llTaskInReview, R.id.ll_task_in_review, "field 'llTaskInReview'", LinearLayout.class);
    llTaskInReview.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.redNum3 = Utils.findRequiredViewAsType(source, R.id.redNum3, "field 'redNum3'", TextView.class);
    target.ivGif3 = Utils.findRequiredViewAsType(source, R.id.iv_gif3, "field 'ivGif3'", ImageView.class);
    // Row for the third group; the fragment field keeps the spelling of the id.
    llTaskSettlemented = Utils.findRequiredView(source, R.id.ll_task_settlemented, "field 'llTaskSettlemented' and method 'onViewClicked'");
    target.llTaskSettlemented = Utils.castView(llTaskSettlemented, R.id.ll_task_settlemented, "field 'llTaskSettlemented'", LinearLayout.class);
    llTaskSettlemented.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.redNum4 = Utils.findRequiredViewAsType(source, R.id.redNum4, "field 'redNum4'", TextView.class);
    target.ivGif4 = Utils.findRequiredViewAsType(source, R.id.iv_gif4, "field 'ivGif4'", ImageView.class);
    // Row for the fourth and last numbered group.
    llTaskFailed = Utils.findRequiredView(source, R.id.ll_task_failed, "field 'llTaskFailed' and method 'onViewClicked'");
    target.llTaskFailed = Utils.castView(llTaskFailed, R.id.ll_task_failed, "field 'llTaskFailed'", LinearLayout.class);
    llTaskFailed.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through llAboutUs, each entry is a clickable LinearLayout row bound the same way:
    // untyped reference kept here, cast reference stored on the fragment, listener forwarding to
    // onViewClicked.
    llTaobaoIncome = Utils.findRequiredView(source, R.id.ll_taobao_income, "field 'llTaobaoIncome' and method 'onViewClicked'");
    target.llTaobaoIncome = Utils.castView(llTaobaoIncome, R.id.ll_taobao_income, "field 'llTaobaoIncome'", LinearLayout.class);
    llTaobaoIncome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llStoreOrder = Utils.findRequiredView(source, R.id.ll_store_order, "field 'llStoreOrder' and method 'onViewClicked'");
    target.llStoreOrder = Utils.castView(llStoreOrder, R.id.ll_store_order, "field 'llStoreOrder'", LinearLayout.class);
    llStoreOrder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llCoupon = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(llCoupon, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCoupon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMyLeague = Utils.findRequiredView(source, R.id.ll_my_league, "field 'llMyLeague' and method 'onViewClicked'");
    target.llMyLeague = Utils.castView(llMyLeague, R.id.ll_my_league, "field 'llMyLeague'", LinearLayout.class);
    llMyLeague.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llHelpCenter = Utils.findRequiredView(source, R.id.ll_help_center, "field 'llHelpCenter' and method 'onViewClicked'");
    target.llHelpCenter = Utils.castView(llHelpCenter, R.id.ll_help_center, "field 'llHelpCenter'", LinearLayout.class);
    llHelpCenter.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llSecuritySystem = Utils.findRequiredView(source, R.id.ll_security_system, "field 'llSecuritySystem' and method 'onViewClicked'");
    target.llSecuritySystem = Utils.castView(llSecuritySystem, R.id.ll_security_system, "field 'llSecuritySystem'", LinearLayout.class);
    llSecuritySystem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llCertificateOfHonor = Utils.findRequiredView(source, R.id.ll_certificate_of_honor, "field 'llCertificateOfHonor' and method 'onViewClicked'");
    target.llCertificateOfHonor = Utils.castView(llCertificateOfHonor, R.id.ll_certificate_of_honor, "field 'llCertificateOfHonor'", LinearLayout.class);
    llCertificateOfHonor.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llAboutUs = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClicked'");
    target.llAboutUs = Utils.castView(llAboutUs, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUs.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll container uses the app's own scroll view class; the id is lowercase scrollview
    // while the field is scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MyPersonalScrollView.class);
    target.iv_income_bg = Utils.findRequiredViewAsType(source, R.id.iv_income_bg, "field 'iv_income_bg'", ImageView.class);
    // Bound after the background image, but clicks on this row reach onViewClicked independently
    // of the image, which has no listener.
    llTaskIncome = Utils.findRequiredView(source, R.id.ll_task_income, "field 'llTaskIncome' and method 'onViewClicked'");
    target.llTaskIncome = Utils.castView(llTaskIncome, R.id.ll_task_income, "field 'llTaskIncome'", LinearLayout.class);
    llTaskIncome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These TextView entries act as buttons; each one is cast to TextView for the fragment and
    // gets its own debounced listener.
    tvWelfareTask = Utils.findRequiredView(source, R.id.tv_welfare_task, "field 'tvWelfareTask' and method 'onViewClicked'");
    target.tvWelfareTask = Utils.castView(tvWelfareTask, R.id.tv_welfare_task, "field 'tvWelfareTask'", TextView.class);
    tvWelfareTask.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tvAskGift = Utils.findRequiredView(source, R.id.tv_ask_gift, "field 'tvAskGift' and method 'onViewClicked'");
    target.tvAskGift = Utils.castView(tvAskGift, R.id.tv_ask_gift, "field 'tvAskGift'", TextView.class);
    tvAskGift.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored on the fragment under the underscore name tv_invite_vip, matching the id; a separate
    // view_invite_vip id is bound near the end without a fragment field.
    tv_invite_vip = Utils.findRequiredView(source, R.id.tv_invite_vip, "field 'tv_invite_vip' and method 'onViewClicked'");
    target.tv_invite_vip = Utils.castView(tv_invite_vip, R.id.tv_invite_vip, "field 'tv_invite_vip'", TextView.class);
    tv_invite_vip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tvMyFans = Utils.findRequiredView(source, R.id.tv_my_fans, "field 'tvMyFans' and method 'onViewClicked'");
    target.tvMyFans = Utils.castView(tvMyFans, R.id.tv_my_fans, "field 'tvMyFans'", TextView.class);
    tvMyFans.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tvMyTrainTeacher = Utils.findRequiredView(source, R.id.tv_my_train_teacher, "field 'tvMyTrainTeacher' and method 'onViewClicked'");
    target.tvMyTrainTeacher = Utils.castView(tvMyTrainTeacher, R.id.tv_my_train_teacher, "field 'tvMyTrainTeacher'", TextView.class);
    tvMyTrainTeacher.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tvGreenHand = Utils.findRequiredView(source, R.id.tv_green_hand, "field 'tvGreenHand' and method 'onViewClicked'");
    target.tvGreenHand = Utils.castView(tvGreenHand, R.id.tv_green_hand, "field 'tvGreenHand'", TextView.class);
    tvGreenHand.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Root coordinator of the layout, typed as the app's own class; bound without a listener.
    target.xcl_root = Utils.findRequiredViewAsType(source, R.id.xcl_root, "field 'xcl_root'", XmCoordinatorLayout.class);
    // Today and month income rows are clickable containers, while the TextViews bound earlier for
    // their values are not.
    llTodayIncome = Utils.findRequiredView(source, R.id.ll_today_income, "field 'llTodayIncome' and method 'onViewClicked'");
    target.llTodayIncome = Utils.castView(llTodayIncome, R.id.ll_today_income, "field 'llTodayIncome'", LinearLayout.class);
    llTodayIncome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMonthIncome = Utils.findRequiredView(source, R.id.ll_month_income, "field 'llMonthIncome' and method 'onViewClicked'");
    target.llMonthIncome = Utils.castView(llMonthIncome, R.id.ll_month_income, "field 'llMonthIncome'", LinearLayout.class);
    llMonthIncome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Label and layout for tips are bound read-only, unlike the clickable llVipTopTip that
    // follows.
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.llVipZeroTip = Utils.findRequiredViewAsType(source, R.id.ll_vip_zero_tip, "field 'llVipZeroTip'", LinearLayout.class);
    llVipTopTip = Utils.findRequiredView(source, R.id.ll_vip_top_tip, "field 'llVipTopTip' and method 'onViewClicked'");
    target.llVipTopTip = Utils.castView(llVipTopTip, R.id.ll_vip_top_tip, "field 'llVipTopTip'", LinearLayout.class);
    llVipTopTip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The balance row and the money row each get a listener, while the balance and money TextViews
    // bound earlier do not.
    llBalance = Utils.findRequiredView(source, R.id.ll_balance, "field 'llBalance' and method 'onViewClicked'");
    target.llBalance = Utils.castView(llBalance, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    llBalance.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llTextViewMoney = Utils.findRequiredView(source, R.id.ll_textView_money, "field 'llTextViewMoney' and method 'onViewClicked'");
    target.llTextViewMoney = Utils.castView(llTextViewMoney, R.id.ll_textView_money, "field 'llTextViewMoney'", LinearLayout.class);
    llTextViewMoney.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Section container bound read-only; its clickable child view_sale follows.
    target.module_shopdata = Utils.findRequiredViewAsType(source, R.id.module_shopdata, "field 'module_shopdata'", LinearLayout.class);
    // Like view1, kept as a plain View on the fragment, so no cast is performed and any widget
    // type satisfies the binding.
    view_sale = Utils.findRequiredView(source, R.id.view_sale, "field 'view_sale' and method 'onViewClicked'");
    target.view_sale = view_sale;
    view_sale.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next run of bindings fills read-only shop and profile fields: a grade image, two
    // containers and several TextViews for order and profile figures, none with listeners.
    target.module_shop = Utils.findRequiredViewAsType(source, R.id.module_shop, "field 'module_shop'", LinearLayout.class);
    target.view_grade = Utils.findRequiredViewAsType(source, R.id.view_grade, "field 'view_grade'", ImageView.class);
    target.ll_my_new = Utils.findRequiredViewAsType(source, R.id.ll_my_new, "field 'll_my_new'", LinearLayout.class);
    target.ll_my_task = Utils.findRequiredViewAsType(source, R.id.ll_my_task, "field 'll_my_task'", LinearLayout.class);
    target.view_ordernum = Utils.findRequiredViewAsType(source, R.id.view_ordernum, "field 'view_ordernum'", TextView.class);
    target.view_ordersale = Utils.findRequiredViewAsType(source, R.id.view_ordersale, "field 'view_ordersale'", TextView.class);
    target.view_orderreward = Utils.findRequiredViewAsType(source, R.id.view_orderreward, "field 'view_orderreward'", TextView.class);
    target.view_shopuv = Utils.findRequiredViewAsType(source, R.id.view_shopuv, "field 'view_shopuv'", TextView.class);
    target.textViewMobile = Utils.findRequiredViewAsType(source, R.id.textView_mobile, "field 'textViewMobile'", TextView.class);
    target.textViewRegDays = Utils.findRequiredViewAsType(source, R.id.textView_reg_days, "field 'textViewRegDays'", TextView.class);
    // From here to the end, views are bound only for clicks: the description names just the
    // method, nothing is written to the fragment, and the reference in this class is the only one
    // kept, so it must stay here for unbind to detach the listener.
    view_shopkeeper = Utils.findRequiredView(source, R.id.view_shopkeeper, "method 'onViewClicked'");
    view_shopkeeper.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_order = Utils.findRequiredView(source, R.id.view_order, "method 'onViewClicked'");
    view_order.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_wallet = Utils.findRequiredView(source, R.id.view_wallet, "method 'onViewClicked'");
    view_wallet.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_upgrade = Utils.findRequiredView(source, R.id.view_upgrade, "method 'onViewClicked'");
    view_upgrade.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_appdownload = Utils.findRequiredView(source, R.id.view_appdownload, "method 'onViewClicked'");
    view_appdownload.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two miniorder module ids are distinct views; each gets its own listener and each is
    // handled by id in onViewClicked.
    module_miniorder_shop = Utils.findRequiredView(source, R.id.module_miniorder_shop, "method 'onViewClicked'");
    module_miniorder_shop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    module_miniorder = Utils.findRequiredView(source, R.id.module_miniorder, "method 'onViewClicked'");
    module_miniorder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    module_stargift = Utils.findRequiredView(source, R.id.module_stargift, "method 'onViewClicked'");
    module_stargift.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_invite = Utils.findRequiredView(source, R.id.view_invite, "method 'onViewClicked'");
    view_invite.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Distinct from tv_invite_vip bound earlier; this view exists only for its click and is not
    // visible to the fragment as a field.
    view_invite_vip = Utils.findRequiredView(source, R.id.view_invite_vip, "method 'onViewClicked'");
    view_invite_vip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding; if a new click-only view is added, it needs a field above, a lookup and
    // listener here, and matching cleanup at the end of unbind.
    ll_party = Utils.findRequiredView(source, R.id.ll_party, "method 'onViewClicked'");
    ll_party.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the binding in two phases: first every view field written on the fragment is set to
   * null, then each listener attached in the constructor is removed and its reference here is
   * dropped. After this, the fragment holds no views from this layout and the views no longer call
   * back into the fragment.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the fragment can still be cleared after this.target has
    // been set to null below.
    PersonalCenterFragmentNew target = this.target;
    // A second call finds target already null and throws instead of trying to clear listeners on
    // references that have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Nulls exactly the fragment fields written in the constructor, including read-only views that
    // never had a listener; the click-only views are absent here because they were never stored on
    // the fragment.
    target.mClassicsHeader = null;
    target.title = null;
    target.view1 = null;
    target.callCs = null;
    target.view2 = null;
    target.ll_setting = null;
    target.llTile = null;
    target.linearLayoutRootTitle = null;
    target.refreshscrollView = null;
    target.xmfloatview = null;
    target.xmImfloatview = null;
    target.ivTaskHallBg = null;
    target.imageviewHeadportrait = null;
    target.editInfoTrait = null;
    target.ivVips = null;
    target.textViewNickname = null;
    target.ivIsDistribute = null;
    target.tvInvestment = null;
    target.textViewServe = null;
    target.balance = null;
    target.lineHalf = null;
    target.textViewMoney = null;
    target.rlHead = null;
    target.tvTodayIncome = null;
    target.tvMonthIncome = null;
    target.tvTaskIncome = null;
    target.viewLine = null;
    target.tvText1 = null;
    target.rlWithdraw = null;
    target.text1 = null;
    target.rlRecharge = null;
    target.llWallet = null;
    target.bg = null;
    target.ivShowServiceRenewal = null;
    target.ivVip = null;
    target.tvGoTaskManager = null;
    target.llGoTaskManager = null;
    target.iv1 = null;
    target.redNum1 = null;
    target.ivGif1 = null;
    target.llTaskDoing = null;
    target.iv2 = null;
    target.redNum2 = null;
    target.ivGif2 = null;
    target.llTaskInReview = null;
    target.iv3 = null;
    target.redNum3 = null;
    target.ivGif3 = null;
    target.llTaskSettlemented = null;
    target.iv4 = null;
    target.redNum4 = null;
    target.ivGif4 = null;
    target.llTaskFailed = null;
    target.llTaobaoIncome = null;
    target.llStoreOrder = null;
    target.llCoupon = null;
    target.llMyLeague = null;
    target.llHelpCenter = null;
    target.llSecuritySystem = null;
    target.llCertificateOfHonor = null;
    target.llAboutUs = null;
    target.scrollView = null;
    target.iv_income_bg = null;
    target.llTaskIncome = null;
    target.tvWelfareTask = null;
    target.tvAskGift = null;
    target.tv_invite_vip = null;
    target.tvMyFans = null;
    target.tvMyTrainTeacher = null;
    target.tvGreenHand = null;
    target.xcl_root = null;
    target.llTodayIncome = null;
    target.llMonthIncome = null;
    target.tvTopTip = null;
    target.llVipZeroTip = null;
    target.llVipTopTip = null;
    target.llBalance = null;
    target.llTextViewMoney = null;
    target.module_shopdata = null;
    target.view_sale = null;
    target.module_shop = null;
    target.view_grade = null;
    target.ll_my_new = null;
    target.ll_my_task = null;
    target.view_ordernum = null;
    target.view_ordersale = null;
    target.view_orderreward = null;
    target.view_shopuv = null;
    target.textViewMobile = null;
    target.textViewRegDays = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // the fragment, so leaving them on the views would keep the fragment reachable from any view
    // that outlives this call.
    view1.setOnClickListener(null);
    view1 = null;
    callCs.setOnClickListener(null);
    callCs = null;
    view2.setOnClickListener(null);
    view2 = null;
    ll_setting.setOnClickListener(null);
    ll_setting = null;
    imageviewHeadportrait.setOnClickListener(null);
    imageviewHeadportrait = null;
    editInfoTrait.setOnClickListener(null);
    editInfoTrait = null;
    textViewServe.setOnClickListener(null);
    textViewServe = null;
    rlWithdraw.setOnClickListener(null);
    rlWithdraw = null;
    rlRecharge.setOnClickListener(null);
    rlRecharge = null;
    llWallet.setOnClickListener(null);
    llWallet = null;
    ivShowServiceRenewal.setOnClickListener(null);
    ivShowServiceRenewal = null;
    ivVip.setOnClickListener(null);
    ivVip = null;
    llGoTaskManager.setOnClickListener(null);
    llGoTaskManager = null;
    llTaskDoing.setOnClickListener(null);
    llTaskDoing = null;
    llTaskInReview.setOnClickListener(null);
    llTaskInReview = null;
    llTaskSettlemented.setOnClickListener(null);
    llTaskSettlemented = null;
    llTaskFailed.setOnClickListener(null);
    llTaskFailed = null;
    llTaobaoIncome.setOnClickListener(null);
    llTaobaoIncome = null;
    llStoreOrder.setOnClickListener(null);
    llStoreOrder = null;
    llCoupon.setOnClickListener(null);
    llCoupon = null;
    llMyLeague.setOnClickListener(null);
    llMyLeague = null;
    llHelpCenter.setOnClickListener(null);
    llHelpCenter = null;
    llSecuritySystem.setOnClickListener(null);
    llSecuritySystem = null;
    llCertificateOfHonor.setOnClickListener(null);
    llCertificateOfHonor = null;
    llAboutUs.setOnClickListener(null);
    llAboutUs = null;
    llTaskIncome.setOnClickListener(null);
    llTaskIncome = null;
    tvWelfareTask.setOnClickListener(null);
    tvWelfareTask = null;
    tvAskGift.setOnClickListener(null);
    tvAskGift = null;
    tv_invite_vip.setOnClickListener(null);
    tv_invite_vip = null;
    tvMyFans.setOnClickListener(null);
    tvMyFans = null;
    tvMyTrainTeacher.setOnClickListener(null);
    tvMyTrainTeacher = null;
    tvGreenHand.setOnClickListener(null);
    tvGreenHand = null;
    llTodayIncome.setOnClickListener(null);
    llTodayIncome = null;
    llMonthIncome.setOnClickListener(null);
    llMonthIncome = null;
    llVipTopTip.setOnClickListener(null);
    llVipTopTip = null;
    llBalance.setOnClickListener(null);
    llBalance = null;
    llTextViewMoney.setOnClickListener(null);
    llTextViewMoney = null;
    view_sale.setOnClickListener(null);
    view_sale = null;
    // Click-only views are cleaned up the same way as the others; this reference is the only path
    // to their listener, so skipping it would leave the fragment referenced from that view.
    view_shopkeeper.setOnClickListener(null);
    view_shopkeeper = null;
    view_order.setOnClickListener(null);
    view_order = null;
    view_wallet.setOnClickListener(null);
    view_wallet = null;
    view_upgrade.setOnClickListener(null);
    view_upgrade = null;
    view_appdownload.setOnClickListener(null);
    view_appdownload = null;
    module_miniorder_shop.setOnClickListener(null);
    module_miniorder_shop = null;
    module_miniorder.setOnClickListener(null);
    module_miniorder = null;
    module_stargift.setOnClickListener(null);
    module_stargift = null;
    view_invite.setOnClickListener(null);
    view_invite = null;
    view_invite_vip.setOnClickListener(null);
    view_invite_vip = null;
    // Final cleanup step; after it every field of this class is null and the binding cannot be
    // used again.
    ll_party.setOnClickListener(null);
    ll_party = null;
  }
}
