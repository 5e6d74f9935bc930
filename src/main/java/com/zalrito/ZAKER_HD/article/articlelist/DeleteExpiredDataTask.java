/*
 * Background task that deletes expired data for the channel's pk and recent version, both read
 * when run executes.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import com.zalrito.pad.support.BackgroundTask;

final class DeleteExpiredDataTask extends BackgroundTask{
	DeleteExpiredDataTask(ArticleListData data) {
		this.data = data;
	}

	final ArticleListData data;

	@Override
	public void run() {
		this.data.listAction.deleteExpiredData(
				this.data.channelBox.getPk(),
				this.data.recentVersion);
	}
}
