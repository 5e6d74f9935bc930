/*
 * Article pager screen: builds the channel's ArticleContentData from the launching intent, opens
 * the page whose pk was passed in, and hands each page's navigation and height events to the
 * sliding view. Screen size lives in the static LayoutDimens fields, which are recomputed at start
 * and on rotation. ArticleScrollListener calls fetchNextPage near the end, and the handler's reply
 * re-arms needLoad. On close the current article's pk and a data-changed flag go back as the
 * result.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.ZakerApp;
import com.zalrito.ZAKER_HD.analytics.AnalyticsTracker;
import com.zalrito.ZAKER_HD.article.ArticleBaseActivity;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleHeightListener;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleViewListener;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleLinkCallback;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ChannelBox;

import java.io.IOException;

import org.json.JSONException;

public class ArticleContentActivity extends ArticleBaseActivity implements
		ArticleViewListener, ArticleHeightListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		String pk = extras.getString("pk");
		ChannelBox channelBox = (ChannelBox) intent.getSerializableExtra("ChannelBox");
		barHeight = getIntent().getIntExtra("bar_height", 0);
		// LayoutDimens is filled in before the base onCreate runs, using the bar height passed in
		// by the caller.
		updateScreenSize();
		String version = extras.getString("version");

		isSns = extras.getBoolean("isSNS");

		// If loading throws, contentData stays null and the activity finishes right after the base
		// onCreate.
		try {
			contentData = new ArticleContentData(channelBox, this, version);
			ArticleLinkCallback callback = ((ZakerApp) this.getApplication()).getArticleList();

			contentData.listCallback = callback;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);

		if (contentData == null) {
			finish();
			return;
		}

		slidingView.enableLoadDelay();
		slidingView.useAlternateTransitions();
		
		// 页码从1开始，找不到pk时显示第一页
		int page = 1;
		// Pages are 1-based: the pk at list index 4 opens page 5, and an unknown or missing pk
		// opens page 1.
		if (contentData.allPks != null && pk != null) {
			int size = contentData.allPks.size();
			for (int i = 0; i < size; i++) {
				String itemPk = (String) contentData.allPks.get(i);
				if (itemPk != null && itemPk.equals(pk)) {
					page = i + 1;
					break;
				}
			}
		}
		slidingView.setCurrentPosition(page);

		slidingView.setPageChangeListener(new ArticleScrollListener(this));
		// These static values are read by ArticleContentView when it reports reading time.
		ReadStatInfo.readStatUrl = contentData.channelUrl
				.getReadstat();
		ReadStatInfo.appId = channelBox.getPk();

		AnalyticsTracker.sendView("ArticleView");
	}

	@Override
	public final void onLoadStart() {
		// The four load callbacks drive page moves: start and end move to the next page, progress
		// and error to the previous one, with true or false passed to the sliding view.
		slidingView.showNextPage(true);
	}

	@Override
	public final void onLoadProgress() {
		slidingView.showPreviousPage(true);
	}

	@Override
	public final void onLoadEnd() {
		slidingView.showNextPage(false);
	}

	@Override
	public final void onLoadError() {
		slidingView.showPreviousPage(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// Layout state is reset before the size is recomputed and before the base class re-sizes
		// the sliding view.
		ArticleLayoutHelper.getInstance(this);
		ArticleLayoutHelper.reset();
		updateScreenSize();
		super.onConfigurationChanged(newConfig);
	}

	private void updateScreenSize() {
		Display display = this.getWindowManager().getDefaultDisplay();
		LayoutDimens.screenWidth = display.getWidth();
		LayoutDimens.screenHeight = display.getHeight() - barHeight;
		// A square screen counts as portrait.
		LayoutDimens.isLandscape = LayoutDimens.screenWidth > LayoutDimens.screenHeight;
	}	
	
	@Override
	public final void onClose() {
		super.onClose();
		finishWithResult();
	}
	  
	public final void finishWithResult() {
	
		if(slidingView != null)
		{
			ArticleLayoutHelper.getInstance(this);
			ArticleLayoutHelper.reset();
		}
		
		Intent resultData = new Intent();
		// Position 0 or below returns a null pk; otherwise the pk at position - 1 is returned,
		// matching the 1-based page numbers set in onCreate.
		int pageNumber = slidingView.getCurrentPosition();
		String pk;
		if (pageNumber <= 0) {
			pk = null;
		} else {
			pk = (String) contentData.allPks.get(pageNumber - 1);
		}
		resultData.putExtra("pk", pk);
		resultData.putExtra("dataSetChanged", dataChanged);
		// The caller gets result code 11 with the pk and whether any page height changed.
		setResult(11, resultData);
		
		finish();
		overridePendingTransition(R.anim.down_enter, R.anim.down_out);
	};

	boolean isSns;
	ArticleContentData contentData;

	int barHeight;
	boolean dataChanged = false;

	@Override
	public final void onHeightChanged() {
		((BaseAdapter) slidingView.getAdapter()).notifyDataSetChanged();
		
		// Recorded so the caller learns the list data changed.
		dataChanged = true;
	}

	@Override
	public final Adapter createAdapter() {
		
		return new ArticlePagerAdapter(this.contentData, this, this.isSns);
	}

	@Override
	public final int getScreenHeight() {
		return LayoutDimens.screenHeight;
	}

	@Override
	public final int getScreenWidth() {
		return LayoutDimens.screenWidth;
	}

	public final void fetchNextPage() {
		ArticleContentData data = contentData;
		// needLoad is cleared before the batch starts so repeated page selections start only one
		// loader until the handler sets it again.
		if (data.needLoad) {
			data.needLoad = false;
			new NextBatchLoader(data).execute();
		}
	}
}
