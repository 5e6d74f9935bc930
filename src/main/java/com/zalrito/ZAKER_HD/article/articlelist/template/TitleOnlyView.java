/*
 * Shows a title and an author/time line, with no picture, vertically centred in the cell, and
 * scales the title to suit the cell height. loadDimens supplies the sizes and typefaces. bindItem,
 * after the base bindItem, builds a panel holding both texts, then grows or shrinks the title's
 * paint until the block fits.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.ArticleModel;

/**
 * @name 无图标题
 */
public final class TitleOnlyView extends ArticleItemView {
	
	float titleSize;
	float subtitleSize;
	boolean fitText;
	Typeface titleTypeface;
	Typeface subtitleTypeface;

	public TitleOnlyView(Context context) {
		super(context);
	}
	
	@Override
	public final void loadDimens() {
		super.loadDimens();
		titleSize    = LayoutDimens.titleTextSize;
		subtitleSize = LayoutDimens.subtitleTextSize;
		titleTypeface = LayoutDimens.titleTypeface;
		subtitleTypeface = LayoutDimens.subtitleTypeface;
		fitText       = LayoutDimens.isHorizontal;
	}

	@Override
	public final void bindItem(int w, int h, ArticleModel article, float scale) {
		super.bindItem(w, h, article, scale);
		RelativeLayout panel = new RelativeLayout(context);
		// 标题
        TextView title = new TextView(context);
        // Adds 2 pixels between title lines.
        title.setLineSpacing(2, 1);
        title.setText(article.getTitle());
        title.setTextColor(Color.BLACK);
        title.setMaxLines(2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		LayoutParams l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		l.bottomMargin = 4;
		panel.addView(title, l);
		title.setId(12);
		title.setTypeface(titleTypeface);

		// 信息
        TextView subtitle = new TextView(context);
        subtitle.setMaxLines(1);
        String information = (((article.getAuther_name() == null || article.getAuther_name().length() <= 0)) ? "" : article.getAuther_name()) + " " + (((article.getShare_by_label() == null || article.getShare_by_label().length() <= 0)) ? "发布" : article.getShare_by_label() ) + "于 " + ArticleTextUtils.formatTimeAgo(article.getDate());
        subtitle.setText(information);
        subtitle.setTextColor(getResources().getColor(R.color.list_timeColor));
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
		l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Uses the title's id 12 directly; the title is given that id above.
		l.addRule(RelativeLayout.BELOW, 12);
        panel.addView(subtitle, l);
        subtitle.setId(11);
        subtitle.setTypeface(subtitleTypeface);
        
        // 字号调节
        final int diff = h * 3 / 4;
        
        // 可能，标题只能有一行
        int maxLines;
        // When two title lines, the subtitle and four pixels do not fit in h, the title is held to
        // one line, and the size loops below measure one line.
        if (h < (title.getLineHeight() * 2 + subtitle.getLineHeight() + 4))
        {
            title.setMaxLines(1);
            maxLines = 1;
        }
        else
        {
            maxLines = 2;
        }
        
        TextPaint tp    = title.getPaint();
        int       level = 0;
        // 放大到约3/4高度；isHorizontal为false时最多放大4级
        while (diff > (title.getLineHeight() * maxLines + subtitle.getLineHeight() + 4)
                && (LayoutDimens.isHorizontal || ++level <= 4))
        {
            tp.setTextSize(tp.getTextSize() * 1.1f);
        }
        // 超出高度时缩小, until the lines fit or the text size can shrink no further
        float lastSize = -1;
        // lastSize ends the loop once multiplying by 0.9 no longer changes the size, so it stops
        // even if the block never fits.
        while (h < (title.getLineHeight() * maxLines + subtitle.getLineHeight() + 4) && tp.getTextSize() != lastSize)
        {
            lastSize = tp.getTextSize();
            tp.setTextSize(lastSize * 0.9f);
        }
        // A final 5% reduction is applied after the fit is found.
        tp.setTextSize(tp.getTextSize() * 0.95f);

		// 添加
		l = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		l.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(panel, l);
	}

}
