/*
 * Connects SingleFragment to its layout. The constructor assigns the radio group, the three radio
 * buttons, the edit text, the list and the refresh layout to the fragment's fields. Each radio
 * button and the linear layout gets a debounced listener that calls target.onClick. unbind()
 * clears those seven fields, removes the four listeners and drops its own references. A missing or
 * wrongly typed view fails in the constructor, and calling unbind twice throws
 * IllegalStateException.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysaro.xianmai.R;

public class SingleFragment_ViewBinding implements Unbinder {
  private SingleFragment target;

  /**
   * Held only so unbind can remove the listeners. viewLinearLayout is the sole reference to that
   * view, because the fragment has no field for it.
   */
  private View viewRadioButton;
  private View viewRadioButton1;
  private View viewRadioButton2;
  private View viewLinearLayout;

  public SingleFragment_ViewBinding(final SingleFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if R.id.radioGroup is absent or not a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The view is first fetched untyped so the listener can be set on it, then castView checks
    // that it is a RadioButton before it is stored.
    view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioButton' and method 'onClick'");
    target.radioButton = Utils.castView(view, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    viewRadioButton = view;
    // Debounced: repeat taps before the main thread re-enables clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Shared handler for all four views; onClick has to branch on p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_1, "field 'radioButton_1' and method 'onClick'");
    target.radioButton_1 = Utils.castView(view, R.id.radioButton_1, "field 'radioButton_1'", RadioButton.class);
    viewRadioButton1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButton_2, "field 'radioButton_2' and method 'onClick'");
    target.radioButton_2 = Utils.castView(view, R.id.radioButton_2, "field 'radioButton_2'", RadioButton.class);
    viewRadioButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", SmartRefreshLayout.class);
    // Click-only binding; no fragment field is set for this view.
    view = Utils.findRequiredView(source, R.id.linearLayout, "method 'onClick'");
    viewLinearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleFragment target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.radioButton = null;
    target.radioButton_1 = null;
    target.radioButton_2 = null;
    target.editText = null;
    target.listView = null;
    target.refresh_view = null;

    // Removing the listener ends its captured reference to the fragment.
    viewRadioButton.setOnClickListener(null);
    viewRadioButton = null;

    viewRadioButton1.setOnClickListener(null);
    viewRadioButton1 = null;

    viewRadioButton2.setOnClickListener(null);
    viewRadioButton2 = null;

    viewLinearLayout.setOnClickListener(null);
    viewLinearLayout = null;
  }
}
