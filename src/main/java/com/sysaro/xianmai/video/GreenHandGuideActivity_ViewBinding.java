/*
 * Connects GreenHandGuideActivity's view fields and click handling. The constructor finds each
 * required view by id under a source view, casts it into the activity's field, and sends clicks on
 * back and text1 to onViewClicked through debouncing listeners. unbind undoes each step by nulling
 * the fields and removing both listeners, and it can run only once.
 */
package com.sysaro.xianmai.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import com.mob.tools.gui.RoundRectLayout;
import com.sysaro.xianmai.R;
import com.youth.banner.Banner;

/**
 * Binds GreenHandGuideActivity's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class GreenHandGuideActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses it to reject a second call.
   */
  private GreenHandGuideActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View viewBack;
  private View viewText1;

  @UiThread
  public GreenHandGuideActivity_ViewBinding(GreenHandGuideActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenHandGuideActivity_ViewBinding(final GreenHandGuideActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type; the quoted string
    // names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FamiliarRecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.rrlBanner = Utils.findRequiredViewAsType(source, R.id.rrl_banner, "field 'rrlBanner'", RoundRectLayout.class);
    target.video_recyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerView, "field 'video_recyclerView'", FamiliarRecyclerView.class);
    // back is looked up again as a plain View for its listener; it is the same view already stored
    // in target.back.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view, so one method serves both back and text1.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text1, "method 'onViewClicked'");
    viewText1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenHandGuideActivity target = this.target;
    // A second call fails fast instead of working on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that uses them after unbind throws
    // NullPointerException.
    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.banner = null;
    target.linearLayoutRootTitle = null;
    target.text1 = null;
    target.text2 = null;
    target.textViewSetIP = null;
    target.setIP = null;
    target.rrlBanner = null;
    target.video_recyclerView = null;

    // Removing the listeners cuts the link from these views back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewText1.setOnClickListener(null);
    viewText1 = null;
  }
}
