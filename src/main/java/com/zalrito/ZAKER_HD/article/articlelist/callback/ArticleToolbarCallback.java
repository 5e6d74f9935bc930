/*
 * Receives toolbar actions. ArticleBottomBar's click listener calls onViewAction, onToolbarClick,
 * onClose, onPost and onToolbarRefresh, and the bar also hands this callback to its
 * ProgressSliderView.
 */
package com.zalrito.ZAKER_HD.article.articlelist.callback;

import android.view.View;

public interface ArticleToolbarCallback {
	public abstract void setMode(int mode);
	public abstract void onToolbarClick(View view);
	public abstract void onViewAction(View view);
	public abstract void onClose();
	public abstract void onFavorite();
	public abstract void onPost();
	public abstract void onToolbarRefresh();
	public abstract void onSearchOpen();
	public abstract void onCatalog();
}
