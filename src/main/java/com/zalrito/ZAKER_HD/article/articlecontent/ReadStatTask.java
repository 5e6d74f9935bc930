/*
 * Uploads one read-time report in the background for an article page.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import com.zalrito.pad.action.ShareAction;
import com.zalrito.pad.support.BackgroundTask;

final class ReadStatTask extends BackgroundTask {

	private final String url;
	final ArticleContentView owner;

	ReadStatTask(ArticleContentView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		
		try {
			new ShareAction().uploadReadStat(url);
			// resumeTime is cleared only after a successful upload, so the same visit is not
			// reported again unless the page is shown anew.
			this.owner.resumeTime = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
}
