/*
 * WebViewClient for WebBrowseActivity that shows its progress bar while a page loads and ends the
 * activity when a loaded URL signals completion. A finished page whose URL contains _finish=Y
 * closes the activity. If that URL also carries _blockInfo, the text after it is URL-decoded and
 * parsed into a ChannelBox, which is returned as the result; otherwise the result depends on the
 * activity's openType. Navigating to a URL that contains error=login_denied clears the web view
 * and closes the activity. Most other overrides only call the superclass.
 */
package com.zalrito.ZAKER_HD.msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.parser.ChannelJsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;

final class WebBrowseClient extends WebViewClient{
	final WebBrowseActivity activity;
	
	WebBrowseClient(WebBrowseActivity activity){
		this.activity=activity;
	}
	
	/**
	 * 发送结果
	 * @param channelBox 频道信息
	 */
	private final void sendResult(ChannelBox channelBox){
		// The ChannelBox goes into a Bundle under "channelBox", that Bundle goes into the Intent
		// under "bundle", and the result code is the activity's openCode.
		Intent data = new Intent();
		Bundle result = new Bundle();
		result.putSerializable("channelBox", channelBox);
		data.putExtra("bundle", result);
		this.activity.setResult(this.activity.openCode, data);
	}
	
	@Override
	public final void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}


	@Override
	public final void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		super.onFormResubmission(view, dontResend, resend);
	}


	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}


	@Override
	public final void onPageFinished(WebView view, String url) {
		AppParams.isDebugEnabled();
		super.onPageFinished(view, url);
		// Hidden on every finished page; onPageStarted shows it again.
		this.activity.progressBar.setVisibility(View.GONE);
		int openType=this.activity.openType;
		if(AppParams.isDebugEnabled()){
			new StringBuilder(String.valueOf(url)).append("    ").toString();
		}
		// Any URL without the finish marker leaves the activity open.
		if(url!=null && url.contains("_finish=Y")){
			//正常退出
		
			//如果跳转URL中带有频道信息，则解析频道信息，并发送到调用Activity
			if(url.contains("_blockInfo")){
				AppParams.isDebugEnabled();
				// Example: for "...&_blockInfo=abc", pos points just past "_blockInfo", and
				// substring(pos+1) skips one more character, giving "abc".
				int pos= url.indexOf("_blockInfo")+"_blockInfo".length();
				String path=url.substring(pos+1);
				// If decoding throws, enPath stays null and is still passed to the parser.
				String enPath = null;
				try {
					enPath=URLDecoder.decode(path,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					ErrorReporter.logError(WebBrowseActivity.class.toString(),e,"字符串编码成 utf-8出错");
				}
				
				ChannelJsonParser parser=new ChannelJsonParser();
				ChannelBox channelBox=null;
				try {
					channelBox=parser.parseChannelBox(enPath);
				} catch (JSONException e) {
					e.printStackTrace();
					ErrorReporter.logError(WebBrowseActivity.class.toString(),e,"字符串转换成ChannelBox出错");
				}
				// A result is set only when parsing produced a ChannelBox; the activity closes
				// either way.
				if(channelBox!=null){
					this.sendResult(channelBox);
				}
				this.activity.closeActivity();
				return;
			}
			
			// openType 1 returns the msgModel's channel, 3 returns the activity's channelBox and 4
			// returns only the code; any other openType leaves the activity open.
			switch (openType) {
			case 1:
				ChannelBox channelBox = this.activity.msgModel != null ? this.activity.msgModel.getChannelBox()
						: null;
				if (channelBox != null) {
					this.sendResult(channelBox);
				}
				this.activity.closeActivity();
			break;
			case 3:
				if(this.activity.channelBox!=null){
					this.sendResult(this.activity.channelBox);
				}
				this.activity.closeActivity();
				break;
			case 4:
				this.activity.setResult(this.activity.openCode);
				this.activity.closeActivity();
				break;
			}
			return ;
		}
	}


	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Shown when each page starts; onPageFinished hides it.
		super.onPageStarted(view, url, favicon);
		this.activity.progressBar
				.setVisibility(View.VISIBLE);
	}


	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}


	@Override
	public final void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}


	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}


	@Override
	public final void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
	}


	@Override
	public final void onTooManyRedirects(WebView view, Message cancelMsg,
			Message continueMsg) {
		super.onTooManyRedirects(view, cancelMsg, continueMsg);
	}


	@Override
	public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.onUnhandledKeyEvent(view, event);
	}


	@Override
	public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}


	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		if(AppParams.isDebugEnabled()){
			String message="ulrl  "+url;
		}
		// Matches anywhere in the URL, including the query string.
		if(url.contains("error="+ "login_denied")){
			//登录不成功，清除web
			this.activity.clearWebAndClose();
		}
		// Returning false lets the WebView load the URL itself, even after clearing.
		return false;
	}

}
