/*
 * Connects a PastRecordsAskActivity to the views of its window. The constructor looks up each
 * annotated field by resource id, casts it to its declared widget type and stores it on the
 * activity, and unbind later undoes all of it. Two of the views, back and llDateSelector, also get
 * click listeners that forward to the activity's onViewClicked. Those two views are kept in fields
 * here so that unbind can detach their listeners. Each binding works once: unbind clears the
 * target reference first, so a second call throws instead of running again.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.sysaro.xianmai.R;

/**
 * Holds the activity being bound and the two views that got click listeners; the target field also
 * serves as the flag that the binding is still live.
 */
public class PastRecordsAskActivity_ViewBinding implements Unbinder {
  private PastRecordsAskActivity target;

  /**
   * Back view kept after binding so unbind can remove the listener set on it.
   */
  private View view7f0900a0;

  /**
   * Date-selector view, kept for the same reason as the back view.
   */
  private View view7f090377;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found; call it only after setContentView, or the required lookups throw.
   */
  @UiThread
  public PastRecordsAskActivity_ViewBinding(PastRecordsAskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Resolves every field against source in the order written; the first id that is missing from
   * source, or whose view has the wrong class, throws and leaves only the fields bound so far set
   * on target.
   */
  @UiThread
  public PastRecordsAskActivity_ViewBinding(final PastRecordsAskActivity target, View source) {
    // unbind reads this reference to know the binding is still active.
    this.target = target;

    View view;
    // The back view is fetched as a plain View first because the same object is used three ways:
    // cast into target.back, kept in view7f0900a0, and given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view7f0900a0 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onViewClicked once; the anonymous class captures target, which
    // is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view to the same onViewClicked method, so the view
        // argument is the only thing that tells the two sources apart.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast; its string only feeds the exception
    // message, naming the field when the id is absent or the view is not a LinearLayout.
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvGoodJob = Utils.findRequiredViewAsType(source, R.id.tv_good_job, "field 'tvGoodJob'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivSelector = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivSelector'", ImageView.class);
    // Same pattern as back: the date selector is both a field and a click source, so it is found
    // once and the one object is shared.
    view = Utils.findRequiredView(source, R.id.ll_date_selector, "field 'llDateSelector' and method 'onViewClicked'");
    target.llDateSelector = Utils.castView(view, R.id.ll_date_selector, "field 'llDateSelector'", LinearLayout.class);
    view7f090377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, plain fields with no listener; each lookup is independent, so their order does
    // not matter, but every id must exist in the layout or binding throws at that line.
    target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
    target.ivSecondRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_second_red_packet, "field 'ivSecondRedPacket'", ImageView.class);
    target.ivSecondEntity = Utils.findRequiredViewAsType(source, R.id.iv_second_entity, "field 'ivSecondEntity'", ImageView.class);
    target.tvSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_second_money, "field 'tvSecondMoney'", TextView.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", RelativeLayout.class);
    target.ivSecondHeader = Utils.findRequiredViewAsType(source, R.id.iv_second_header, "field 'ivSecondHeader'", ImageView.class);
    target.tvSecondPhone = Utils.findRequiredViewAsType(source, R.id.tv_second_phone, "field 'tvSecondPhone'", TextView.class);
    target.llSecondHeader = Utils.findRequiredViewAsType(source, R.id.ll_second_header, "field 'llSecondHeader'", LinearLayout.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rlSecond'", RelativeLayout.class);
    target.ivFirstEntity = Utils.findRequiredViewAsType(source, R.id.iv_first_entity, "field 'ivFirstEntity'", ImageView.class);
    target.ivFirstRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_first_red_packet, "field 'ivFirstRedPacket'", ImageView.class);
    target.tvFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_first_money, "field 'tvFirstMoney'", TextView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", RelativeLayout.class);
    target.ivFirstHeader = Utils.findRequiredViewAsType(source, R.id.iv_first_header, "field 'ivFirstHeader'", ImageView.class);
    target.tvFirstPhone = Utils.findRequiredViewAsType(source, R.id.tv_first_phone, "field 'tvFirstPhone'", TextView.class);
    target.llFirstHeader = Utils.findRequiredViewAsType(source, R.id.ll_first_header, "field 'llFirstHeader'", LinearLayout.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.ivThreeEntity = Utils.findRequiredViewAsType(source, R.id.iv_three_entity, "field 'ivThreeEntity'", ImageView.class);
    target.ivThreeRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_three_red_packet, "field 'ivThreeRedPacket'", ImageView.class);
    target.tvThreeMoney = Utils.findRequiredViewAsType(source, R.id.tv_three_money, "field 'tvThreeMoney'", TextView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", RelativeLayout.class);
    target.ivThreeHeader = Utils.findRequiredViewAsType(source, R.id.iv_three_header, "field 'ivThreeHeader'", ImageView.class);
    target.tvThreePhone = Utils.findRequiredViewAsType(source, R.id.tv_three_phone, "field 'tvThreePhone'", TextView.class);
    target.llThreeHeader = Utils.findRequiredViewAsType(source, R.id.ll_three_header, "field 'llThreeHeader'", LinearLayout.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    // Bound with its library type, so the layout element must be a FamiliarRecyclerView or a
    // subclass of it for the cast to pass.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", FamiliarRecyclerView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    // NestedScrollView comes from androidx.core, so the layout must use that widget, not a
    // framework ScrollView, for the cast to succeed.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.tvAskSecondNum = Utils.findRequiredViewAsType(source, R.id.tv_ask_second_num, "field 'tvAskSecondNum'", TextView.class);
    target.tvAskFirstNum = Utils.findRequiredViewAsType(source, R.id.tv_ask_first_num, "field 'tvAskFirstNum'", TextView.class);
    target.tvAskThreeNum = Utils.findRequiredViewAsType(source, R.id.tv_ask_three_num, "field 'tvAskThreeNum'", TextView.class);
    target.tvEntitySecondName = Utils.findRequiredViewAsType(source, R.id.tv_entity_second_name, "field 'tvEntitySecondName'", TextView.class);
    target.tvEntityFirstName = Utils.findRequiredViewAsType(source, R.id.tv_entity_first_name, "field 'tvEntityFirstName'", TextView.class);
    target.tvEntityThreeName = Utils.findRequiredViewAsType(source, R.id.tv_entity_three_name, "field 'tvEntityThreeName'", TextView.class);
    target.llListNoMore = Utils.findRequiredViewAsType(source, R.id.ll_list_no_more, "field 'llListNoMore'", RelativeLayout.class);
    target.ivEntitySecondName = Utils.findRequiredViewAsType(source, R.id.iv_entity_second_name, "field 'ivEntitySecondName'", ImageView.class);
    target.ivEntityFirstName = Utils.findRequiredViewAsType(source, R.id.iv_entity_first_name, "field 'ivEntityFirstName'", ImageView.class);
    target.ivEntityThreeName = Utils.findRequiredViewAsType(source, R.id.iv_entity_three_name, "field 'ivEntityThreeName'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before any other work; a repeat call then
    // fails fast at the null check instead of touching views again.
    PastRecordsAskActivity target = this.target;
    // A second call on the same binding throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity object no longer holds these
    // views after unbinding.
    target.back = null;
    target.linearLayoutRootTitle = null;
    target.title = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.ivHead = null;
    target.tvRank = null;
    target.tvRanking = null;
    target.tvGoodJob = null;
    target.tvDate = null;
    target.ivSelector = null;
    target.llDateSelector = null;
    target.ivSecond = null;
    target.ivSecondRedPacket = null;
    target.ivSecondEntity = null;
    target.tvSecondMoney = null;
    target.llSecond = null;
    target.ivSecondHeader = null;
    target.tvSecondPhone = null;
    target.llSecondHeader = null;
    target.tvSecond = null;
    target.rlSecond = null;
    target.ivFirstEntity = null;
    target.ivFirstRedPacket = null;
    target.tvFirstMoney = null;
    target.llFirst = null;
    target.ivFirstHeader = null;
    target.tvFirstPhone = null;
    target.llFirstHeader = null;
    target.tvFirst = null;
    target.rlFirst = null;
    target.ivThreeEntity = null;
    target.ivThreeRedPacket = null;
    target.tvThreeMoney = null;
    target.llThree = null;
    target.ivThreeHeader = null;
    target.tvThreePhone = null;
    target.llThreeHeader = null;
    target.tvThree = null;
    target.rlHeader = null;
    target.mRecyclerView = null;
    target.rlContent = null;
    target.llEmpty = null;
    target.rlThree = null;
    target.mNestedScrollView = null;
    target.tvAskSecondNum = null;
    target.tvAskFirstNum = null;
    target.tvAskThreeNum = null;
    target.tvEntitySecondName = null;
    target.tvEntityFirstName = null;
    target.tvEntityThreeName = null;
    target.llListNoMore = null;
    target.ivEntitySecondName = null;
    target.ivEntityFirstName = null;
    target.ivEntityThreeName = null;

    // Clearing the listener breaks the link from the view back to target through the anonymous
    // class; the field is then dropped too.
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    // Same release for the date-selector view.
    view7f090377.setOnClickListener(null);
    view7f090377 = null;
  }
}
