/*
 * Wires a league page activity to its layout. The one-argument constructor binds against the
 * window's decor view, and the two-argument one binds against any given root view. Each required
 * view is found by id and stored in an activity field, and clicks on the back view go to
 * onViewClicked. unbind nulls those fields, removes the listener, and throws if it is called
 * again.
 */
package com.sysaro.xianmai.activity.league;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class PageViewActivity_ViewBinding implements Unbinder {
  private PageViewActivity target;

  /**
   * Stored so unbind can remove the back view's click listener.
   */
  private View viewBack;

  public PageViewActivity_ViewBinding(PageViewActivity target) {
    // Binding against the decor view reaches every view in the window. The content view must
    // already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public PageViewActivity_ViewBinding(final PageViewActivity target, View source) {
    this.target = target;

    View view;
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton_1, "field 'radioButton1'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The back view is looked up once as a View, then cast to RelativeLayout for the field. The
    // same instance also gets the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    viewBack = view;
    // Rapid repeat taps on back are debounced, so onViewClicked is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearLayoutRootTitle = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayoutRootTitle'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.linearLayoutLine = Utils.findRequiredViewAsType(source, R.id.linearLayout_line, "field 'linearLayoutLine'", LinearLayout.class);
    target.linearLayoutTypeselect = Utils.findRequiredViewAsType(source, R.id.linearLayout_typeselect, "field 'linearLayoutTypeselect'", LinearLayout.class);
    target.setIP = Utils.findRequiredViewAsType(source, R.id.setIP, "field 'setIP'", FrameLayout.class);
    target.textViewSetIP = Utils.findRequiredViewAsType(source, R.id.textView_setIP, "field 'textViewSetIP'", TextView.class);
    target.animationLine = Utils.findRequiredViewAsType(source, R.id.animationLine, "field 'animationLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PageViewActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.radioButton1 = null;
    target.radioGroup = null;
    target.back = null;
    target.title = null;
    target.linearLayoutRootTitle = null;
    target.content = null;
    target.linearLayoutLine = null;
    target.linearLayoutTypeselect = null;
    target.setIP = null;
    target.textViewSetIP = null;
    target.animationLine = null;

    // Detaching the listener stops the back view from keeping the activity reachable after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
