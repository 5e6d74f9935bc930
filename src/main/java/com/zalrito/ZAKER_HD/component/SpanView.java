/*
 * Transparent view that draws the share_triangle bitmap on its top edge, with the bitmap's left
 * edge triangleOffset pixels in from the right.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrito.ZAKER_HD.R;

public class SpanView extends View {

	private Context context = null;
	private Paint paint = null;
	private int triangleOffset = 0;
	
	public SpanView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		setBackgroundColor(0);
	}
	
	public SpanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		setBackgroundColor(0);
	}
	
	public final void setTriangleOffset(int offset){
		triangleOffset = offset;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);
		 // The resource is decoded again on every draw.
		 Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_triangle);
         
         int i = getHeight();
         int j = getWidth();
         
         // An unset or zero offset becomes four fifths of the width and then keeps that value. For
         // example, width 500 gives 400, so the triangle starts at x 100; a later width change
         // does not update it.
         if (triangleOffset == 0) triangleOffset = j / 5 * 4;
         canvas.drawBitmap(bitmap, j - triangleOffset, 0.0F, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
	}
	
}
