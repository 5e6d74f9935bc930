/*
 * Draws the avatar with a frame stroked in the owning DiyArticleView's border paint beneath its
 * content; the one-pixel padding set by DiyArticleView keeps that frame visible.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import android.content.Context;
import android.graphics.Canvas;

import com.zalrito.ZAKER_HD.component.ZAKERImage;

/**
 * @名字
 *   OutlinedImageView
 */
final class OutlinedImageView extends ZAKERImage {

	final DiyArticleView owner;

	public OutlinedImageView(DiyArticleView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		canvas.drawRect(0, 0, (float)(getWidth() - 1), (float)(getHeight() - 1), owner.borderPaint);
		super.dispatchDraw(canvas);
	}

}
