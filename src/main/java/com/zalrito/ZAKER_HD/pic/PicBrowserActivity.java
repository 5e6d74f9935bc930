/*
 * Full-screen activity that shows an article's pictures. It reads the article, the starting
 * picture index and two stat parameters from the launching intent, builds a PicBrowserParentView
 * sized to the visible window width, and serves as that view's close callback. On destroy it
 * reports how many seconds the pictures were on screen to the readStart URL through a
 * ReadStatTask, then releases the view's cached pages and thumbnails.
 */
package com.zalrito.ZAKER_HD.pic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.setting.DisplaySettings;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.support.AppParams;

public class PicBrowserActivity extends Activity implements PicBrowserCallback {
	PicBrowserParentView parentView  =null;
	/**
	 * Set at creation; ReadStatTask resets it and article after its upload, which is why both are
	 * package-visible.
	 */
	long startTime = 0;
	ArticleModel article = null;
	private String readStart = null;
	private String channelPk = null;
	@Override
	public final void close() {
		// Finishing with the down animations makes the back key, the toolbar close and the
		// swipe-down gesture all leave the same way.
		finish();
		overridePendingTransition(R.anim.down_enter, R.anim.down_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		new DisplaySettings();
		DisplaySettings.keepScreenOn(this);
		int index = 0;
		Intent intent = getIntent();
		if(intent != null){
			article = (ArticleModel)intent.getSerializableExtra("ArticleModel");
			index = intent.getIntExtra("index", 0);
			readStart = intent.getStringExtra("readStart");
			channelPk = intent.getStringExtra("channelPk");
		}
		if (article == null){
			close();
		}
		Rect frame = new Rect();
		// The width of the visible display frame, not the raw display, is handed to the view for
		// sizing the thumbnail switcher.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int width = frame.right - frame.left;
		this.parentView = new PicBrowserParentView(this, width, article);
		this.parentView.setCurrentPage(index);
		this.parentView.setCallback(this);
		this.setContentView(this.parentView);
	}

	@Override
	protected void onDestroy() {
		if(this.article != null && startTime != 0){
			try{
				long delta = System.currentTimeMillis() - startTime;
				// The stat is reported only after at least one second on screen and when a
				// non-empty endpoint was passed in. Since delta is then at least 1000, readlast is
				// whole seconds, e.g. 2500 ms gives 2.
				if(delta >= 1000 && readStart != null && readStart.length() > 0){
					String url = new StringBuilder(readStart).append("?pk=").append(article.getPk())
							.append("&title=").append(ArticleTextUtils.urlEncode(article.getTitle()))
							.append("&url=").append(article.getWeburl())
							.append("&readlast=").append(delta / 1000 < 0 ? 1 : delta / 1000)
							.append("&app_id=").append(channelPk).toString();
					url = AppParams.appendParams(url);
					new ReadStatTask(this, url).execute();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		super.onDestroy();
		if(parentView != null){
			parentView.release();
		}
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.close();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
