/*
 * Background task that downloads a channel's newest data through ArticleListAction. It passes the
 * SNS flag, the pk, the API url with non-ASCII characters escaped, and the recent version. Success
 * posts message 1, and a failed status posts -1 with the status attached. Any exception, including
 * one from a null status, is logged, sets idle, and posts -1 with no status.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.os.Message;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.pad.model.ChannelResultStatus;
import com.zalrito.pad.support.BackgroundTask;

final class LoadNewDataTask extends BackgroundTask{
	LoadNewDataTask(ArticleListData data) {
		this.data = data;
	}

	final ArticleListData data;

	@Override
	public void run() {
		try {
			ChannelResultStatus backData = this.data.listAction
					.loadNewData(this.data.channelBox.getIsSNS(),
							this.data.channelBox.getPk(),
							ArticleTextUtils.escapeNonAscii(this.data.channelBox
									.getApiUrl()),
									this.data.recentVersion);

			if (backData.isSuccess()) {
				this.data.handler.sendEmptyMessage(1);
			} else {
				Message msg = new Message();
				msg.what = -1;
				msg.obj = backData;
				this.data.handler.sendMessage(msg);
			}
		} catch (Exception localException) {
			ErrorReporter.logError("ArticleListData.loadNewData",
					localException, this.data.channelBox.getApiUrl());
			this.data.idle = true;
			this.data.handler.sendEmptyMessage(-1);
			localException.printStackTrace();
		}
	}
}
