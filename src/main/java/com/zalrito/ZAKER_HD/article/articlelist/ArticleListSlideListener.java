/*
 * Swipe listener for the article list that pauses the shared ImageLoadQueue on a left swipe and
 * resumes it on a right swipe.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import com.zalrito.ZAKER_HD.background.ImageLoadQueue;
import com.zalrito.slidingPager.SwipeListener;

final class ArticleListSlideListener implements SwipeListener {
	final ArticleListBaseActivity activity;

	ArticleListSlideListener(ArticleListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSwipeLeft() {
		ImageLoadQueue.getInstance().pause();
	}

	@Override
	public final void onSwipeRight() {
		ImageLoadQueue.getInstance().resume();
	}
}
