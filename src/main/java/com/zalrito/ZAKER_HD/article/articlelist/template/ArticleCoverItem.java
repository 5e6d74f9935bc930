/*
 * Lays out a cover-style article cell. The header is at the top, an image box fills the bottom
 * half of the cell, and the article text stretches between them. The image box is always added and
 * shows a placeholder. A picture is requested from the first media entry's URL only when the media
 * list is not empty.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleHeaderView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleTextView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.FitImageView;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;

public final class ArticleCoverItem extends ArticleItemView {

	public ArticleCoverItem(Context context) {
		super(context);

	}
	
	@Override
	public final void bindItem(int width, int height, final ArticleModel article, float fontScale) {
		
		super.bindItem(width, height, article, fontScale);
		this.article = article;
		
		ArticleHeaderView headerView = new ArticleHeaderView(context);
		LayoutParams headerViewParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		headerViewParams.leftMargin = 0;
		headerViewParams.topMargin = 0;

		addView(headerView, headerViewParams);
		headerView.bindArticle(article, height);
		headerView.setId(12);
		
		imageView = new FitImageView(context, (byte) 0);
		imageView.enableSampling();
		imageView.setBackgroundColor(Color.rgb(235, 235, 235));
		
		// The image box is half the cell height and pinned to the bottom. For example, height 800
		// gives a 400 px box, so the text gets whatever the header and its top margin leave of the
		// upper 400 px.
		LayoutParams imageViewParams = new LayoutParams(LayoutParams.FILL_PARENT, height/2);
		imageViewParams.leftMargin = 0;
		imageViewParams.topMargin = cellSpacing*2;
		imageViewParams.addRule(ALIGN_PARENT_BOTTOM);
		
		addView(imageView, imageViewParams);
		imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.showPlaceholder();
		
		if(article.getMedia_list().size()>0){
			imageView.requestImage(((ArticleMediaModel) article.getMedia_list().get(0)).getUrl());
		}
		
		// This id must be set before the text's ABOVE rule reads getId(). BELOW and ABOVE together
		// bound the text on both sides.
		imageView.setId(11);
		
		ArticleTextView articleText = new ArticleTextView(context);

		LayoutParams articleTextParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		articleTextParams.leftMargin = 0;
		articleTextParams.topMargin = cellSpacing*2;
		articleTextParams.addRule(BELOW, headerView.getId());
		articleTextParams.addRule(ABOVE, imageView.getId());

		addView(articleText, articleTextParams);
		articleText.setFormattedText(article.getContent());
		requestLayout();
	}
}
