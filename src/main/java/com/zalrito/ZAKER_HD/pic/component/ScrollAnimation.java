/*
 * Scrolls a ZoomImageView by a total of (dX, dY) over the animation's run.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScrollAnimation extends Animation{

	final ZoomImageView view;
	private float lastProgress = 0;
	private int deltaX,deltaY;
	public ScrollAnimation(ZoomImageView v,int dX,int dY) {
		super();
		view = v;
		deltaX = dX;
		deltaY = dY;
	}

	@Override
	protected final void applyTransformation(float i, Transformation t) {
		super.applyTransformation(i, t);
		// Each frame scrolls by the progress gained since the previous frame, with its share of
		// the total truncated to int.
		float dP = i - lastProgress;
		view.scrollBy((int)(deltaX * dP), (int)(dP * deltaY));
		lastProgress = i;
	}
	
	
}
