/*
 * Contract for article cells: bind an article at a given size and font scale, then recycle the
 * cell.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import com.zalrito.pad.model.ArticleModel;

public interface ArticleItem {
	public abstract void bindItem(final int width, final int height, final ArticleModel article, final float fontScale);

	public abstract void recycle();
}
