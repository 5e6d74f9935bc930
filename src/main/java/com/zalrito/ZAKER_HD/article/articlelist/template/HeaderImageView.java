/*
 * Shows an article header at the top of the cell and the article's first picture filling the space
 * beneath it. loadDimens supplies the bottom margin, and bindItem calls the base bindItem first,
 * then creates both children on every call.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleHeaderView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.FitImageView;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ArticleMediaModel;
import com.zalrito.pad.model.ArticleModel;

public final class HeaderImageView extends ArticleItemView {
	
	int imageBottomMargin;

	public HeaderImageView(Context context) {
		super(context);
	}
	
	@Override
	public final void loadDimens() {
		super.loadDimens();
		imageBottomMargin = LayoutDimens.imageBottomMargin;
	}

	@Override
	public final void bindItem(int w, int h, ArticleModel article, float scale) {
		super.bindItem(w, h, article, scale);

        this.article = article;
		
        ArticleHeaderView header = new ArticleHeaderView(context);
		LayoutParams l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		l.leftMargin   = 0;
		l.topMargin    = 0;
        addView(header, l);
		header.bindArticle(article, h);
		// The image's BELOW rule reads this id; RelativeLayout resolves rules when it lays out, so
		// setting the id after addView still works.
		header.setId(11);

		// host image
        imageView = new FitImageView(context, (byte) 0);
        imageView.setBackgroundColor(Color.rgb(235,235,235));
        l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        l.leftMargin       = 0;
        // The image fills the rest of the cell, two cellSpacing below the header and
        // imageBottomMargin above the bottom edge.
        l.topMargin        = cellSpacing * 2;
        l.bottomMargin     = imageBottomMargin;
        l.addRule(RelativeLayout.BELOW, header.getId());
        addView(imageView, l);
        imageView.enableSampling();
        imageView.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.showPlaceholder();
        
        // image request
        if (article.getMedia_list().size() > 0)
        {
            // Only the first media item is requested; with an empty list the grey placeholder
            // stays.
            ArticleMediaModel media = (ArticleMediaModel) article.getMedia_list().get(0); // default is first image
            String            url   = media.getUrl();
            imageView.requestImage(url);
        }
	}

}
