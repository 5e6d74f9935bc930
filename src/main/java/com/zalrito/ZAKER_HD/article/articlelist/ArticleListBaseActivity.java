/*
 * Base screen for a channel's article list, shown as positions in the slidingView inherited from
 * ArticleBaseActivity. onCreate reads the channel and the bottom bar height from the intent and
 * updates the shared LayoutDimens before calling the base onCreate. createAdapter picks a page
 * mode and a block type from the channel and wraps a new ArticleListData presenter in the adapter.
 * Positions near the end call loadMore, which starts a LoadNextBatchTask only while the presenter
 * is idle and marks the list pages as loading until onPageChanged or onCatalogOpen clears the
 * flag. Refresh and selection callbacks close the loading popup and give the presenter back the
 * activity's channel.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleBaseActivity;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleActionCallback;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleToolbarCallback;
import com.zalrito.ZAKER_HD.article.articlelist.template.DiyArticleView;
import com.zalrito.ZAKER_HD.article.articlelist.template.ViewPool;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.background.ScreenScaler;
import com.zalrito.ZAKER_HD.background.ToastUtil;
import com.zalrito.ZAKER_HD.component.HomeLoadingCallback;
import com.zalrito.ZAKER_HD.component.HomeLoadingPopup;
import com.zalrito.ZAKER_HD.menu.PadMenuActivity;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.AppParams;

import java.io.IOException;

import org.json.JSONException;

public class ArticleListBaseActivity extends ArticleBaseActivity implements ArticleActionCallback,
		ArticleToolbarCallback, HomeLoadingCallback {

	/**
	 * Static, so the value is shared by every instance; onCreate overwrites it from the hasAdd
	 * extra, which defaults to true.
	 */
	public static boolean hasAddedChannel = false;
	int bottomBarHeight;
	int sourceType;
	ArticleListData presenter;
	ChannelBox channelBox;

	boolean isSns = false;

	HomeLoadingPopup loadingDialog;

	/**
	 * Static as well, and exposed through isLoadingMore.
	 */
	private static boolean loadingMore = false;

	private PageMode listMode = PageMode.NORMAL;

	public static boolean isChannelAdded() {
		return hasAddedChannel;
	}

	public static void markChannelAdded() {
		hasAddedChannel = true;
	}

	public static boolean isLoadingMore() {
		return loadingMore;
	}

	/**
	 * Recomputes LayoutDimens from the display, subtracting the bottom bar height from the screen
	 * height and passing whether the channel holds photo data. It reads channelBox, so it runs
	 * only after onCreate has read the intent.
	 */
	private void applyDisplayMetrics() {
		Display display = getWindowManager().getDefaultDisplay();
		// 2 is Configuration.ORIENTATION_LANDSCAPE.
		LayoutDimens.landscape = this.getResources().getConfiguration().orientation == 2;

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		if (AppParams.isDebugEnabled()) {
			System.out.println(" density is  " + metrics.density + "screen is  " + display.getWidth() + " , "
					+ display.getHeight() + ", text  increment is  " + ScreenScaler.scale);
		}
		LayoutDimens.update("photo".equals(channelBox.getDataType()), display.getWidth(), display.getHeight()
				- bottomBarHeight);
		DiyArticleView.heightRatio = 0.0f;
	}

	Bitmap snapshot = null;

	/**
	 * Passes the flag to every ArticleListLayout child through setChildrenEditMode; other children
	 * are skipped.
	 */
	private void setChildrenLoading(boolean loading) {
		int count = slidingView.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = slidingView.getChildAt(i);
			if (view instanceof ArticleListLayout) {
				((ArticleListLayout) view).setChildrenEditMode(loading);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs before the base handler, so LayoutDimens already holds the new size when the base
		// handler runs.
		applyDisplayMetrics();

		super.onConfigurationChanged(newConfig);

		if (snapshot != null) {
			snapshot.recycle();
			snapshot = null;
		}

		// An open loading popup is replaced by a new one built against the current view.
		if (loadingDialog != null) {
			loadingDialog.hide();
			startLoadingView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are needed by applyDisplayMetrics, so they are read first, and all of this
		// happens before super.onCreate.
		channelBox = (ChannelBox) getIntent().getSerializableExtra("ChannelBox");
		bottomBarHeight = getIntent().getIntExtra("bottomBar_height", 0);

		boolean hasAdd = getIntent().getBooleanExtra("hasAdd", true);
		sourceType = getIntent().getIntExtra("source", 1);

		hasAddedChannel = hasAdd;

		applyDisplayMetrics();

		super.onCreate(savedInstanceState);

		slidingView.setCurrentPosition(1);

		slidingView.setPageChangeListener(new ArticleListPageChangeListener(this));
		slidingView.setCallback(new ArticleListSlideListener(this));
	}

	@Override
	public final Adapter createAdapter() {
		isSns = channelBox.getIsSNS();
		channelBox.getDataType();
		String skey = channelBox.getSkey();

		// A channel not yet added gets PRE_READ mode, but the two microblog skeys below override
		// it.
		if (!hasAddedChannel) {
			listMode = PageMode.PRE_READ;
		}

		if ("miniblog".equals(skey)) {
			listMode = PageMode.SINA_WEIBO;
		} else if ("qqminiblog".equals(skey)) {
			listMode = PageMode.TENCENT_WEIBO;
		}

		ListPageFactory pageFactory = new ListPageFactory(this);
		pageFactory.setPageMode(listMode);

		// Block type is PHOTO for photo data; otherwise it is SNS or NEWS depending on the
		// channel's SNS flag.
		if ("photo".equals(channelBox.getDataType())) {
			pageFactory.setBlockType(BlockType.PHOTO);
		} else {
			if (isSns) {
				pageFactory.setBlockType(BlockType.SNS);
			} else {
				pageFactory.setBlockType(BlockType.NEWS);
			}
		}

		pageFactory.toolbarCallback = this;

		try {
			// If building the presenter throws IOException or JSONException, the activity finishes
			// and null is returned instead of an adapter.
			presenter = new ArticleListData(channelBox, this);

			return new ArticleListAdapter(this, presenter, pageFactory, isSns);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finish();
		return null;
	}

	private void startLoadingView() {

		// Replaces loadingDialog on each call; onRefresh, onItemSelected and onSearch hide it and
		// set it to null.
		loadingDialog = new HomeLoadingPopup(this, slidingView);

		loadingDialog.setCallback(this);
		loadingDialog.show();
	}

	@Override
	protected final void createCallback() {
		super.createCallback();
		ViewPool.getInstance().clear();
	}

	@Override
	public final void setMode(int mode) {
		// Moving to a new position within three of the end loads more: with 20 pages, positions 17
		// and above trigger it.
		if (slidingView.getCurrentPosition() != mode) {
			slidingView.setCurrentPosition(mode);
			if (mode >= slidingView.getCount() - 3) {
				loadMore();
			}
		}
	}

	@Override
	public final int getScreenWidth() {
		return LayoutDimens.screenWidth;
	}

	@Override
	public final int getScreenHeight() {
		return LayoutDimens.screenHeight;
	}

	@Override
	public void onClose() {
		super.onClose();

		// The presenter is released after the base close; only source type 1, the intent default,
		// then opens the menu screen and finishes.
		presenter.release();

		if (sourceType == 1) {
			Intent intent = new Intent();
			intent.putExtra("from", 1);
			intent.setClass(getApplicationContext(), PadMenuActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.down_enter, R.anim.down_out);
		}
	}

	@Override
	public void onFavorite() {

	}

	@Override
	public void onPost() {

	}

	@Override
	public void onRefresh() {

		// Closes the loading popup, redraws the adapter's pages and returns to position 1.
		if (loadingDialog != null) {
			loadingDialog.hide();
			loadingDialog = null;
		}

		if (slidingView.getAdapter() != null) {
			String message = "onFinishRefreshData======== " + slidingView.getAdapter().getCount();
			((BaseAdapter) slidingView.getAdapter()).notifyDataSetChanged();
		}

		// Force selecting the first page.
		slidingView.setCurrentPosition(1);
	}

	@Override
	public final void onToolbarRefresh() {
		// The popup is shown before loading starts and is closed again by the refresh callbacks.
		startLoadingView();
		presenter.loadNewData();
	}

	public final void loadMore() {

		boolean load = false;
		ArticleListData presenter = this.presenter;
		// idle is cleared before the load starts. Repeated triggers from setMode and the
		// page listener therefore start only one load.
		if (presenter.idle) {
			presenter.idle = false;
			new LoadNextBatchTask(presenter).execute();
			load = true;
		}

		// The loading flags are set only when a task was started, so a call while a load is
		// running leaves them as they are.
		if (load) {
			loadingMore = true;
			setChildrenLoading(loadingMore);
		}
	}

	@Override
	public final void onSearchOpen() {
		slidingView.showNextPage(true);
	}

	@Override
	public final void onPageChanged() {
		// reset the flag
		loadingMore = false;
		setChildrenLoading(loadingMore);
	}

	@Override
	public final void onClose2() {
		// Clears the presenter's loading state and gives it back the activity's own channel.
		presenter.clearLoading();
		presenter.setChannelBox(channelBox);
	}

	@Override
	public final void onItemSelected(String errorMsg) {

		if (loadingDialog != null) {
			loadingDialog.hide();
			loadingDialog = null;
		}

		if (errorMsg != null && !errorMsg.trim().equals("")) {
			ToastUtil.showToast(this, errorMsg);
		}

		// Restores the activity's channel on the presenter after any error toast.
		presenter.setChannelBox(channelBox);
	}

	@Override
	public void onViewAction(View view) {

	}

	@Override
	public void onToolbarClick(View view) {

	}

	@Override
	public final void onSearch() {

		if (loadingDialog != null) {
			loadingDialog.hide();
			loadingDialog = null;
		}

	}

	@Override
	public final void onCatalogOpen() {
		((BaseAdapter) slidingView.getAdapter()).notifyDataSetChanged();

		loadingMore = false;
		setChildrenLoading(loadingMore);
	}

	@Override
	public final void onCatalog() {
		slidingView.showPreviousPage(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 12 marks the article reader started by openArticle. The returned pk becomes
		// a position through indexOfPk and is shown through setMode; info is reloaded first when
		// the reader reports a changed data set.
		if (requestCode == 12 && data != null) {
			String pk = data.getStringExtra("pk");
			boolean dataSetChanged = data.getBooleanExtra("dataSetChanged", false);
			if (dataSetChanged) {
				presenter.reloadInfo();
			}
			int nextMode = presenter.indexOfPk(pk);
			setMode(nextMode);
		}
	};
}
