/*
 * Builds the payment screen's views in code: a horizontal progress bar across the top and a
 * WebView filling the space below it. Both are exposed through getters so the activity can
 * configure them.
 */
package com.talrirel.mobilepaybygopay_wap;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LayoutGopayWebview extends RelativeLayout {

	private ProgressBar progressBar;
	private WebView wv;

	public LayoutGopayWebview(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		RelativeLayout.LayoutParams prams1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(prams1);

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 8);
		// The id lets the BELOW rule refer to the bar. Without it, the WebView would sit at the
		// top over the bar.
		progressBar.setId(1);
		addView(progressBar, prams);

		wv = new WebView(context);
		prams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		prams.addRule(RelativeLayout.BELOW, progressBar.getId());
		addView(wv, prams);
	}

	public WebView getWebView() {
		return wv;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

}
