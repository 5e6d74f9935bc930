/*
 * Lays out a two-column article cell with the image in the left half and the header and text on
 * the right. The image view is created only when the article has media, and it loads the first
 * entry's URL. Without media, the left half stays empty and the header and text keep their
 * right-hand offset.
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

public final class ArticleSideImageItem extends ArticleItemView {

	public ArticleSideImageItem(Context context) {
		super(context);

	}

	@Override
	public final void bindItem(int width, int height,
			final ArticleModel article, float fontScale) {

		super.bindItem(width, height, article, fontScale);
		this.article = article;

		if (article.getMedia_list().size() > 0) {
			imageView = new FitImageView(context, (byte) 0);
			imageView.setBackgroundColor(Color.rgb(235, 235, 235));

			LayoutParams imageViewParams = new LayoutParams(
					(int) (width / 2.0f), height);
			imageView.setSourceSize(imageViewParams.width,
					imageViewParams.height);

			imageViewParams.leftMargin = 0;
			imageViewParams.topMargin = 0;

			addView(imageView, imageViewParams);
			imageView.enableSampling();
			imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.showPlaceholder();

			imageView.requestImage(((ArticleMediaModel) article.getMedia_list().get(0)).getUrl());
		}

		ArticleHeaderView headerView = new ArticleHeaderView(context);
		LayoutParams headerViewParams = new LayoutParams((int) (width / 2),
				LayoutParams.WRAP_CONTENT);
		// The id must be set before the text's BELOW rule reads getId(), so that the text lands
		// under the header.
		headerView.setId(12);
		// For example, width 600 and cellSpacing 10 put the header and text at 310 px, next to a
		// 300 px wide image.
		headerViewParams.leftMargin = (int) (width / 2.0f) + cellSpacing;

		addView(headerView, headerViewParams);
		headerView.bindArticle(article, height);

		ArticleTextView articleText = new ArticleTextView(context);

		LayoutParams articleTextParams = new LayoutParams(
				(int) (width / 2), LayoutParams.WRAP_CONTENT);
		articleTextParams.leftMargin = (int) (width / 2.0f) + cellSpacing;
		articleTextParams.topMargin = cellSpacing;
		articleTextParams.addRule(BELOW, headerView.getId());

		addView(articleText, articleTextParams);
		articleText.setFormattedText(article.getContent());
	}
}
