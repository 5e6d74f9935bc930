package com.zalrito.ZAKER_HD.article.social;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrito.pad.support.AppParams;

/**
 * Shows the dialog's progress container while pages load and closes the dialog when a page URL
 * carries the finish marker.
 */
final class ProgressWebViewClient extends WebViewClient {
	final WebViewDialog dialog;

	ProgressWebViewClient(WebViewDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 更新访问历史 (update visited history)
	 */
	@Override
	public final void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	/**
	 * 处理在点击提交或重新加载表单时的消息 (handling the submit or reloading form)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onFormResubmission(WebView view, Message dontResend,
			Message resend) {

		// The default behaviour does not resend the form.
		super.onFormResubmission(view, dontResend, resend);
	}

	/**
	 * 加载页面资源时调用 (loading a resource)
	 */
	@Override
	public final void onLoadResource(WebView view, String url) {

		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		AppParams.isDebugEnabled();
		super.onPageFinished(view, url);

		dialog.progressContainer.setVisibility(View.GONE);
		if (AppParams.isDebugEnabled()) {
			String debugText = url + "    ";
		}

		// Plain substring test anywhere in the URL, so "...?a=1&pay_finish=Y" also matches, as
		// does a match in the fragment.
		boolean isPayFinished = (url != null) && (url.contains("_finish=Y"));
		// 如果跳转页面中包含_finish=Y则关闭当前对话框 (if go to a page contains_finish=Y then close the current dialog)
		if (isPayFinished) {
			// This path dismisses first and then calls onFinished; it never calls onCancelled.
			dialog.dismissDialog();
			if (dialog.callback != null) {
				dialog.callback.onFinished(dialog.key);
			}
		}
	}

	/**
	 * 页面开始加载时显示进度条 (show the progress bar when a page starts loading)
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
		// Paired with the GONE in onPageFinished; every page start shows the container again.
		dialog.progressContainer.setVisibility(View.VISIBLE);

	}

	/**
	 * 加载出错 (a loading error was received)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * 处理HTTP身份验证请求 (processing HTTP authentication requests)
	 */
	@Override
	public final void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {

		// The default behaviour cancels the authentication request.
		super.onReceivedHttpAuthRequest(view, handler, host, realm);

	}

	/**
	 * SSL证书错误 (an SSL error occurred)
	 */
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The default behaviour cancels the load on any SSL error.
		super.onReceivedSslError(view, handler, error);
	}

	/**
	 * 页面缩放比例改变 (the scale has changed)
	 */
	@Override
	public final void onScaleChanged(WebView view, float oldScale,
			float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
	}

	/**
	 * @param view
	 *            The WebView that initiated the callback.
	 * @param cancelMsg
	 *            The message to send if the browser should cancel the
	 *            operation.
	 * @param continueMsg
	 *            The message to send if the browser should continue resending
	 *            the request.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {

		// The default behaviour cancels the load.
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}

	/**
	 * @param view
	 *            The WebView that is initiating the callback.
	 * @param event
	 *            The key event.
	 */
	@Override
	public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.onUnhandledKeyEvent(view, event);
	}

	/**
	 * @param view
	 *            The WebView that is initiating the callback.
	 * @param event
	 *            The key event.
	 * @return True if the host application wants to handle the key event itself,
	 *         otherwise return false
	 */
	@Override
	public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	/**
	 * 所有链接都在本WebView中加载 (all urls are loaded in this WebView)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		if (AppParams.isDebugEnabled()) {
			String ts = "ulrl  " + url;
		}
		// Returning false lets this WebView load every link itself, so onPageFinished sees each
		// navigation, including the finish URL.
		return false;
	}

}
