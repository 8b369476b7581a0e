/*
 * Binds the fragment's web view field from the given root view and clears it again in unbind.
 */
package com.sysaro.xianmai.preorder;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysaro.xianmai.R;

public class PreorderDetailWebviewFragment_ViewBinding implements Unbinder {
  private PreorderDetailWebviewFragment target;

  /**
   * Throws if the root has no view with that id, or if that view is not a WebView.
   */
  public PreorderDetailWebviewFragment_ViewBinding(final PreorderDetailWebviewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PreorderDetailWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
