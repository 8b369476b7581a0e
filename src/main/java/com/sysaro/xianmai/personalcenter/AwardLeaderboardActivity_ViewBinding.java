/*
 * Binds AwardLeaderboardActivity to its layout: eight views, including three radio buttons, their
 * group, a line view and a frame content container, go into activity fields, and the back view
 * alone forwards clicks to target.onViewClicked. The private viewBack field exists only for
 * unbind.
 */
package com.sysaro.xianmai.personalcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

/**
 * ButterKnife binding for AwardLeaderboardActivity: looks up the bound views by id and wires the click handlers;
 * unbind() undoes both and can run only once.
 */
public class AwardLeaderboardActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what the repeated-unbind check tests.
   */
  private AwardLeaderboardActivity target;

  private View viewBack;

  public AwardLeaderboardActivity_ViewBinding(AwardLeaderboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AwardLeaderboardActivity_ViewBinding(final AwardLeaderboardActivity target, View source) {
    this.target = target;

    View view;
    // A layout without linearLayout_root_title makes construction throw, naming
    // linearlayout_root_title.
    target.linearlayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearlayout_root_title'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton_1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton_2, "field 'radioButton2'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // Typed as plain View, so any widget may carry this id without a cast failure.
    target.animationLine = Utils.findRequiredViewAsType(source, R.id.animationLine, "field 'animationLine'", View.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // Back is click-only here; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AwardLeaderboardActivity target = this.target;
    // A second call throws rather than touching the already cleared viewBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled so the activity drops its view references.
    target.linearlayout_root_title = null;
    target.title = null;
    target.radioButton = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioGroup = null;
    target.animationLine = null;
    target.content = null;

    // Removing the listener releases its captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
