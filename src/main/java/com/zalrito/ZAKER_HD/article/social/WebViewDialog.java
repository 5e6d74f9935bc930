/*
 * Shows a web page inside a fixed-size dialog with close, back and forward buttons and a loading
 * indicator. The constructor builds every view and wires a ProgressWebViewClient and a
 * ProgressChromeClient. The client reads the package-private progressContainer, callback and key
 * to toggle the indicator and to report onFinished when a loaded URL contains "_finish=Y". Call
 * setCallback and then loadUrl, which records the key handed back to the callback. Closing by
 * button or back key reports onCancelled before dismissing.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.support.AppParams;

public final class WebViewDialog extends Dialog implements View.OnClickListener {
	private RelativeLayout rootLayout;
	private WebView webView;

	/**
	 * 左按钮关闭 (close)
	 */
	private ImageView closeButton = null;
	/**
	 * 前进 (forward)
	 */
	private ImageView forwardButton = null;
	/**
	 * 后退 (back)
	 */
	private ImageView previousButton = null;
	/**
	 * 加载中显示的进度条 (progress bar)
	 */
	LinearLayout progressContainer = null;
	/**
	 * Optional; when null, finishing and cancelling only dismiss the dialog.
	 */
	WebViewCallback callback = null;
	/**
	 * Identifier set by loadUrl and passed unchanged to both callback methods.
	 */
	String key = null;

	/**
	 * 站外链接 (link_url)
	 */
	private String url = null;

	/**
	 * Field initializers run before the constructor body, so these LayoutDimens values are already
	 * in place when the constructor sizes the views.
	 */
	int buttonPadding = LayoutDimens.webViewButtonPadding;
	int progressMargin = LayoutDimens.webViewProgressMargin;
	int progressBottomMargin = LayoutDimens.webViewProgressBottomMargin;
	float textSize = LayoutDimens.webViewTextSize;
	int titleHeight = LayoutDimens.webViewTitleHeight;
	int dialogWidth = LayoutDimens.webViewDialogWidth;
	int dialogHeight = LayoutDimens.webViewDialogHeight;
	private ProgressWebViewClient webViewClient;

	public WebViewDialog(Context context) {
		super(context, R.style.Theme_ZAKERDialog);

		int width = dialogWidth;
		int height = dialogHeight;

		// The context must be an Activity, because it is cast to one below to read the display
		// metrics.
		LayoutInflater inflater = LayoutInflater.from(context);
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.msg_webview,
				null);
		rootLayout.setBackgroundResource(R.color.transparent);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
				height);
		this.setContentView(rootLayout, params);

		webView = (WebView) rootLayout.findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);// 支持js脚本
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小
		webSettings.setSupportZoom(true); // 可以缩放

		// 取得当前窗口管理
		DisplayMetrics metrics = new DisplayMetrics();

		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Only the densities 120, 160, 213, 240 and 320 are matched; any other value leaves the
		// WebView's default zoom.
		int dpi = metrics.densityDpi;// 当前屏幕的dpi

		// 按屏幕dpi选择默认缩放
		if (dpi == 240) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (dpi == 160) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		else if (dpi == 120) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (dpi == 320) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (dpi == 213) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}

		webView.getSettings().setSaveFormData(false);// 不保存表单数据
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条
		// WebViewClient
		webViewClient = new ProgressWebViewClient(this);
		webView.setWebViewClient(webViewClient);

		// createInstance has to run before getInstance. Removing session cookies means a new
		// dialog starts without session cookies from earlier pages.
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();// delete cookies
		// WebChromeClient
		TextView alreadyShowText = (TextView) rootLayout
				.findViewById(R.id.webview_progress_already_show);
		TextView showingText = (TextView) rootLayout
				.findViewById(R.id.webview_progress_showing);

		// The chrome client resizes showingText as a fraction of alreadyShowText's width on each
		// progress update.
		webView.setWebChromeClient(new ProgressChromeClient(this,
				alreadyShowText, showingText));

		// These lookups go through the dialog and succeed only because setContentView has already
		// attached rootLayout.
		RelativeLayout container = (RelativeLayout) this
				.findViewById(R.id.webview_title_layout);
		// Edits the existing layout params object in place rather than replacing it.
		ViewGroup.LayoutParams contianeParam = container.getLayoutParams();
		contianeParam.height = titleHeight;

		closeButton = (ImageView) this.findViewById(R.id.webview_close);
		closeButton.setOnClickListener(this);
		closeButton.setPadding(0, 0, buttonPadding, 0);
		previousButton = (ImageView) this.findViewById(R.id.webview_previous);
		previousButton.setOnClickListener(this);
		previousButton.setPadding(buttonPadding, 0, 0, 0);
		forwardButton = (ImageView) this.findViewById(R.id.webview_forward);
		forwardButton.setOnClickListener(this);
		forwardButton.setPadding(buttonPadding, 0, 0, 0);

		progressContainer = (LinearLayout) rootLayout
				.findViewById(R.id.webview_progressbar);

		// The casts assume the layout puts the progress container in a RelativeLayout and the bar
		// and text in a LinearLayout.
		ViewGroup.LayoutParams bParam = progressContainer.getLayoutParams();
		((RelativeLayout.LayoutParams) bParam).setMargins(0, 0, 0,
				progressBottomMargin);

		ProgressBar bar = (ProgressBar) this
				.findViewById(R.id.webload_progressbar);
		ViewGroup.LayoutParams loadParams = bar.getLayoutParams();
		((LinearLayout.LayoutParams) loadParams).setMargins(progressMargin,
				progressMargin, progressMargin, progressMargin);

		TextView loadText = (TextView) this.findViewById(R.id.webload_text);
		ViewGroup.LayoutParams scoreParams = loadText.getLayoutParams();
		((LinearLayout.LayoutParams) scoreParams).setMargins(0, progressMargin,
				progressMargin, progressMargin);
		loadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

	}

	/**
	 * Reports cancellation with the current key first, then dismisses.
	 */
	private void finishWithCallback() {
		if (callback != null) {
			callback.onCancelled(key);
		}
		dismissDialog();
	}

	/**
	 * 关闭本页面 (close this page)
	 */
	public final void dismissDialog() {
		AppParams.isDebugEnabled();
		dismiss();
	}

	/**
	 * 设置回调函数 (setting the callback function)
	 * 
	 * @param callback
	 *            set in WebViewCallback
	 */
	public final void setCallback(WebViewCallback callback) {

		this.callback = callback;
	}

	/**
	 * @param key
	 *            文章pk (article pk)
	 * @param url
	 *            站外链接 (link_url)
	 */
	public final void loadUrl(String key, String url) {
		// key and url are stored before the null check, so a null url still overwrites them before
		// the NullPointerException is thrown.
		this.key = key;
		this.url = url;

		if (url == null) {
			throw new NullPointerException("url为null");
		}
		webView.loadUrl(url);
	}

	@Override
	public final void onClick(View v) {
		if (v == closeButton) {
			finishWithCallback();
		} else if (v == forwardButton) {
			// Forward and back do nothing when the WebView history has no page in that direction.
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (v == previousButton) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
	}

	/**
	 * 对键盘事件进行拦截 (press the back button is shut down this page)
	 */
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		// Only a back key-up with repeat count zero closes the dialog and is consumed; every other
		// key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finishWithCallback();// 关闭对话框(close dialog)
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

}
