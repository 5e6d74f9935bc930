/*
 * Shows a web page, with the root offset vertically the same way as the list screen. onCreate
 * picks the URL from the launch intent according to the type extra, gives the WebView a
 * WebBrowseClient and loads the page. Back and closeActivity finish with a slide-down animation,
 * and onDestroy clears the WebView's stored data.
 */
package com.zalrito.ZAKER_HD.msg;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.setting.DisplaySettings;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.MsgModel;
import com.zalrito.pad.support.AppParams;

public class WebBrowseActivity extends Activity {

	private String url = null;
	private WebView webView;
	
	LinearLayout progressBar = null;
	
	MsgModel msgModel = null;
	ChannelBox channelBox = null;
	/**
	 * Read from the code extra; -1 when absent.
	 */
	int openCode = -1;
	/**
	 * Types 1 and 3 take the URL from a serialized model in the bundle, with parameters appended.
	 * Types 2 and 4 take it unchanged from the url extra, and any other type leaves url null.
	 */
	int openType = 1;

	public final void closeActivity() {
		WebBrowseActivity.this.finish();
		overridePendingTransition(R.anim.channel_slide_down_out,R.anim.push_up_out);
	}
	
	public final void clearWebAndClose() {
		//清除web的缓存
		webView.clearHistory();
		// false clears only the in-memory cache and leaves disk files.
		webView.clearCache(false);
		//关闭activity
		WebBrowseActivity.this.finish(); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.msg_webview);
		
		DisplaySettings ds = new DisplaySettings();
    	ds.keepScreenOn(WebBrowseActivity.this);
    	
		openType = getIntent().getIntExtra("type", 1);
		openCode = getIntent().getIntExtra("code", -1);
		if(openType == 1) {
			Bundle bundle = getIntent().getBundleExtra("bundle");
			if(bundle != null) {
				msgModel = (MsgModel)bundle.get("msgModel");
				// Needs the bundle's model to hold a channel box with a web URL.
				url = AppParams.appendParamsV25Alt(msgModel.getChannelBox().getWebUrl());
				if(AppParams.isDebugEnabled()) {
					new StringBuilder(String.valueOf(url)).append("  ").toString();
				}
			}
		} else if(openType == 2) {
			url = getIntent().getStringExtra("url");
		} else if(openType == 3) {
			Bundle bundle = getIntent().getBundleExtra("bundle");
			if(bundle != null) {
				channelBox = (ChannelBox)bundle.get("channelBox");
				url = AppParams.appendParamsV25Alt(channelBox.getWebUrl());
				if(AppParams.isDebugEnabled()) {
					new StringBuilder(String.valueOf(url)).append("  ").toString();
				}
			}
		} else if(openType == 4) {
			url = getIntent().getStringExtra("url");
		}
		
		int height = LayoutDimens.contentHeight;

        WindowManager manager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // Same rule as MsgActivity: half the spare height becomes the top margin, or 0 when the
        // content is taller.
        int tempHeight = dm.heightPixels - height;
        if(tempHeight > 0) {
        	height = tempHeight;
        } else {
        	height = 0;
        }
        
        if(AppParams.isDebugEnabled()) {
        	new StringBuilder("  ").append(tempHeight).toString();
        }
        
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, height/2, 0, 0);
		RelativeLayout webviewRL = (RelativeLayout)findViewById(R.id.webview_rl);
		webviewRL.setLayoutParams(params);
        
        webView = (WebView)findViewById(R.id.webview);
        WebBrowseClient wbc = new WebBrowseClient(WebBrowseActivity.this);
		webView.setWebViewClient(wbc);
		webView.loadUrl(url);
		
		progressBar = (LinearLayout)findViewById(R.id.webview_progressbar);
	}
	
	
	@Override
	protected void onDestroy() {
		// Clearing runs after super.onDestroy while the WebView reference is still held.
		super.onDestroy();
		
		webView.clearFormData();
		webView.clearSslPreferences();
		webView.clearHistory();
		webView.clearMatches();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
