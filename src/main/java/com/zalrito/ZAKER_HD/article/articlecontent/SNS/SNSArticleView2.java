/*
 * Wraps an SNSArticleView as a full-size child and forwards the page lifecycle and navigation
 * checks to it. initLayout must run before setArticle or any page callback, because it creates the
 * inner view that all of them dereference. After entering or leaving a page, the wrapper copies
 * the inner view's current index into its own page number. Detaching first rewinds both the inner
 * view and the page counter to the start. Destroying the view also finishes the hosting activity
 * with a result.
 */
package com.zalrito.ZAKER_HD.article.articlecontent.SNS;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalrito.ZAKER_HD.article.articlecontent.ArticleContentActivity;
import com.zalrito.ZAKER_HD.article.articlecontent.ArticleContentView;
import com.zalrito.pad.model.ArticleModel;

public final class SNSArticleView2 extends ArticleContentView {
	private SNSArticleView contentView;
	private Context context2 = null;
	private ArticleModel article2 = null;
	public SNSArticleView2(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		this.context2 = context;
	}

	@Override
	public final void onPageLeave() {
		contentView.onPageLeave();
		setPageNumber(contentView.getCurrentIndex());
	}

	@Override
	public final void setArticle(ArticleModel article) {
		super.setArticle(article);
		// A null article still reaches the base class but is neither stored nor passed to the
		// inner view.
		if(article!=null){
			this.article2 = article;
			contentView.setArticle(article);
		}
	}

	@Override
	public final void initLayout(boolean init) {
		contentView = new SNSArticleView(context2);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		params.leftMargin = 0;
		params.rightMargin = 0;
		params.topMargin = 0;
		addView(contentView,params);
		// The inner view is added before the base layout runs, so it sits beneath anything the
		// base class adds afterwards.
		super.initLayout(init);
	}

	@Override
	public final void onPageEnter() {		
		contentView.onPageEnter();
		setPageNumber(contentView.getCurrentIndex());
	}

	@Override
	public final void setPageIndex(int index) {
		super.setPageIndex(index);
	}

	@Override
	public final void resetPageNumber() {
		// The inner view is rewound before the base class resets its own counter.
		contentView.resetToFirst();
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
		this.resetPageNumber();
		contentView.onPageDetach();
	} 
	
	@Override
	public final void onPageDestroy() {
		super.onPageDestroy();
		contentView.onPageDestroy();
	}
	@Override
	public final boolean canGoNext() {
		return contentView.canGoNext();
	}

	@Override
	public final boolean canGoPrevious() {
		return contentView.canGoPrevious();
	}
	
	@Override
	public final void onDestroy() {
		// The constructor's context must be an ArticleContentActivity, or the cast on the next
		// line throws ClassCastException.
		super.onDestroy();
		((ArticleContentActivity)context2).finishWithResult();
	}
}
