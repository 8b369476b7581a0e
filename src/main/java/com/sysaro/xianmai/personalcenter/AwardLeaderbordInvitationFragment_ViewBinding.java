/*
 * Binds the views of an inflated layout to the fields of AwardLeaderbordInvitationFragment, and
 * undoes that binding. The constructor finds each required view by id under source, checks its
 * class and assigns it to the matching field of target. The past-records text view also gets a
 * click listener that forwards to target.onViewClicked. unbind has to run after the constructor
 * and only once: it clears every bound field, removes that listener and throws
 * IllegalStateException if it is called again.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.XmFloatView;
import com.sysaro.xianmai.myview.XmSmartRefreshLayout;

public class AwardLeaderbordInvitationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; once it is null the binding counts as cleared, and a second
   * unbind call checks for exactly that.
   */
  private AwardLeaderbordInvitationFragment target;

  /**
   * Kept apart from the fragment's own field so unbind can still reach the view and remove its
   * click listener after target.tvPastRecords has been set to null.
   */
  private View tvPastRecordsView;

  public AwardLeaderbordInvitationFragment_ViewBinding(final AwardLeaderbordInvitationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names both
    // the field and the click method, so the error message shows which of the two needed the view.
    view = Utils.findRequiredView(source, R.id.tv_past_records, "field 'tvPastRecords' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a TextView; the lookup is shared
    // between the field and the listener, so the view is searched for only once.
    target.tvPastRecords = Utils.castView(view, R.id.tv_past_records, "field 'tvPastRecords'", TextView.class);
    tvPastRecordsView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onViewClicked can tell which view was clicked
        // by its id.
        target.onViewClicked(p0);
      }
    });
    // Every other field only needs a reference. Each lookup throws if its id is missing or the
    // view has another class, so the layout must contain all of these ids. No lookup depends on
    // another, so their order does not matter.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", FamiliarRecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", XmSmartRefreshLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.xmfloatview = Utils.findRequiredViewAsType(source, R.id.xmfloatview, "field 'xmfloatview'", XmFloatView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvGoodJob = Utils.findRequiredViewAsType(source, R.id.tv_good_job, "field 'tvGoodJob'", TextView.class);
    target.ivSecondRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_second_red_packet, "field 'ivSecondRedPacket'", ImageView.class);
    target.ivSecondEntity = Utils.findRequiredViewAsType(source, R.id.iv_second_entity, "field 'ivSecondEntity'", ImageView.class);
    target.tvSecondMoney = Utils.findRequiredViewAsType(source, R.id.tv_second_money, "field 'tvSecondMoney'", TextView.class);
    // The second-, first- and third-place groups use matching id patterns (money, phone, header,
    // entity). A new place or a new widget in one group needs a field, a lookup here and a null
    // assignment in unbind.
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", RelativeLayout.class);
    target.ivSecondHeader = Utils.findRequiredViewAsType(source, R.id.iv_second_header, "field 'ivSecondHeader'", ImageView.class);
    target.tvSecondPhone = Utils.findRequiredViewAsType(source, R.id.tv_second_phone, "field 'tvSecondPhone'", TextView.class);
    target.llSecondHeader = Utils.findRequiredViewAsType(source, R.id.ll_second_header, "field 'llSecondHeader'", LinearLayout.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'rlSecond'", RelativeLayout.class);
    target.ivFirstEntity = Utils.findRequiredViewAsType(source, R.id.iv_first_entity, "field 'ivFirstEntity'", ImageView.class);
    target.ivFirstRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_first_red_packet, "field 'ivFirstRedPacket'", ImageView.class);
    target.tvFirstMoney = Utils.findRequiredViewAsType(source, R.id.tv_first_money, "field 'tvFirstMoney'", TextView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", RelativeLayout.class);
    target.ivFirstHeader = Utils.findRequiredViewAsType(source, R.id.iv_first_header, "field 'ivFirstHeader'", ImageView.class);
    target.tvFirstPhone = Utils.findRequiredViewAsType(source, R.id.tv_first_phone, "field 'tvFirstPhone'", TextView.class);
    target.llFirstHeader = Utils.findRequiredViewAsType(source, R.id.ll_first_header, "field 'llFirstHeader'", LinearLayout.class);
    target.tvAskFirstNum = Utils.findRequiredViewAsType(source, R.id.tv_ask_first_num, "field 'tvAskFirstNum'", TextView.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
    target.ivThreeEntity = Utils.findRequiredViewAsType(source, R.id.iv_three_entity, "field 'ivThreeEntity'", ImageView.class);
    target.ivThreeRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_three_red_packet, "field 'ivThreeRedPacket'", ImageView.class);
    target.tvThreeMoney = Utils.findRequiredViewAsType(source, R.id.tv_three_money, "field 'tvThreeMoney'", TextView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", RelativeLayout.class);
    target.ivThreeHeader = Utils.findRequiredViewAsType(source, R.id.iv_three_header, "field 'ivThreeHeader'", ImageView.class);
    target.tvThreePhone = Utils.findRequiredViewAsType(source, R.id.tv_three_phone, "field 'tvThreePhone'", TextView.class);
    target.llThreeHeader = Utils.findRequiredViewAsType(source, R.id.ll_three_header, "field 'llThreeHeader'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.tvAskSecondNum = Utils.findRequiredViewAsType(source, R.id.tv_ask_second_num, "field 'tvAskSecondNum'", TextView.class);
    target.tvAskThreeNum = Utils.findRequiredViewAsType(source, R.id.tv_ask_three_num, "field 'tvAskThreeNum'", TextView.class);
    target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    target.tvEntitySecondName = Utils.findRequiredViewAsType(source, R.id.tv_entity_second_name, "field 'tvEntitySecondName'", TextView.class);
    target.tvEntityFirstName = Utils.findRequiredViewAsType(source, R.id.tv_entity_first_name, "field 'tvEntityFirstName'", TextView.class);
    target.tvEntityThreeName = Utils.findRequiredViewAsType(source, R.id.tv_entity_three_name, "field 'tvEntityThreeName'", TextView.class);
    target.llListNoMore = Utils.findRequiredViewAsType(source, R.id.ll_list_no_more, "field 'llListNoMore'", RelativeLayout.class);
    target.ivEntitySecondName = Utils.findRequiredViewAsType(source, R.id.iv_entity_second_name, "field 'ivEntitySecondName'", ImageView.class);
    target.ivEntityFirstName = Utils.findRequiredViewAsType(source, R.id.iv_entity_first_name, "field 'ivEntityFirstName'", ImageView.class);
    target.ivEntityThreeName = Utils.findRequiredViewAsType(source, R.id.iv_entity_three_name, "field 'ivEntityThreeName'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local first, so the fields can still be cleared after
    // this.target is set to null on the next lines.
    AwardLeaderbordInvitationFragment target = this.target;
    // A repeated unbind fails loudly here instead of quietly doing nothing; callers must make sure
    // it runs only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping views that belong to a destroyed layout.
    // A field added to the constructor needs a matching line here.
    target.tvPastRecords = null;
    target.mRecyclerView = null;
    target.refreshView = null;
    target.rlBanner = null;
    target.llContent = null;
    target.llEmpty = null;
    target.mNestedScrollView = null;
    target.xmfloatview = null;
    target.ivHead = null;
    target.tvRank = null;
    target.tvRanking = null;
    target.tvGoodJob = null;
    target.ivSecondRedPacket = null;
    target.ivSecondEntity = null;
    target.tvSecondMoney = null;
    target.llSecond = null;
    target.ivSecondHeader = null;
    target.tvSecondPhone = null;
    target.llSecondHeader = null;
    target.rlSecond = null;
    target.ivFirstEntity = null;
    target.ivFirstRedPacket = null;
    target.tvFirstMoney = null;
    target.llFirst = null;
    target.ivFirstHeader = null;
    target.tvFirstPhone = null;
    target.llFirstHeader = null;
    target.tvAskFirstNum = null;
    target.rlFirst = null;
    target.ivThreeEntity = null;
    target.ivThreeRedPacket = null;
    target.tvThreeMoney = null;
    target.llThree = null;
    target.ivThreeHeader = null;
    target.tvThreePhone = null;
    target.llThreeHeader = null;
    target.tvTips = null;
    target.llList = null;
    target.tvAskSecondNum = null;
    target.tvAskThreeNum = null;
    target.rlThree = null;
    target.tvEntitySecondName = null;
    target.tvEntityFirstName = null;
    target.tvEntityThreeName = null;
    target.llListNoMore = null;
    target.ivEntitySecondName = null;
    target.ivEntityFirstName = null;
    target.ivEntityThreeName = null;

    // The listener is removed last. Its anonymous class keeps a reference to the fragment through
    // the final target parameter, so leaving it on the view would keep the fragment reachable from
    // the view.
    tvPastRecordsView.setOnClickListener(null);
    tvPastRecordsView = null;
  }
}
