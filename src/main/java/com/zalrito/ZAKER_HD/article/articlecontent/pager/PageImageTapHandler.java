/*
 * Tap listener bound to one page image that keeps its media index and passes it to the owning page
 * view's openPicture when tapped.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

import com.zalrito.ZAKER_HD.article.articlecontent.OnTapListener;

final class PageImageTapHandler implements OnTapListener {
	final ArticlePageView owner;

	private final int i;

	PageImageTapHandler(ArticlePageView articlePageView, int i) {
		this.owner = articlePageView;
		this.i = i;
	}

	@Override
	public final void onTap() {
		owner.openPicture(i);
	}
}
