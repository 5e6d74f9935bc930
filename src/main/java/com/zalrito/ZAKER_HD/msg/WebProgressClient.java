/*
 * WebChromeClient that draws load progress by resizing progressView to the given percentage of
 * referenceView's width, keeping referenceView's height.
 */
package com.zalrito.ZAKER_HD.msg;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

final class WebProgressClient extends WebChromeClient{
	final WebBrowserView owner;

	private final TextView referenceView;

	private final TextView progressView;

	WebProgressClient(WebBrowserView owner,TextView referenceView,TextView progressView){
		this.owner=owner;
		this.referenceView=referenceView;
		this.progressView=progressView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		BigDecimal decWidth=new BigDecimal(this.referenceView.getWidth());
		BigDecimal progress=new BigDecimal(100);

		// Example: a width of 480 gives 4.800 per percent, times 60 is 288.0 pixels; a width of
		// 333 at 50% gives 3.330 × 50 = 166.5, which the int cast cuts to 166.
		double width=decWidth.divide(progress, 3,BigDecimal.ROUND_HALF_DOWN).doubleValue()*newProgress;
		// A new LayoutParams object replaces any layout rules progressView had before.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((int)(width),this.referenceView.getHeight());
		this.progressView.setLayoutParams(params);
	}
}
