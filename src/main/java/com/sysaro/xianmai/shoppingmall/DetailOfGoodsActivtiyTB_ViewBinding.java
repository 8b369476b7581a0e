/*
 * Connects the views of the goods detail screen to fields of DetailOfGoodsActivtiyTB and routes
 * clicks on ten views to its onClick method, using ButterKnife helpers. The constructors look up
 * each view by resource id under a root view, store it in the target's field and attach a
 * debouncing listener where a click is wanted. The binding keeps the target and each clicked view
 * so that unbind can later null the target's fields and detach every listener. unbind may run only
 * once per binding.
 */
package com.sysaro.xianmai.shoppingmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import byc.imagewatcher.ImageWatcher;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

public class DetailOfGoodsActivtiyTB_ViewBinding implements Unbinder {
  /**
   * Serves as the bound/unbound flag: set in the constructor and cleared by unbind, so a null here
   * means the bindings were already released.
   */
  private DetailOfGoodsActivtiyTB target;

  /**
   * Each ClickView field keeps the view that got a listener, so unbind can reach it again. This
   * holds even for views that have no field on the target.
   */
  private View radioButton0ClickView;

  private View radioButton1ClickView;

  private View radioButton2ClickView;

  private View reloadClickView;

  private View reminderClickView;

  private View navShareClickView;

  private View backClickView;

  private View btnClickView;

  private View btnShareClickView;

  private View btnGoShoppingMainClickView;

  public DetailOfGoodsActivtiyTB_ViewBinding(DetailOfGoodsActivtiyTB target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DetailOfGoodsActivtiyTB_ViewBinding(final DetailOfGoodsActivtiyTB target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has the wrong type, so a layout change shows up at bind time rather
    // than as a later NullPointerException.
    target.linearLayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayout_root_title'", LinearLayout.class);
    // Reused for each clickable view in turn; the matching ClickView field holds the lasting
    // reference.
    View view;
    view = Utils.findRequiredView(source, R.id.radioButton_0, "field 'radioButton0' and method 'onClick'");
    // castView checks the found view's type, and the found view is used both as the field value
    // and as the click source.
    target.radioButton0 = Utils.castView(view, R.id.radioButton_0, "field 'radioButton0'", RadioButton.class);
    radioButton0ClickView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the single onClick method can tell the sources
        // apart.
        target.onClick(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radioButton_1, "field 'radioButton1' and method 'onClick'");
    target.radioButton1 = Utils.castView(view, R.id.radioButton_1, "field 'radioButton1'", RadioButton.class);
    radioButton1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_2, "field 'radioButton2' and method 'onClick'");
    target.radioButton2 = Utils.castView(view, R.id.radioButton_2, "field 'radioButton2'", RadioButton.class);
    radioButton2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.backImageView_1 = Utils.findRequiredViewAsType(source, R.id.backImageView_1, "field 'backImageView_1'", ImageView.class);
    // Both animation lines are bound as plain View with no cast, so any view type in the layout is
    // accepted.
    target.animationLineView = Utils.findRequiredView(source, R.id.animationLineView, "field 'animationLineView'");
    target.animationLine = Utils.findRequiredView(source, R.id.animationLine, "field 'animationLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smareRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smareRefreshLayout, "field 'smareRefreshLayout'", SmartRefreshLayout.class);
    target.ll_bug = Utils.findRequiredView(source, R.id.ll_bug, "field 'll_bug'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'onClick'");
    target.reload = Utils.castView(view, R.id.reload, "field 'reload'", LinearLayout.class);
    reloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the resource id; a search by field name will not find
    // v_image_watcher in the layout.
    target.ivImageShow = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'ivImageShow'", ImageWatcher.class);
    target.rl_view_image_show = Utils.findRequiredViewAsType(source, R.id.rl_view_image_show, "field 'rl_view_image_show'", RelativeLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_point_root, "field 'llRoot'", LinearLayout.class);
    target.linearLayout_line = Utils.findRequiredViewAsType(source, R.id.linearLayout_line, "field 'linearLayout_line'", LinearLayout.class);
    target.buy_fee = Utils.findRequiredViewAsType(source, R.id.buy_fee, "field 'buy_fee'", TextView.class);
    target.share_fee = Utils.findRequiredViewAsType(source, R.id.share_fee, "field 'share_fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reminder, "field 'reminder' and method 'onClick'");
    target.reminder = Utils.castView(view, R.id.reminder, "field 'reminder'", TextView.class);
    reminderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareImageView = Utils.findRequiredViewAsType(source, R.id.shareImageView, "field 'shareImageView'", ImageView.class);
    target.shareImageView_1 = Utils.findRequiredViewAsType(source, R.id.shareImageView_1, "field 'shareImageView_1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nav_share, "field 'nav_share' and method 'onClick'");
    // nav_share is stored uncast, as a plain View.
    target.nav_share = view;
    navShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back, btn, btn_share and btn_go_shopping_main get only a listener and no target field. Their
    // ClickView field is the binding's only handle on them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClick'");
    btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_shopping_main, "method 'onClick'");
    btnGoShoppingMainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailOfGoodsActivtiyTB target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the check above holds even on repeated calls.
    this.target = null;

    // Nulling each field lets the target drop its references to the view tree once the views are
    // gone.
    target.linearLayout_root_title = null;
    target.radioButton0 = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.backImageView = null;
    target.backImageView_1 = null;
    target.animationLineView = null;
    target.animationLine = null;
    target.recyclerView = null;
    target.smareRefreshLayout = null;
    target.ll_bug = null;
    target.loading = null;
    target.reload = null;
    target.ivImageShow = null;
    target.rl_view_image_show = null;
    target.llRoot = null;
    target.linearLayout_line = null;
    target.buy_fee = null;
    target.share_fee = null;
    target.reminder = null;
    target.shareImageView = null;
    target.shareImageView_1 = null;
    target.nav_share = null;

    // Each anonymous listener captures the target. Detaching it stops the views from keeping the
    // target alive; the views are then released.
    radioButton0ClickView.setOnClickListener(null);
    radioButton0ClickView = null;
    radioButton1ClickView.setOnClickListener(null);
    radioButton1ClickView = null;
    radioButton2ClickView.setOnClickListener(null);
    radioButton2ClickView = null;
    reloadClickView.setOnClickListener(null);
    reloadClickView = null;
    reminderClickView.setOnClickListener(null);
    reminderClickView = null;
    navShareClickView.setOnClickListener(null);
    navShareClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
    btnShareClickView.setOnClickListener(null);
    btnShareClickView = null;
    btnGoShoppingMainClickView.setOnClickListener(null);
    btnGoShoppingMainClickView = null;
  }
}
