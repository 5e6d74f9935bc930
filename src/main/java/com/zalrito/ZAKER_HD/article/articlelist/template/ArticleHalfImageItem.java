/*
 * Lays out a two-column article cell, with the header and text in the left half and the image in
 * the right half. The image view is created only when the article has media, and it loads the
 * first entry's URL. Without media, the right half stays empty and imageView stays null.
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

public final class ArticleHalfImageItem extends ArticleItemView {

	public ArticleHalfImageItem(Context context) {
		super(context);

	}

	@Override
	public final void bindItem(int width, int height,
			final ArticleModel article, float fontScale) {
		super.bindItem(width, height, article, fontScale);
		this.article = article;
		
		ArticleHeaderView headerView = new ArticleHeaderView(context);
		// The left column is width / 2 wide using integer division, and the text below is given
		// the same width.
		LayoutParams headerViewParams = new LayoutParams((int)(width / 2),
				LayoutParams.WRAP_CONTENT);
		headerViewParams.leftMargin = 0;
		headerViewParams.topMargin = 0;

		addView(headerView, headerViewParams);
		headerView.bindArticle(article, height);
		headerView.setId(12);

		if (article.getMedia_list().size() > 0) {
			imageView = new FitImageView(context, (byte) 0);			
			imageView.setBackgroundColor(Color.rgb(235, 235, 235));

			// For example, width 600 and cellSpacing 10 give a 290 px wide image starting at 310
			// px. That leaves a 10 px gap after the 300 px left column, and setSourceSize receives
			// the same 290 by height values.
			LayoutParams imageViewParams = new LayoutParams(
					(int) (width / 2.0f)-cellSpacing, height);
			imageView.setSourceSize(imageViewParams.width,
					imageViewParams.height);

			imageViewParams.leftMargin = (int) (width / 2.0f)+cellSpacing;
			imageViewParams.topMargin = 0;

			addView(imageView, imageViewParams);
			imageView.enableSampling();
			imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.showPlaceholder();

			imageView.requestImage(((ArticleMediaModel) article.getMedia_list().get(0)).getUrl());
		}
		
		ArticleTextView articleText = new ArticleTextView(context);

		LayoutParams articleTextParams = new LayoutParams((int)(width / 2),
				LayoutParams.WRAP_CONTENT);
		articleTextParams.leftMargin = 0;
		// The text sits one cellSpacing below the header, in the same left column.
		articleTextParams.topMargin = cellSpacing;
		articleTextParams.addRule(BELOW, headerView.getId());

		addView(articleText, articleTextParams);
		articleText.setFormattedText(article.getContent());

	}
}
