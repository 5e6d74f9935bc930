/*
 * Shows an article header with its formatted content below it on a yellow background; bindItem
 * calls the base bindItem and then creates both children.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleHeaderView;
import com.zalrito.ZAKER_HD.article.articlelist.Component.ArticleTextView;
import com.zalrito.pad.model.ArticleModel;

/**
 * @name TextBlockView
 */
public final class TextBlockView extends ArticleItemView {
	
	public TextBlockView(Context context) {
		super(context);
		setBackgroundColor(Color.YELLOW);
	}

	@Override
	public final void bindItem(int w, int h, ArticleModel article, float scale) {
		super.bindItem(w, h, article, scale);
		this.article = article;
		
        ArticleHeaderView header = new ArticleHeaderView(context);
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);
		l.leftMargin = 0;
		// The header is pinned to the top at the cell's full width w, and its id 11 anchors the
		// content's BELOW rule.
		l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(header, l);
		header.bindArticle(article, h);
		header.setId(11);
		
		// 内容
		ArticleTextView contentView = new ArticleTextView(context);
		l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		l.leftMargin   = 0;
		// The content wraps its text one cellSpacing under the header.
		l.topMargin    = cellSpacing;
		l.addRule(RelativeLayout.BELOW, header.getId());
		addView(contentView, l);
        contentView.setFormattedText(article.getContent());
	}
	
}
