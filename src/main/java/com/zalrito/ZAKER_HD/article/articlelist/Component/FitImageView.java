/*
 * When the default scale type is CENTER_CROP and the bounds are known, this image view draws a
 * valid bitmap through its own matrix. The bitmap covers the bounds at 5% extra zoom, centred
 * horizontally and raised by a tenth of the vertical overflow. Otherwise it defers to the parent.
 * Null or recycled bitmaps are ignored.
 */
package com.zalrito.ZAKER_HD.article.articlelist.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.component.ZAKERImage;

/**
 * CENTER_CROP模式下把缩图放大1.05倍显示的图片控件。
 */
public final class FitImageView extends ZAKERImage {

	public FitImageView(final Context context) {
		super(context, true);
		setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
	

	public FitImageView(Context context, byte mode) {
		super(context);
		setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
	

	@Override
	public final void setBitmapIfValid(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()){
			if (defaultScaleType.equals(ImageView.ScaleType.CENTER_CROP) && bounds[2] != 0 
					&& bounds[3] != 0){
				super.setScaleType(ImageView.ScaleType.MATRIX);
				int w = bounds[2];
				int h = bounds[3];
				//本身的坐标信息。保持不变
				Rect sourceRect = new Rect();
				sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				Matrix matrix = new Matrix();
				float remainX = 0, remainY = 0;
				float scale = 0;
				// The axis that reaches the bounds last sets the scale. Example: a 200×100 bitmap
				// in 300×300 bounds has ratio 0.5 < 1, so scale = 300/100 × 1.05 = 3.15.
				if ((float)sourceRect.height()/(float)sourceRect.width() < (float)h/(float)w){
					scale =  ((float)h/(float)sourceRect.height());//相对于原图的大小，所要有的缩放率
					scale =scale*1.05f;
				}else {
					scale =  ((float)w/(float)sourceRect.width());//相对于原图的大小，所要有的缩放率
					scale =scale*1.05f;
				}
				// The translation is applied before scaling, so it is divided by scale here. After
				// scaling, the 630×315 example sits at x = (300−630)/2 = −165 and y =
				// (300−315)×0.1 = −1.5.
				remainX = ((float)w - (float)sourceRect.width() * scale)/(float)2/scale;
				remainY = ((float)h - (float)sourceRect.height() * scale)*0.1f/scale;
				matrix.postTranslate(remainX, remainY);
				matrix.postScale(scale,scale);
				super.setImageMatrix(matrix);
				super.setImageBitmap(bitmap);
				return;
			}
					
			super.setBitmapIfValid(bitmap);
		}
	}
	
	
}
