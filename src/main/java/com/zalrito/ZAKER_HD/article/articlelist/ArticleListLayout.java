/*
 * A white RelativeLayout that serves as one page in the sliding pager. Focus goes first to
 * ArticleFooter children. The page count and edit mode are passed on to those footers, and
 * PageAddBar children are switched to their refresh state. On destroy, every child is detached:
 * ArticleItems are recycled and DiyArticleViews go back to the shared ViewPool. canGoNext and
 * canGoPrevious both return false, and the other page callbacks do nothing.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.article.articlelist.Component.PageAddBar;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleFooter;
import com.zalrito.ZAKER_HD.article.articlelist.template.ArticleItem;
import com.zalrito.ZAKER_HD.article.articlelist.template.DiyArticleView;
import com.zalrito.ZAKER_HD.article.articlelist.template.ViewPool;
import com.zalrito.slidingPager.SlidingPage;

public final class ArticleListLayout extends RelativeLayout implements
		SlidingPage {
	public ArticleListLayout(Context context) {
		super(context);
		this.setBackgroundColor(0xffffffff);
	}

	/**
	 * Skips ViewGroup's own handling, including descendant focusability and taking focus itself,
	 * and goes straight to the descendant search below.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return onRequestFocusInDescendants(direction, previouslyFocusedRect);
	}

	@Override
	protected boolean onRequestFocusInDescendants(
			int direction,
			android.graphics.Rect previouslyFocusedRect) {

		int count = getChildCount();

		// When the layout is not already focused, the first ArticleFooter that accepts focus wins.
		// Such a child is cast to ViewGroup, so it must be one. Otherwise the default descendant
		// search runs.
		if(isFocused())
			;
		else{
			for(int i=0; i<count; i++){
				View child = getChildAt(i);
				if(child instanceof ArticleFooter)
					if(((ViewGroup)child).requestFocus(direction, previouslyFocusedRect))return true;				
			}
		}
			
			return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
	}

	@Override
	public boolean canGoNext() {
		return false;
	}

	@Override
	public boolean canGoPrevious() {
		return false;
	}

	@Override
	public void onPageEnter() {

	}

	@Override
	public void onPageLeave() {

	}

	@Override
	public void onPageShow() {

	}

	@Override
	public void onPageDestroy() {

		// Walks from last to first, so removing a child does not shift the indices still to be
		// visited. Each child is detached before it is pooled, so pooled views have no parent.
		for (int i = this.getChildCount() - 1; i >= 0; i--) {
			View localObject = getChildAt(i);

			removeView(localObject);
			if ((localObject instanceof ArticleItem)) {
				((ArticleItem) localObject).recycle();
			}
			if ((localObject instanceof DiyArticleView)) {
				ViewPool.getInstance().push((DiyArticleView) localObject);
			}
		}
	}

	@Override
	public void onPageDetach() {

	}

	@Override
	public void setPageIndex(int paramInt) {

	}

	/**
	 * The count becomes each footer's loader position.
	 */
	@Override
	public void setPageCount(int paramInt) {

		for (int i = 0; i < getChildCount(); i++) {
			View localView = this.getChildAt(i);
			if ((localView instanceof ArticleFooter)) {
				((ArticleFooter) localView).setLoaderPosition(paramInt);
			}
		}
	}

	/**
	 * Shows or hides the loading indicator on every footer.
	 */
	public void setChildrenEditMode(boolean paramBoolean) {

		for (int i = 0; i < this.getChildCount(); i++) {
			View localView = getChildAt(i);
			if ((localView instanceof ArticleFooter)) {
				((ArticleFooter) localView).setLoadingVisible(paramBoolean);
			}
		}
	}

	/**
	 * Puts every PageAddBar into its refresh state.
	 */
	public void refreshChildren() {
		for (int i = 0; i < this.getChildCount(); i++) {
			View localView = getChildAt(i);
			if ((localView instanceof PageAddBar)) {
				((PageAddBar) localView).showRefreshState(true);
			}
		}
	}
}
