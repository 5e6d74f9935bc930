/*
 * Declares list-level events: toolbar refresh, page change, catalog opening, item selection by
 * title, search and refresh.
 */
package com.zalrito.ZAKER_HD.article.articlelist.callback;

public interface ArticleActionCallback {
	public abstract void onToolbarRefresh();
	public abstract void onPageChanged();
	public abstract void onCatalogOpen();
	public abstract void onItemSelected(String title);
	public abstract void onSearch();
	public abstract void onRefresh();
}
