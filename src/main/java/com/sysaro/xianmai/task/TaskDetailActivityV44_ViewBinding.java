/*
 * Ties fields and click handlers of TaskDetailActivityV44 to views in its layout, and later undoes
 * that tie. The constructor looks up each required view by id, casting it where a type is needed.
 * It attaches debouncing listeners on tool2, enter_send_button, back and tool3 that all forward to
 * the target's onClick. The four clicked views are kept so that unbind can detach them. unbind
 * nulls every bound field and listener, and a second call throws because the target is already
 * cleared.
 */
package com.sysaro.xianmai.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;
import com.sysaro.xianmai.myview.BigSmallTextView;

public class TaskDetailActivityV44_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; its null value marks the binding as cleared.
   */
  private TaskDetailActivityV44 target;

  /**
   * These hold the views that received listeners, so unbind can remove those listeners without
   * looking the views up again.
   */
  private View tool2Click;
  private View enterSendButtonClick;
  private View backClick;
  private View tool3Click;

  public TaskDetailActivityV44_ViewBinding(TaskDetailActivityV44 target) {
    // The window's decor view is used as the search root, so the activity's layout must already be
    // set; each required lookup fails when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetailActivityV44_ViewBinding(TaskDetailActivityV44 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has the wrong type; the strings serve only those error messages.
    target.shareBounty = Utils.findRequiredViewAsType(source, R.id.shareBounty, "field 'shareBounty'", BigSmallTextView.class);
    target.shareTitle = Utils.findRequiredViewAsType(source, R.id.shareTitle, "field 'shareTitle'", TextView.class);
    target.iv_good_image = Utils.findRequiredViewAsType(source, R.id.iv_good_image, "field 'iv_good_image'", ImageView.class);
    target.shareImageView = Utils.findRequiredViewAsType(source, R.id.shareImageView, "field 'shareImageView'", ImageView.class);
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
    // singleTask and tabline need no cast, so they are bound as plain View.
    target.singleTask = Utils.findRequiredView(source, R.id.singleTask, "field 'singleTask'");
    target.tabline = Utils.findRequiredView(source, R.id.tabline, "field 'tabline'");
    target.rv_tab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rv_tab'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
    target.task_desc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'task_desc'", TextView.class);
    target.toolText = Utils.findRequiredViewAsType(source, R.id.toolText, "field 'toolText'", TextView.class);
    // tool2 is both a field and a click source: the view is looked up once, cast into the field
    // and also kept in tool2Click for unbind.
    view = Utils.findRequiredView(source, R.id.tool2, "field 'tool2' and method 'onClick'");
    target.tool2 = Utils.castView(view, R.id.tool2, "field 'tool2'", LinearLayout.class);
    tool2Click = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach target.onClick;
    // the view id tells onClick which button was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", LinearLayout.class);
    target.module_send = Utils.findRequiredViewAsType(source, R.id.module_send, "field 'module_send'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.enter_send_button, "field 'enter_send_button' and method 'onClick'");
    target.enter_send_button = Utils.castView(view, R.id.enter_send_button, "field 'enter_send_button'", TextView.class);
    enterSendButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.module_send_content = Utils.findRequiredViewAsType(source, R.id.module_send_content, "field 'module_send_content'", TextView.class);
    // back and tool3 have no field, so only their listener is attached and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool3, "method 'onClick'");
    tool3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskDetailActivityV44 target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBounty = null;
    target.shareTitle = null;
    target.iv_good_image = null;
    target.shareImageView = null;
    target.linearlayout_root_title = null;
    target.singleTask = null;
    target.tabline = null;
    target.rv_tab = null;
    target.mViewPager = null;
    target.title = null;
    target.taskTitle = null;
    target.task_desc = null;
    target.toolText = null;
    target.tool2 = null;
    target.tvTips = null;
    target.llTip = null;
    target.rl_root = null;
    target.module_send = null;
    target.enter_send_button = null;
    target.module_send_content = null;

    // Each listener captures the target activity, so detaching them from the stored views drops
    // those references as well.
    tool2Click.setOnClickListener(null);
    tool2Click = null;
    enterSendButtonClick.setOnClickListener(null);
    enterSendButtonClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    tool3Click.setOnClickListener(null);
    tool3Click = null;
  }
}
