/*
 * Draws a one-pixel, semi-transparent grey vertical line down the view's left edge, over its full
 * height.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VerticalLineView extends View {

	public VerticalLineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalLineView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		// Alpha 180 of 255 leaves the grey about 70% opaque.
		paint.setColor(Color.argb(180, 180, 180, 180));
		paint.setStrokeWidth(1);
		canvas.drawLine(0, 0, 0, getHeight(), paint);
	}

}
