/*
 * Declares the single no-argument callback onHeightChanged.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.listener;

public interface ArticleHeightListener {
	public void onHeightChanged();
}
