/*
 * Receives batch-load results for ArticleContentData on the thread that owns it. Because
 * dispatchMessage is overridden, messages are handled here directly, and Message callbacks and
 * handleMessage are not used.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.os.Handler;
import android.os.Message;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleHeightListener;

final class ArticleContentHandler extends Handler {
	final ArticleContentData data;
	private final ArticleHeightListener listener;

	ArticleContentHandler(ArticleContentData data, ArticleHeightListener listener) {
		this.data = data;
		this.listener = listener;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		switch (msg.what) {
		// Success reloads the pk list and channel info; a failed reload is only logged, and the
		// listener is still notified and needLoad re-armed.
		case 2:
			try {
				this.data.loadAllPks();
				this.data.loadInfo();
			} catch (Exception e) {	
				ErrorReporter.logError("ArticleContentData.dispatchMessage", e,"");
				e.printStackTrace();
			}
			if (this.listener != null)
				this.listener.onHeightChanged();
			data.needLoad = true;
			break;
		case -2:
			// A failed batch re-arms needLoad too, so a later page selection tries again.
			data.needLoad = true;
			break;
		default:
			break;
		}
	}
}
