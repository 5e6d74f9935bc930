/*
 * Declares four no-argument callbacks: load start, progress, end and error.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.listener;

public interface ArticleViewListener {
	public void onLoadStart();
	public void onLoadProgress();
	public void onLoadEnd();
	public void onLoadError();
}
