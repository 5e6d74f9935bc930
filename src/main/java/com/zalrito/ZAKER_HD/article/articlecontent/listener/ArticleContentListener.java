package com.zalrito.ZAKER_HD.article.articlecontent.listener;

/**
 * Lifecycle callbacks for article content: shown, hidden, resumed, paused and destroyed.
 */
public interface ArticleContentListener {
	public void onShow();
	public void onHide();
	public void onResume();
	public void onPause();
	public void onDestroy();
}
