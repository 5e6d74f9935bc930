/*
 * Lays out a banner-style article cell as a vertical stack. The header is at the top, a grey image
 * box is below it, and the article text fills the rest below the image. The image box is the full
 * cell width and height times fontScale tall. It always shows a placeholder, and it requests a
 * picture from the first media entry's URL only when the article has media.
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

public final class ArticleBannerItem extends ArticleItemView {

	public ArticleBannerItem(Context context) {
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
		// The header id must be set before the image's BELOW rule reads getId(). Setting it later
		// would leave the image with no view to anchor to.
		headerView.setId(12);
		
		imageView = new FitImageView(context, (byte) 0);
		imageView.setBackgroundColor(Color.rgb(235, 235, 235));
		
		// For example, height 400 and fontScale 0.5 give a 200 px tall image box.
		LayoutParams imageViewParams = new LayoutParams(width, (int)(height*fontScale));
		imageViewParams.leftMargin = 0;
		imageViewParams.topMargin = cellSpacing*2;
		imageViewParams.addRule(BELOW, headerView.getId());

		addView(imageView, imageViewParams);
		imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.enableSampling();
		imageView.showPlaceholder();
		// This id is needed before the text's BELOW rule reads it below.
		imageView.setId(11);
		
		if(article.getMedia_list().size()>0){
			imageView.requestImage(((ArticleMediaModel) article.getMedia_list().get(0)).getUrl());
		}
		
		ArticleTextView articleText = new ArticleTextView(context);

		LayoutParams articleTextParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		articleTextParams.leftMargin = 0;
		articleTextParams.topMargin = cellSpacing*2;
		articleTextParams.addRule(BELOW, imageView.getId());

		addView(articleText, articleTextParams);
		articleText.setFormattedText(article.getContent());
		requestLayout();
	}
}
