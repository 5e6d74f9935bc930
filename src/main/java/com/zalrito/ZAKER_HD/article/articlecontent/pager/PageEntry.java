/*
 * Holds the content offset where one page's text starts.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

final class PageEntry {
	int pageIndex;
	final ArticleTextLayout owner;
	public PageEntry(ArticleTextLayout a,int  pi){
		this.owner = a;
		this.pageIndex = pi;
	}
}
