/*
 * Binds the views of a league detail layout to fields of a LeagueDetailFragmentV6 and routes taps
 * on four of them to its onClick. The constructor looks up each required view in the source view,
 * casts it and assigns it to the fragment. For the copy, tv_change, look and look_zhongcao views
 * it also keeps the view so that unbind can detach the listener. unbind must follow the
 * constructor and may run only once, since it nulls the target and throws on a second call.
 */
package com.sysaro.xianmai.fragment.distribution;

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

public class LeagueDetailFragmentV6_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private LeagueDetailFragmentV6 target;

  /**
   * Each of the four click views is kept only so that unbind can remove its listener.
   */
  private View copyClickView;
  private View tvChangeClickView;
  private View lookClickView;
  private View lookZhongcaoClickView;

  public LeagueDetailFragmentV6_ViewBinding(final LeagueDetailFragmentV6 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // type. The quoted text names the field in that error.
    target.league_name = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'league_name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.initial_fee = Utils.findRequiredViewAsType(source, R.id.initial_fee, "field 'initial_fee'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.created_at = Utils.findRequiredViewAsType(source, R.id.created_at, "field 'created_at'", TextView.class);
    target.ended_at = Utils.findRequiredViewAsType(source, R.id.ended_at, "field 'ended_at'", TextView.class);
    target.penal_sum = Utils.findRequiredViewAsType(source, R.id.penal_sum, "field 'penal_sum'", TextView.class);
    // The local view is reused: each clickable view is found once, cast into its field,
    // remembered, and then given a listener.
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onClick'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    copyClickView = view;
    // The anonymous listener holds the final target and forwards the tapped view, so the
    // fragment's onClick tells the four sources apart by view id. The debouncing base drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    tvChangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.status_msg = Utils.findRequiredViewAsType(source, R.id.status_msg, "field 'status_msg'", TextView.class);
    target.rv_tab_category = Utils.findRequiredViewAsType(source, R.id.rv_tab_category, "field 'rv_tab_category'", RecyclerView.class);
    // The rv_content id is bound as a FrameLayout, and ll_tab below is bound as a plain View with
    // no cast.
    target.rv_Content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_Content'", FrameLayout.class);
    target.ll_tab = Utils.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.goods_num = Utils.findRequiredViewAsType(source, R.id.goods_nums, "field 'goods_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look, "field 'look' and method 'onClick'");
    target.look = Utils.castView(view, R.id.look, "field 'look'", TextView.class);
    lookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_zhongcao, "field 'look_zhongcao' and method 'onClick'");
    target.look_zhongcao = Utils.castView(view, R.id.look_zhongcao, "field 'look_zhongcao'", TextView.class);
    lookZhongcaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zhongcao_li = Utils.findRequiredViewAsType(source, R.id.zhongcao_li, "field 'zhongcao_li'", LinearLayout.class);
    target.goods_nums_li = Utils.findRequiredViewAsType(source, R.id.goods_nums_li, "field 'goods_nums_li'", LinearLayout.class);
    target.ivMyleagueDetailBanner = Utils.findRequiredViewAsType(source, R.id.iv_myleague_detail_banner, "field 'ivMyleagueDetailBanner'", ImageView.class);
    // The tv_renwu_1 id is bound to the field tvRenwu3. Ids and field names do not always match,
    // as with goods_nums above.
    target.tvRenwu3 = Utils.findRequiredViewAsType(source, R.id.tv_renwu_1, "field 'tvRenwu3'", TextView.class);
  }

  @Override
  public void unbind() {
    LeagueDetailFragmentV6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, so a second unbind fails at the check above.
    this.target = null;

    target.league_name = null;
    target.code = null;
    target.initial_fee = null;
    target.period = null;
    target.created_at = null;
    target.ended_at = null;
    target.penal_sum = null;
    target.copy = null;
    target.tv_change = null;
    target.status_msg = null;
    target.rv_tab_category = null;
    target.rv_Content = null;
    target.ll_tab = null;
    target.goods_num = null;
    target.look = null;
    target.look_zhongcao = null;
    target.zhongcao_li = null;
    target.goods_nums_li = null;
    target.ivMyleagueDetailBanner = null;
    target.tvRenwu3 = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so these views
    // no longer reference it.
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    tvChangeClickView.setOnClickListener(null);
    tvChangeClickView = null;
    lookClickView.setOnClickListener(null);
    lookClickView = null;
    lookZhongcaoClickView.setOnClickListener(null);
    lookZhongcaoClickView = null;
  }
}
