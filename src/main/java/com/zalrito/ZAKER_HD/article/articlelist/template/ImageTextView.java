/*
 * Stacks an article's first picture, its header and its formatted content in one cell. bindItem
 * calls the base bindItem and then creates all three children; ids 11 and 12 chain the BELOW rules
 * so the header follows the picture and the content follows the header.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleHeaderView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleTextView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.FitImageView;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;

/**
 * @name 图文摘要
 */
public final class ImageTextView extends ArticleItemView {

	public ImageTextView(Context context) {
		super(context);
	}

	@Override
	public final void bindItem(int w, int h, ArticleModel article, float scale) {

		// 每个cell一个image、标题、中文摘要
		super.bindItem(w, h, article, scale);

        this.article = article;

        // host image
        imageView = new FitImageView(context, (byte) 0);
        imageView.setBackgroundColor(Color.rgb(235,235,235));
        // The picture takes the top half of the cell: h 300 gives 150.
        LayoutParams l = new LayoutParams(w, (int)(h / 2f));
        l.leftMargin       = 0;
        l.topMargin        = 0;
        addView(imageView, l);
        imageView.enableSampling();
        imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.showPlaceholder();
        imageView.setId(11);

        // image request
        if (article.getMedia_list().size() > 0)
        {
            // Only the first media item is requested; with no media the grey placeholder remains.
            ArticleMediaModel media = (ArticleMediaModel) article.getMedia_list().get(0); // default is first image
            String            url   = media.getUrl();
            imageView.requestImage(url);
        }
		
        ArticleHeaderView header = new ArticleHeaderView(context);
		l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		l.leftMargin   = 0;
		l.topMargin    = cellSpacing * 2;
		l.addRule(RelativeLayout.BELOW, imageView.getId());
		addView(header, l);
		header.bindArticle(article, h);
		header.setId(12);
		
		// 内容
		ArticleTextView contentView = new ArticleTextView(context);
		// The content fills whatever height is left under the header.
		l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		l.leftMargin   = 0;
		l.topMargin    = cellSpacing * 2;
		l.addRule(RelativeLayout.BELOW, header.getId());
		addView(contentView, l);
        contentView.setFormattedText(article.getContent());
        
        // Asks for a fresh layout pass so the newly added children are measured and placed.
        requestLayout();
	}

}
