/*
 * Binds the detail fragment's widgets from an inflated layout into the fragment's fields, and
 * clears them again when the view goes away. The constructor looks up each widget by id, casts it
 * to the field's type and stores it on the target. Five clickable widgets also get a debouncing
 * listener that forwards to the fragment's single onClick. The views behind those listeners are
 * kept in this object so that unbind, which may run only once per binding, can detach them after
 * it has nulled every bound field.
 */
package com.sysaro.xianmai.preorder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * Holds the target and the five listened views between the constructor and unbind; one instance
 * serves one bind and unbind cycle.
 */
public class PreorderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  private PreorderDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener attached to this view; the same holds for
   * the four fields below.
   */
  private View copyListenedView;

  private View terminateListenedView;

  private View lookListenedView;

  private View lookZhongcaoListenedView;

  private View deliveryListenedView;

  /**
   * Every lookup here is a required one, so a layout lacking any of these ids, or holding a widget
   * of another type, fails at bind time rather than leaving a null field. The target is declared
   * final because each anonymous listener captures it.
   */
  public PreorderDetailFragment_ViewBinding(final PreorderDetailFragment target, View source) {
    this.target = target;

    View view;
    target.league_name = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'league_name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.initial_fee = Utils.findRequiredViewAsType(source, R.id.initial_fee, "field 'initial_fee'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.created_at = Utils.findRequiredViewAsType(source, R.id.created_at, "field 'created_at'", TextView.class);
    target.ended_at = Utils.findRequiredViewAsType(source, R.id.ended_at, "field 'ended_at'", TextView.class);
    target.penal_sum = Utils.findRequiredViewAsType(source, R.id.penal_sum, "field 'penal_sum'", TextView.class);
    // The untyped lookup is kept in the local view so that the same object can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onClick'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    copyListenedView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap reaches onClick once; every listener in this class forwards
    // to the same target method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_pick_area = Utils.findRequiredViewAsType(source, R.id.ll_pick_area, "field 'll_pick_area'", LinearLayout.class);
    target.tv_pick_tip = Utils.findRequiredViewAsType(source, R.id.tv_pick_tip, "field 'tv_pick_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_terminate, "field 'btn_terminate' and method 'onClick'");
    target.btn_terminate = Utils.castView(view, R.id.btn_terminate, "field 'btn_terminate'", TextView.class);
    terminateListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and ll_tab are bound as plain View, so no cast is done and any widget type at
    // these ids is accepted.
    target.v_pick_btn_gap = Utils.findRequiredView(source, R.id.v_pick_btn_gap, "field 'v_pick_btn_gap'");
    target.status_msg = Utils.findRequiredViewAsType(source, R.id.status_msg, "field 'status_msg'", TextView.class);
    target.rv_tab_category = Utils.findRequiredViewAsType(source, R.id.rv_tab_category, "field 'rv_tab_category'", RecyclerView.class);
    target.rv_Content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_Content'", FrameLayout.class);
    target.ll_tab = Utils.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_nums, "field 'goods_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look, "field 'look' and method 'onClick'");
    target.look = Utils.castView(view, R.id.look, "field 'look'", TextView.class);
    lookListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_zhongcao, "field 'look_zhongcao' and method 'onClick'");
    target.look_zhongcao = Utils.castView(view, R.id.look_zhongcao, "field 'look_zhongcao'", TextView.class);
    lookZhongcaoListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zhongcao_li = Utils.findRequiredViewAsType(source, R.id.zhongcao_li, "field 'zhongcao_li'", LinearLayout.class);
    target.goods_nums_li = Utils.findRequiredViewAsType(source, R.id.goods_nums_li, "field 'goods_nums_li'", LinearLayout.class);
    target.ll_preorder_goods = Utils.findRequiredViewAsType(source, R.id.ll_preorder_goods, "field 'll_preorder_goods'", LinearLayout.class);
    target.tv_preorder_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_preorder_goods_name, "field 'tv_preorder_goods_name'", TextView.class);
    target.ll_preorder_spec = Utils.findRequiredViewAsType(source, R.id.ll_preorder_spec, "field 'll_preorder_spec'", LinearLayout.class);
    target.tv_preorder_spec = Utils.findRequiredViewAsType(source, R.id.tv_preorder_spec, "field 'tv_preorder_spec'", TextView.class);
    target.tv_preorder_price = Utils.findRequiredViewAsType(source, R.id.tv_preorder_price, "field 'tv_preorder_price'", TextView.class);
    target.ivMyleagueDetailBanner = Utils.findRequiredViewAsType(source, R.id.iv_myleague_detail_banner, "field 'ivMyleagueDetailBanner'", ImageView.class);
    target.tvRenwu3 = Utils.findRequiredViewAsType(source, R.id.tv_renwu_1, "field 'tvRenwu3'", TextView.class);
    // Only a listener is attached here; the fragment gets no field for this button, so it can only
    // react to it through onClick.
    view = Utils.findRequiredView(source, R.id.btn_book_delivery, "method 'onClick'");
    deliveryListenedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreorderDetailFragment target = this.target;
    // A second unbind reaches this check after the first one nulled target, and throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so even a failure while nulling below leaves the
    // binding marked as used.
    this.target = null;

    target.league_name = null;
    target.code = null;
    target.initial_fee = null;
    target.period = null;
    target.created_at = null;
    target.ended_at = null;
    target.penal_sum = null;
    target.copy = null;
    target.ll_pick_area = null;
    target.tv_pick_tip = null;
    target.btn_terminate = null;
    target.v_pick_btn_gap = null;
    target.status_msg = null;
    target.rv_tab_category = null;
    target.rv_Content = null;
    target.ll_tab = null;
    target.goods_num = null;
    target.look = null;
    target.look_zhongcao = null;
    target.zhongcao_li = null;
    target.goods_nums_li = null;
    target.ll_preorder_goods = null;
    target.tv_preorder_goods_name = null;
    target.ll_preorder_spec = null;
    target.tv_preorder_spec = null;
    target.tv_preorder_price = null;
    target.ivMyleagueDetailBanner = null;
    target.tvRenwu3 = null;

    // Each listener is an anonymous class that holds the fragment, so removing them keeps views
    // that outlive the fragment's view from keeping the fragment reachable.
    copyListenedView.setOnClickListener(null);
    copyListenedView = null;
    terminateListenedView.setOnClickListener(null);
    terminateListenedView = null;
    lookListenedView.setOnClickListener(null);
    lookListenedView = null;
    lookZhongcaoListenedView.setOnClickListener(null);
    lookZhongcaoListenedView = null;
    deliveryListenedView.setOnClickListener(null);
    deliveryListenedView = null;
  }
}
