/*
 * Base sliding-pager activity for article screens: it keeps the screen on once created, re-sizes
 * the sliding view on a configuration change while staying on the same page, and turns a released
 * back key into onClose. Subclasses supply the adapter, screen size and close behaviour; the
 * defaults here return null, zero and do nothing. createCallback is a hook run on configuration
 * change and on destroy.
 */
package com.zalrito.ZAKER_HD.article;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Adapter;

import com.zalrito.ZAKER_HD.setting.DisplaySettings;
import com.zalrito.slidingPager.SlidingActivity;

public class ArticleBaseActivity extends SlidingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new DisplaySettings();
		DisplaySettings.keepScreenOn(this);//设置常亮		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.createCallback();
		// The page is read before the width and height change so it can be set back afterwards.
		int page = slidingView.getCurrentPosition();
		int width = getScreenWidth();
		int height = getScreenHeight();
		slidingView.setWidth(width);
		slidingView.setHeight(height);
		slidingView.setCurrentPosition(page);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.createCallback();
	}
	
	protected void createCallback() {
	}

	
	@Override
	public Adapter createAdapter() {
		return null;
	}

	@Override
	public int getScreenHeight() {
		return 0;
	}

	@Override
	public int getScreenWidth() {
		return 0;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key is consumed here and never reaches the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onClose();
			ret = true;
		} else
			ret = super.onKeyUp(keyCode, event);

		return ret;
	}
	
	@Override
	public void onClose(){};
}
