/*
 * One text column of a content template: its pixel frame, filled in by ContentTplUtils, and the
 * template that owns it.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.graphics.Rect;

public final class ContentColumn {
	
	final ContentTplModel template;
	public ContentColumn(ContentTplModel template) {
		this.template = template;
	}

	/**
	 * 列的frame
	 */
	Rect frame;

	public final Rect getFrame() {
		return frame;
	}
}
