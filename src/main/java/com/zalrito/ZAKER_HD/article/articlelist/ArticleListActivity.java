/*
 * Adds the list screen's user actions on top of the base list activity: opening articles or
 * photos, showing the search and catalog popups, switching channel, and handling close, favorite,
 * post and refresh. A catalog choice (onSelected) or a search (onSearch) builds a new SNS
 * ChannelBox, passes it to the presenter, and calls onToolbarRefresh, which shows the loading
 * popup and fetches data. channelChanged, set on a catalog switch, makes the next onRefresh clear
 * the presenter's cached page models before the base refresh redraws the pages.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.ZakerApp;
import com.zalrito.ZAKER_HD.analytics.AnalyticsTracker;
import com.zalrito.ZAKER_HD.article.articlecontent.ArticleContentActivity;
import com.zalrito.ZAKER_HD.article.articlelist.sinacatalog.CatalogSelectListener;
import com.zalrito.ZAKER_HD.article.articlelist.sinacatalog.SinaCatalogPopup;
import com.zalrito.ZAKER_HD.article.social.SearchCallback;
import com.zalrito.ZAKER_HD.article.social.WeiboSearchPopup;
import com.zalrito.ZAKER_HD.article.social.WriteWeiboDialog;
import com.zalrito.ZAKER_HD.background.ToastUtil;
import com.zalrito.ZAKER_HD.pic.PicBrowserActivity;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.ChannelUrlModel;
import com.zalrito.pad.model.SinaCatalogModel;

public class ArticleListActivity extends ArticleListBaseActivity implements
		CatalogSelectListener, SearchCallback {

	protected boolean channelChanged = false;

	WeiboSearchPopup shareDialog;

	SinaCatalogPopup catalogDialog;

	@Override
	public final void onToolbarClick(View view) {
		// A new popup is built on every click and kept in shareDialog so that a configuration
		// change can dismiss it.
		shareDialog = new WeiboSearchPopup(this);
		shareDialog.setSearchListener(this);
		shareDialog.showAbove(view);
	}

	public final void openArticle(ArticleModel article, BlockType blockType) {
		// Photo blocks go to the picture browser. Every other block type opens the article reader
		// with request code 12; the base onActivityResult matches that code to move the list to
		// the article the reader returns.
		if (blockType != BlockType.PHOTO) {
			Intent intent = new Intent(this, ArticleContentActivity.class);
			Bundle bundle = new Bundle();
			String pk = article.getPk();
			bundle.putString("pk", pk);
			bundle.putString("version", presenter.recentVersion);
			bundle.putSerializable("ChannelBox", presenter.channelBox);
			bundle.putBoolean("isSNS", (blockType == BlockType.SNS));
			bundle.putInt("bar_height", bottomBarHeight);
			intent.putExtras(bundle);

			((ZakerApp) getApplication()).setArticleList(presenter);
			startActivityForResult(intent, 12);
			overridePendingTransition(R.anim.up_enter, R.anim.up_out);
		} else {
			Intent intent = new Intent(this, PicBrowserActivity.class);
			intent.putExtra("ArticleModel", article);
			intent.putExtra("readStart", presenter.info.getReadstat());
			intent.putExtra("channelPk", channelBox.getPk());
			startActivity(intent);
			overridePendingTransition(R.anim.up_enter, R.anim.up_out);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Open popups are dismissed before the base class recomputes dimensions for the new
		// orientation.
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		if (catalogDialog != null) {
			catalogDialog.onDismiss();
		}
		super.onConfigurationChanged(newConfig);
	};

	@Override
	public final void onSelected(SinaCatalogModel catalog) {
		if (catalog == null) {
			ErrorReporter.logError("ArticleListActivity.toArticle",
					new Exception("SinaCatalogModel is null"), "");
			return;
		}

		// Choosing the channel already shown does nothing; a different pk replaces the channel and
		// flags onRefresh to drop the cached pages.
		if (!presenter.channelBox.getPk().equals(catalog.getPk())) {

			channelChanged = true;
			ChannelBox channelBox = new ChannelBox();
			channelBox.setTitle(catalog.getTitle());
			channelBox.setPk(catalog.getPk());
			channelBox.setApiUrl(catalog.getApi_url());
			channelBox.setIsSNS(true);

			presenter.setChannelBox(channelBox);

			onToolbarRefresh();
		}
	}

	@Override
	public final void onSearch(String keyword) {

		if (keyword == null || keyword.length() == 0) {
			ErrorReporter.logError("ArticleListActivity.onSearch",
					new Exception("illegal search keyword"), "keyword:  "
							+ keyword);
		}

		ChannelUrlModel info = presenter.info;

		if (info == null) {
			ErrorReporter.logError("ArticleListActivity.onSearch",
					new Exception("info is null"), "");
			return;
		}
		String url = info.getSearch_url();

		if (url != null) {
			// The keyword is URL-encoded into the trends parameter and also used as the title and
			// pk of the new channel; without a search URL a toast is shown instead.
			url = (new StringBuilder(String.valueOf(url))).append("&trends=")
					.append(Uri.encode(keyword)).toString();

			ChannelBox channelBox = new ChannelBox();
			channelBox.setTitle(keyword);
			channelBox.setPk(keyword);
			channelBox.setApiUrl(url);
			channelBox.setIsSNS(true);

			presenter.setChannelBox(channelBox);

			onToolbarRefresh();
		} else {
			ToastUtil.showToast(this, R.string.str_cannot_search);
		}
	}

	@Override
	public final void onViewAction(View view) {

		ChannelUrlModel info = presenter.info;
		if (info == null) {
			ErrorReporter.logError("ArticleListActivity.onShowCatalog",
					new Exception("info is null"), "");
		}

		// A null info falls through to this check as well, so the catalog popup opens only when
		// info has a non-blank catalog URL.
		if (info == null || info.getCatalog_url() == null
				|| info.getCatalog_url().trim().equals("")) {
			ToastUtil.showToast(this, R.string.str_no_catalog_info);
		}

		else {
			catalogDialog = new SinaCatalogPopup(this, info.getCatalog_url(),
					info.getCatalog_title());
			catalogDialog.setSelectListener(this);
			catalogDialog.show(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsTracker.sendView("Page");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ZakerApp) getApplication()).setArticleList(null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public final void onClose() {
		// For source type 2 the screen finishes with RESULT_CANCELED and returns a bundle holding
		// the added flag and the channel box; other source types use the base close.
		if (sourceType == 2) {
			presenter.release();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putBoolean("hasAdd", hasAddedChannel);
			bundle.putSerializable("channelBox", channelBox);
			intent.putExtra("bundle", bundle);
			setResult(RESULT_CANCELED, intent);
			finish();
			overridePendingTransition(R.anim.down_enter, R.anim.down_out);

		} else {
			super.onClose();
		}
	}

	@Override
	public final void onFavorite() {
		hasAddedChannel = true;
		// Marks the channel as added and makes every list page on the sliding view refresh its
		// children.
		int count = slidingView.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = slidingView.getChildAt(i);
			if (view instanceof ArticleListLayout) {
				((ArticleListLayout) view).refreshChildren();
			}
		}
	};

	@Override
	public final void onPost() {
		// Without channel info there is no post URL, so the request is reported and dropped.
		if (presenter.info == null) {
			ErrorReporter.logError("ArticleListActivity.onPostWeibo",
					new Exception("info is null"), "");
			return;
		}
		Intent intent = new Intent(this, WriteWeiboDialog.class);
		intent.putExtra("url", presenter.info.getPost_url());
		intent.putExtra("pk", channelBox.getPk());
		startActivity(intent);
	}

	@Override
	public final void onRefresh() {
		// Cached pages are cleared only after a catalog switch, and the flag is reset so that a
		// later plain refresh keeps them.
		if (channelChanged && presenter != null) {

			if (presenter.pageModels != null) {
				presenter.pageModels.clear();
			}

			channelChanged = false;
		}
		super.onRefresh();
	}

}
