/*
 * Erases the saved search history through SearchAction; the search popup runs it on a new thread.
 */
package com.zalrito.ZAKER_HD.article.social;

import com.zalrito.pad.action.SearchAction;

final class ClearRecordTask implements Runnable {
	final WeiboSearchPopup owner;
	
	ClearRecordTask(WeiboSearchPopup weibosearchpopup) {
		owner = weibosearchpopup;
	}

	@Override
	public final void run() {
		(new SearchAction()).clearRecord();
	}
}
