package com.zalrito.ZAKER_HD.article.articlecontent.listener;

/**
 * Navigator of PageButtonBar: onDestroy closes, onPause/onResume turn to the next/previous page,
 * onStart/onStop to the next/previous article. onShow and onHide are lifecycle callbacks.
 */
public interface ArticleContentListener {
	public void onShow();
	public void onStart();
	public void onStop();
	public void onHide();
	public void onResume();
	public void onPause();
	public void onDestroy();
}
