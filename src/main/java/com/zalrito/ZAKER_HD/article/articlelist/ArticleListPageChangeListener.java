/*
 * Page selection listener for the article list: selecting any of the last three positions asks the
 * activity to load more, and loadMore itself allows only one running load.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import com.zalrito.slidingPager.PageSelectListener;

final class ArticleListPageChangeListener implements
		PageSelectListener {
	final ArticleListBaseActivity activity;

	ArticleListPageChangeListener(ArticleListBaseActivity articleListBaseActivity) {
		this.activity = articleListBaseActivity;
	}

	@Override
	public final void onPageSelected(int index) {
			if (index >= activity.slidingView.getCount() - 3) {
				activity.loadMore();
			}
	}
}
