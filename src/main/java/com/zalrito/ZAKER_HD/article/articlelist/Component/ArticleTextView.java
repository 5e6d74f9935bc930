/*
 * Shows an article summary on the list page, styled from LayoutDimens. setFormattedText strips
 * HTML and keeps at most 350 characters. On the first layout with a non-zero height, the view sets
 * its maximum line count to the lines that fit. If limitLines ran before that layout, the count is
 * capped at 5.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.article.ArticleTextUtils;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

/**
 * 列表页 文章摘要
 */
public class ArticleTextView extends TextView {

	int  minLines = 0;

	float fontScale = 0.0f;
	boolean laidOut = false;
	boolean maxLinesApplied = false;
	int visibleLines = 0;//能看到的行数

	int maxLineLimit = 0;

	public ArticleTextView(Context context) {
		super(context);
		applyStyle();
	}

	public ArticleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
		setTextColor(this.getResources().getColor(R.color.reader_textColor));
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.baseTextSize*LayoutDimens.textScale);
		// This constructor repeats applyStyle but ends with 2.0 px of extra line spacing, so views
		// inflated from XML get wider lines than the 1.2 px set by the code constructor.
		this.setLineSpacing(2.0f, 1.15f);
		if (LayoutDimens.defaultTypeface != null)
			this.setTypeface(LayoutDimens.defaultTypeface);
	}

	private void applyStyle(){
		setTextColor(this.getResources().getColor(R.color.reader_textColor));
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.baseTextSize*LayoutDimens.textScale);
		this.setLineSpacing(1.2f, 1.15f);
		if (LayoutDimens.defaultTypeface != null)
			this.setTypeface(LayoutDimens.defaultTypeface);
		
	}
	/**
	 * 限制  能看见的行数。
	 */
	public final void limitLines(){
		maxLineLimit = 5;
	}
	

	public final void setFormattedText(String text){
		String textContent = ArticleTextUtils.stripHtml(text);
		if (textContent != null && textContent.length() > 350){
			textContent  = textContent.substring(0, 350);
		}
		super.setText(textContent);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!maxLinesApplied && getHeight() != 0){
			// Example: height 200 and line height 30 give 6 lines; with limitLines called the cap
			// is min(6, 5) = 5. maxLinesApplied keeps this to a single pass.
			visibleLines = getHeight()/getLineHeight();
			setMaxLines(maxLineLimit == 0 ? visibleLines : Math.min(visibleLines, maxLineLimit));
			maxLinesApplied = true;
		}
	}
}
