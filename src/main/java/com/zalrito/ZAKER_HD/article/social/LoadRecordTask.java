/*
 * Reads the saved search history into the popup's searchResult field, then sends message 0 to the
 * popup's handler, which SearchHistoryHandler turns into list rows. Read errors are printed and
 * leave searchResult as it was.
 */
package com.zalrito.ZAKER_HD.article.social;

import com.zalrito.pad.action.SearchAction;
import com.zalrito.pad.support.BackgroundTask;

import java.io.IOException;

import org.json.JSONException;

final class LoadRecordTask extends BackgroundTask {
	final WeiboSearchPopup owner;
	
	LoadRecordTask(WeiboSearchPopup weibosearchpopup) {
		super();
		owner = weibosearchpopup;
	}

	@Override
	public final void run() {
		SearchAction searchaction = new SearchAction();
		try {
			owner.searchResult = searchaction.loadLocalRecord();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		if (owner.searchResult != null && owner.handler != null) {
			owner.handler.sendEmptyMessage(0);
		}
	}

}
