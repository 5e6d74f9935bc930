/*
 * Runs on the looper of the thread that created the handler and turns background task results into
 * changes on ArticleListData and calls on the ArticleActionCallback. Codes 1 and -1 come from
 * LoadNewDataTask, and codes 2 and -2 from LoadNextBatchTask. Every handled code ends with idle
 * set to true, so loadNewData can start again.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleActionCallback;
import com.zalrito.pad.model.ChannelResultStatus;

final class ArticleListHandler extends Handler{

	ArticleListHandler(ArticleListData data, ArticleActionCallback listener) {
		this.data = data;
		this.listener = listener;
	}

	final ArticleListData data;
	private final ArticleActionCallback listener;

	/**
	 * Overrides dispatchMessage, so every message goes through this switch and a Message's own
	 * callback is not run.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		ChannelResultStatus localbackData = null;
		switch (msg.what) {
		// Download succeeded. Unless loading was cleared, it clears the cache, rereads the version
		// and info, starts the expired-data cleanup and then calls onRefresh.
		case 1:
			if (!this.data.loading) {
				this.data.idle = true;
				return;
			}
			// Pages cached from the old data are dropped, so every page is read from the new data.
			if (this.data.pageModels != null)
				this.data.pageModels.clear();
			this.data.refreshVersion();
			this.data.preloadInfo();
			this.data.loadNextBatch();
			if (this.listener != null)
				this.listener.onRefresh();
			this.data.idle = true;
			break;
		case 2:
			this.data.preloadInfo();
			if (this.listener != null)
				this.listener.onCatalogOpen();

			this.data.idle = true;
			break;
		// Download failed. The message object is a ChannelResultStatus, or null on the exception
		// path, in which case onItemSelected gets an empty string.
		case -1:
			if (!this.data.loading) {
				this.data.idle = true;
				return;
			}
			if (this.listener != null) {
				String error = "";
				localbackData = (ChannelResultStatus) msg.obj;
				if (localbackData != null) {
					error = localbackData.getMsg();
				}
				this.listener.onItemSelected(error);
			}
			this.data.idle = true;
			break;
		// Sent on a failed next-batch status or on an exception in that task.
		case -2:
			if (this.listener != null)
				this.listener.onPageChanged();

			this.data.idle = true;
			break;
		default:
			break;
		}
	}
}
