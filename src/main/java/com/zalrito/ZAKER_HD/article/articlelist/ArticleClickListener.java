/*
 * Click listener for one article cell: on click it passes its stored article and block type to the
 * hosting list activity's openArticle.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Context;
import android.view.View;

import com.zalrito.pad.model.ArticleModel;

/**
 * 点击跳转到文章详情
 */
final class ArticleClickListener implements View.OnClickListener {
	
	final ListPageFactory factory;
	Context context;
	BlockType blockType;

	private ArticleModel model;
	public ArticleClickListener(ListPageFactory factory, Context context, ArticleModel articleModel,BlockType blockType) {
		this.factory = factory;
		this.model = articleModel;
		this.context = context;
		this.blockType = blockType;

	}

	@Override
	public final void onClick(View v) {	
		// The context must be the ArticleListActivity itself; any other context makes this cast
		// throw ClassCastException.
		ArticleListActivity activity = (ArticleListActivity)this.context;
		activity.openArticle(model, blockType);
	}

}
