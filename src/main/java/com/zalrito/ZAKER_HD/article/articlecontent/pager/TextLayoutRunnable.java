/*
 * Background task that measures the title block for page 1. It needs loadImages(1) to have stored
 * page 1's template first. The width it uses matches drawTitle's text width of frame width minus
 * topPadding.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

import com.zalrito.ZAKER_HD.article.articlecontent.ContentTplModel;
import com.zalrito.pad.support.BackgroundTask;

final class TextLayoutRunnable extends BackgroundTask {
	final ArticleTextLayout owner;
	TextLayoutRunnable(ArticleTextLayout te){
		this.owner = te;
	}
	@Override
	final public void run() {
				int contentWidth = ((ContentTplModel)owner.pageMedia.get(1)).getTitleFrame().width() - owner.topPadding;
				int contentHeight = ((ContentTplModel)owner.pageMedia.get(1)).getTitleFrame().height();
				// Stored as sectionCount, which drawTitle uses to position the title vertically.
				owner.sectionCount = owner.computeFittedHeight(contentWidth, contentHeight);
				owner.releaseAll();
	}

}
