/*
 * Hosts an ArticleGridLayout as the article body and forwards page lifecycle and navigation checks
 * to it. setArticle with a non-null article must come before any page callback, since it creates
 * the grid that those callbacks use. Each such call builds a new grid view. On entering or leaving
 * a page, the grid's current page is copied into this view's page number. Destroying the view also
 * finishes the hosting activity.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.article.articlecontent.ArticleContentActivity;
import com.zalrito.ZAKER_HD.article.articlecontent.ArticleContentView;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ArticleModel;

public final class ArticleGridView extends ArticleContentView {
	private ArticlePageView pageView;
	private Context context = null;
	private ArticleModel article = null;

	public ArticleGridView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		this.context = context;
	}

	@Override
	public final void onPageLeave() {
		pageView.onPageLeave();
		setPageNumber(pageView.getCurrentPage());
	}

	@Override
	public final void setArticle(ArticleModel article) {
		super.setArticle(article);
		if (article != null) {
			this.article = article;
			// A fresh grid is created per article, inserted at child index 0 behind any other
			// children, and sized to LayoutDimens.pageWidth and pageHeight.
			pageView  = new ArticleGridLayout(context);
			if(pageView!=null){
				pageView.setArticle(article);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				addView(pageView,0, params);
				pageView.setPageSize(LayoutDimens.pageWidth, LayoutDimens.pageHeight);
			}
		}
	}

	@Override
	public final void onPageEnter() {
		pageView.onPageEnter();
		setPageNumber(pageView.getCurrentPage());
	}

	@Override
	public final void setPageIndex(int index) {
		super.setPageIndex(index);
	}

	@Override
	public final void resetPageNumber() {
		pageView.goToFirstPage();
		super.resetPageNumber();
	}

	@Override
	public final void setPageCount(int count) {
		super.setPageCount(count);
	}

	@Override
	public final void onPageShow() {
		super.onPageShow();
	}

	@Override
	public final void onPageDetach() {
		super.onPageDetach();
		// Detaching rewinds the grid to its first page and resets the counter before the grid's
		// own detach runs.
		this.resetPageNumber();
		pageView.onPageDetach();
	}

	@Override
	public final void onPageDestroy() {
		super.onPageDestroy();
		pageView.onPageDestroy();
	}

	@Override
	public final boolean canGoNext() {
		return pageView.canGoNext();
	}

	@Override
	public final boolean canGoPrevious() {
		return pageView.canGoPrevious();
	}
	@Override
	public final void onDestroy() {
		// After the base teardown the context is cast to ArticleContentActivity to finish it, so
		// this view must be built with that activity.
		super.onDestroy();
		((ArticleContentActivity)context).finishWithResult();
	}
}
