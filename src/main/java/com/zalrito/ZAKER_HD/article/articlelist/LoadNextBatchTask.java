/*
 * Background task that loads the next batch from the channel's escaped nextUrl through
 * ArticleListAction and posts message 2 on success or -2 on a failed status. Any exception is
 * logged with the API url, sets idle, and also posts -2.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.pad.support.BackgroundTask;

final class LoadNextBatchTask extends BackgroundTask {
	LoadNextBatchTask(ArticleListData data) {
		this.data = data;
	}

	final ArticleListData data;

	@Override
	public final void run() {
		try {
			if (this.data.listAction
					.loadNextBatchData(
							this.data.channelBox.getIsSNS(),
							this.data.channelBox.getPk(),
							ArticleTextUtils
									.escapeNonAscii(this.data.nextUrl),
							this.data.recentVersion).isSuccess()) {
				this.data.handler.sendEmptyMessage(2);
			} else {
				this.data.handler.sendEmptyMessage(-2);
			}
		} catch (Exception localException) {
			ErrorReporter.logError("ArticleListData.loadNextBatchData",
					localException, this.data.channelBox.getApiUrl());

			this.data.idle = true;
			this.data.handler.sendEmptyMessage(-2);
			localException.printStackTrace();
		}
	}

}
