/*
 * Image view that decodes the cover from a file into a bitmap it keeps, so clearBitmap can recycle
 * that bitmap when the cover is replaced or the screen closes.
 */
package com.zalrito.ZAKER_HD.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.log.sdk.statitistics.ErrorReporter;

public class ZakerCoverImage extends ImageView {

	// 封面图片
	private Bitmap bitmap = null;

	/**
	 * RGB_565 uses 2 bytes per pixel rather than 4. A 1024x768 cover takes 1,572,864 bytes instead
	 * of twice that, with no alpha.
	 */
	private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

	// 封面动画
	private Animation animation = null;

	public ZakerCoverImage(Context context) {
		this(context, null);
	}

	public ZakerCoverImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZakerCoverImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 释放内存
	public final void clearBitmap() {
		// The view drops the bitmap before it is recycled, so it never draws a recycled one.
		setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	public final boolean setImageFromFile(String bitmapPath) {

		boolean result = false;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			options.inPreferredConfig = this.bitmapConfig;

			options.inPurgeable = true;
			options.inInputShareable = true;
			// decodeFile returns null for a missing or unreadable file, which leaves the result
			// false. The field is overwritten here, which is why CoverImageHandler calls
			// clearBitmap first.
			bitmap = BitmapFactory.decodeFile(bitmapPath, options);

			if (bitmap != null && !bitmap.isRecycled()) {
				setImageBitmap(bitmap);
				if (animation != null) {
					startAnimation(animation);
				}

				result = true;

			}

		} catch (Error error) {
			// Errors raised during decoding, such as running out of memory, are caught and the
			// view is cleared, so the caller just gets false.
			this.clearBitmap();
			error.printStackTrace();
			ErrorReporter.logError(ZakerCoverImage.class.toString(), error,
					"设置封面图片出错");
		}

		return result;
	}

}
