/*
 * Turns WebView load progress into the width of a bar. On each update the showing view is resized
 * to the given percentage of the already-shown view's width, and keeps that view's height.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

final class ProgressChromeClient extends WebChromeClient {
	private final TextView progressAlreadyView;
	private final TextView progressShowingView;
	final WebViewDialog dialog;

	ProgressChromeClient(WebViewDialog dialog, TextView alreadyShowText,
			TextView showingText) {
		this.dialog = dialog;
		this.progressAlreadyView = alreadyShowText;
		this.progressShowingView = showingText;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// 按加载进度计算进度条宽度
		BigDecimal viewWidthBd = new BigDecimal(progressAlreadyView.getWidth());
		BigDecimal progressBd = new BigDecimal(100);

		// Width per percent, kept to three decimals. For example, width 333 gives 3.330, and at
		// progress 50 that is 166.5, cut to 166 px by the int cast.
		BigDecimal result = viewWidthBd.divide(progressBd, 3,
				BigDecimal.ROUND_HALF_DOWN);
		double resultWidth = result.doubleValue() * newProgress;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) resultWidth, progressAlreadyView.getHeight());

		progressShowingView.setLayoutParams(params);
	}

}
