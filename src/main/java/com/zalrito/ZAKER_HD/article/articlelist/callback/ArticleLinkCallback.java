/*
 * Callback that receives a URL string through onUrlChanged.
 */
package com.zalrito.ZAKER_HD.article.articlelist.callback;

public interface ArticleLinkCallback {
	public abstract void onUrlChanged(String url);
}
