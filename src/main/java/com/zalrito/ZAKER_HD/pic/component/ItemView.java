/*
 * A thumbnail cell: a centered layout with a 2-pixel padding that holds one image view filling it.
 * The view shows a placeholder drawable until loadImage requests the real image by URL.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.component.ZAKERImage;

public class ItemView extends LinearLayout {

	private ZAKERImage image = null;

	public ItemView(Context context){
		super(context);
		initView();
	}

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView(){
		this.setGravity(Gravity.CENTER);
		image = new ZAKERImage(getContext());
		image.setFocusable(true);
		setPadding(2, 2, 2, 2);
		// Loaded images are cropped to fill the cell, while the placeholder stays centered at its
		// own size.
		image.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setPlaceholderScaleType(ImageView.ScaleType.CENTER);
		image.setImageResource(R.drawable.imagebackgroup);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		addView(image, lp);
	}
	
	public final void loadImage(String url){
		image.requestImage(url);
	}

}
