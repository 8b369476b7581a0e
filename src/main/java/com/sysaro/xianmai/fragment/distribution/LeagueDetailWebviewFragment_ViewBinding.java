/*
 * Binds LeagueDetailWebviewFragment's only WebView field to R.id.webView in the constructor, which
 * throws if the view is absent or not a WebView. unbind() nulls that field, and a second unbind
 * throws IllegalStateException.
 */
package com.sysaro.xianmai.fragment.distribution;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class LeagueDetailWebviewFragment_ViewBinding implements Unbinder {
  private LeagueDetailWebviewFragment target;

  public LeagueDetailWebviewFragment_ViewBinding(final LeagueDetailWebviewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    LeagueDetailWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
