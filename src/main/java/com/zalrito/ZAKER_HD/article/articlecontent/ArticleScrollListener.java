/*
 * Starts loading the next batch of articles once the user selects one of the last three pages:
 * with 20 pages, selecting page 17 or later calls fetchNextPage.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import com.zalrito.slidingPager.PageSelectListener;

final class ArticleScrollListener implements PageSelectListener {
	final ArticleContentActivity activity;
	
	ArticleScrollListener(ArticleContentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int pageNumber) {
		if (pageNumber >= this.activity.slidingView.getCount() - 3)
			this.activity.fetchNextPage();
	}
}
