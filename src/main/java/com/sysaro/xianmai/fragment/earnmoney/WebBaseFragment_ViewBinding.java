/*
 * On construction, binds the title, the title bar, the web view and the swipe container into
 * WebBaseFragment's fields, and routes clicks on R.id.close through a debounced listener to
 * target.onClick. unbind() nulls those four fields and detaches the listener. Any override of
 * unbind must call super.
 */
package com.sysaro.xianmai.fragment.earnmoney;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.sysaro.xianmai.R;

/**
 * Binds WebBaseFragment's views and click handlers; unbind() clears every reference this constructor sets.
 */
public class WebBaseFragment_ViewBinding implements Unbinder {
  private WebBaseFragment target;

  private View viewClose;

  @UiThread
  public WebBaseFragment_ViewBinding(final WebBaseFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearLayout_root_title = Utils.findRequiredViewAsType(source, R.id.linearLayout_root_title, "field 'linearLayout_root_title'", LinearLayout.class);
    // The field is myWebView but the layout id is R.id.webview; a rename of either must keep them
    // paired.
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
    // close is bound only for its click; viewClose keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebBaseFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.linearLayout_root_title = null;
    target.myWebView = null;
    target.swipe_container = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
