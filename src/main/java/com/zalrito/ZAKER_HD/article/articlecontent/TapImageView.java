/*
 * Image view that reports quick taps through OnTapListener and draws a thin border until its image
 * loads. For CENTER_CROP it places the bitmap with its own matrix, which fills the view and keeps
 * more of the top than the bottom.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.component.ZAKERImage;

public final class TapImageView extends ZAKERImage {
	OnTapListener clickListener;
	/**
	 * A tap must end within 200 ms; maxTapDistance is compared with the squared movement, so 400
	 * means under 20 pixels.
	 */
	int maxTapDuration = 200;
	int maxTapDistance = 400;
	boolean drawBorder = true;
	private MotionEvent downEvent;

	/**
	 * Shared by all instances; each constructor resets its style and colour.
	 */
	static Paint borderPaint = new Paint();

	public TapImageView(Context paramContext) {
		super(paramContext);
		setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(this.getResources().getColor(R.color.list_image_line));
	}

	@Override
	public final void setBitmapIfValid(Bitmap paramBitmap) {
		if ((paramBitmap == null) || (paramBitmap.isRecycled()))
			return;
		if (this.defaultScaleType.equals(ImageView.ScaleType.CENTER_CROP)) {
			this.setScaleType(ScaleType.MATRIX);

			int w = this.bounds[2];
			int h = this.bounds[3];

			Rect rect = new Rect();
			rect.set(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());

			Matrix matrix = new Matrix();
			float scale = 1.0F;
			// Scale so the bitmap covers the view: a bitmap that is wider in proportion than the
			// view is fitted to the height, otherwise to the width.
			if (rect.height() * 1.0F / rect.width() < h * 1.0F / w) {
				//wider than container
				scale = h * 1.0F / rect.height();
			} else {
				//higher than container
				scale = w * 1.0F / rect.width();
			}

			//中心点的偏移
			matrix.postTranslate((w - rect.width() * scale) / 2 / scale, (h - rect.height() * scale) * 0.1f / scale);
			//先postScale再postTranslate会全用了，所以应该按照适当的比例重新计算偏移量。
			matrix.postScale(scale, scale);
			// The offsets are divided by scale because postScale also scales them. Example: a
			// 100x300 bitmap in a 100x100 view gets scale 1 and vertical offset (100-300)*0.1 =
			// -20, cropping 20 pixels from the top and 180 from the bottom.
			this.setImageMatrix(matrix);
			this.setImageBitmap(paramBitmap);
		} else {
			super.setBitmapIfValid(paramBitmap);
		}
	}

	public final void setClickListener(OnTapListener listener) {
		this.clickListener = listener;
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		if (drawBorder && !this.isLoaded()) {
			canvas.drawRect(1, 1, this.getWidth()-1, this.getHeight()-1, borderPaint);
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean consume = true;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				this.downEvent = MotionEvent.obtain(event);
				return consume;
			case MotionEvent.ACTION_UP:
				// Only quick presses are tested as taps; a slow one skips to the early return
				// below.
				if (event.getEventTime() - event.getDownTime() <= maxTapDuration) {
					MotionEvent upevent = MotionEvent.obtain(event);
					if (downEvent != null) {
						MotionEvent d = downEvent;
						int dx = (int) d.getX() - (int) upevent.getX();
						int dy = (int) d.getY() - (int) upevent.getY();
						// Squared distance: for example, a 12 by 16 pixel move gives 400 and is
						// not a tap.
						int distance = dy*dy + dx*dx;
						if (distance >= maxTapDistance) {
							consume = false;
						}
						if (consume) {
							downEvent = null;
							if (clickListener != null) {
								clickListener.onTap();
							}
						}
					}
					// A quick up, tap or not, also goes on to the superclass, whose result is
					// returned.
					break;
				}
				return consume;//视同单击事件消费掉，不然会触发当成滑动图片事件。
			default:
				break;
		}
		consume = super.onTouchEvent(event);
		return consume;
	}

}
