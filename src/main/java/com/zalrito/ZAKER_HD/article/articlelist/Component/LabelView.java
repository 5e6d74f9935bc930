/*
 * Draws group header labels; each addLabel call adds another left-aligned TextView on top of any
 * earlier ones. Text size, padding and typeface are read from LayoutDimens when the view is
 * constructed.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.background.LayoutDimens;

/**
 * 文章列表页的分组标签
 */
public final class LabelView extends FrameLayout {
	float textSize = LayoutDimens.labelTextSize;
	int padding = LayoutDimens.verticalMargin*2;
	Typeface typeface = LayoutDimens.labelTypeface;
	public LabelView(Context context) {
		super(context);
	}
	
	/**
	 * 添加一个标签
	 * @param text  文字
	 * @param height 标签高度
	 */
	public final void addLabel(String text, int height) {
		TextView label =  new TextView(this.getContext());
		label = new TextView(this.getContext());
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize );
		label.setTextColor(Color.WHITE);
		label.getPaint().setFakeBoldText(true);//文字加粗
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		int labelId = 123;
		label.setId(labelId);
		// Width follows the text and height is the caller's value; padding is twice verticalMargin
		// on left and right, none above or below.
		LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
		int labelBackgroundColor = Color.parseColor("#F16719");
		label.setBackgroundColor(labelBackgroundColor);
		labelParams.gravity = Gravity.LEFT;
		label.setPadding(padding, 0, padding, 0);
		this.addView(label, labelParams);

		// The default typeface stays when LayoutDimens has none.
		if (typeface != null){
			label.setTypeface(typeface);
		}
	}

}
