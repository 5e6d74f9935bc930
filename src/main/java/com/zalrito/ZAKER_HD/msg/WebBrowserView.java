/*
 * Sets up the WebView and its browser bar once the layout is inflated. That covers zoom and
 * fit-to-width settings, a default zoom chosen by screen density, removal of session cookies, and
 * a WebProgressClient fed two progress text views. It also applies LayoutDimens pixel sizes to the
 * title bar, buttons and progress area. onClick handles the close, back and forward buttons. The
 * context must be an Activity for the display metrics, and a WebBrowseActivity for the close
 * button.
 */
package com.zalrito.ZAKER_HD.msg;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public class WebBrowserView extends RelativeLayout implements OnClickListener {

	WebView webView; //网页试图
	ImageView closeButton; //关闭按钮
	ImageView previousButton; //上一页按钮
	ImageView forwardButton; //下一页按钮
	
	/**
	 * Pixel sizes copied from LayoutDimens in onFinishInflate.
	 */
	int titleLayoutHeight; int buttonPadding; int progressMargin; int progressBottomMargin; float progressTextSize;
	
	public WebBrowserView(Context context) {
		super(context);
	}
	
	public WebBrowserView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onFinishInflate() {
		// Runs after the children are inflated, so every findViewById below can find them.
		super.onFinishInflate();
		
		titleLayoutHeight = LayoutDimens.webTitleHeight;
		buttonPadding = LayoutDimens.buttonPadding;
		progressMargin = LayoutDimens.webProgressMargin;
		progressBottomMargin = LayoutDimens.webProgressBottomMargin;
		progressTextSize = LayoutDimens.webProgressTextSize;
		
		webView = (WebView)findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		
		//自适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		
		StringBuilder sb = new StringBuilder();
		sb.append(densityDpi).append("  ");
		
		//不同密度的屏幕设置不同的缩放级别
		if(densityDpi == 240) {
			webView.getSettings().setDefaultZoom(ZoomDensity.FAR);
		} else if(densityDpi == 160) {
			webView.getSettings().setDefaultZoom(ZoomDensity.MEDIUM);
		} else if(densityDpi == 120) {
			webView.getSettings().setDefaultZoom(ZoomDensity.CLOSE);
		} else if(densityDpi == 320) {
			webView.getSettings().setDefaultZoom(ZoomDensity.FAR);
		} else if(densityDpi == 213) {
			webView.getSettings().setDefaultZoom(ZoomDensity.FAR);
		}
		
		webView.getSettings().setSaveFormData(false);
		webView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		
		// The sync manager is created before getInstance is used; session cookies are then removed
		// so each view starts without them.
		CookieSyncManager.createInstance(getContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		
		TextView alreadyShowTv = (TextView)findViewById(R.id.webview_progress_already_show);
		TextView shoingTv = (TextView)findViewById(R.id.webview_progress_showing);
		// Progress callbacks update the two text views passed in.
		WebProgressClient wpc = new WebProgressClient(this, alreadyShowTv, shoingTv);
		webView.setWebChromeClient(wpc);
		
		RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.webview_title_layout);
		titleLayout.getLayoutParams().height = titleLayoutHeight;
		
		//关闭按钮试图
		closeButton = (ImageView)findViewById(R.id.webview_close);
		closeButton.setOnClickListener(this);
		closeButton.setPadding(0, 0, buttonPadding, 0);
		
		//上一页按钮试图
		previousButton = (ImageView)findViewById(R.id.webview_previous);
		previousButton.setOnClickListener(this);
		previousButton.setPadding(buttonPadding, 0, 0, 0);
		
		//下一页按钮试图
		forwardButton = (ImageView)findViewById(R.id.webview_forward);
		forwardButton.setOnClickListener(this);
		forwardButton.setPadding(buttonPadding, 0, 0, 0);
		
		//动态修改加载进度条边距
		LinearLayout progressLayout = (LinearLayout)findViewById(R.id.webview_progressbar);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)progressLayout.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, progressBottomMargin);
		
		//动态加载进度条外边距
		ProgressBar findViewById = (ProgressBar)findViewById(R.id.webload_progressbar);
		LinearLayout.LayoutParams progressBarLp = (LinearLayout.LayoutParams)findViewById.getLayoutParams();
		progressBarLp.setMargins(progressMargin,progressMargin, progressMargin, progressMargin);
		
		TextView textView = (TextView)findViewById(R.id.webload_text);
		LinearLayout.LayoutParams textViewLp =(LinearLayout.LayoutParams)textView.getLayoutParams();
		textViewLp.setMargins(0, progressMargin, progressMargin, progressMargin);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressTextSize);
		
		
	}

	@Override
	public void onClick(View v) {
		if(v == closeButton) {
			// The cast requires this view to be hosted by a WebBrowseActivity.
			WebBrowseActivity wba = (WebBrowseActivity)getContext();
			wba.closeActivity();
		} else if(v == forwardButton) {
			// Forward and back do nothing when the history has no page in that direction.
			if(webView.canGoForward()) webView.goForward();
		} else if(v == previousButton) {
			if(webView.canGoBack()) webView.goBack();
		}
	}

}
