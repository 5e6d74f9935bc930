/*
 * Stacks an icon and a white, centred number over it, both filling the view. The slider uses one
 * instance as the draggable thumb and another as the floating cursor. The setters only forward to
 * the inner views, and ProgressSliderView also reaches textView directly to set gravity and
 * padding and to read the cursor's page.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *	拖动块 和游标
 */
final class ThumbView  extends FrameLayout {
		
	final ProgressSliderView slider;
	ImageView iconView;
	TextView textView;
	public ThumbView(ProgressSliderView sliderView,Context context) {
		super(context);
		this.slider = sliderView;
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		FrameLayout.LayoutParams iconViewParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		this.addView(iconView, iconViewParams );
		FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		textViewParams.gravity = Gravity.CENTER;
		textView.setGravity(Gravity.CENTER);
		this.addView(textView, textViewParams);

	}
	
	public final void setTextSize(float textSize){
		// The size is in raw pixels, taken from LayoutDimens by the slider.
		textView.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	public final void setTextVisibility(int visibility){
		textView.setVisibility(visibility);
	}
	public final void setText(String str){
		this.textView.setText(str);
	}

	public final  void setIconResource(int resourceId){
		this.iconView.setImageResource(resourceId);
	}
}
