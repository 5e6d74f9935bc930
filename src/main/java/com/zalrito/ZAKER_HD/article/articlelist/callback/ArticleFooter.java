/*
 * Lets list code toggle the footer's loading label and pass a position on to it.
 */
package com.zalrito.ZAKER_HD.article.articlelist.callback;

public interface ArticleFooter {
	public abstract void setLoadingVisible(boolean visible);
	public abstract void setLoaderPosition(int position);
}
