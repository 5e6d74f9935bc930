/*
 * Ends a zoom-back animation by putting the ZoomImageView at rest: gestureState 0, currentScale
 * equal to baseScale, idle again, and currentMatrix re-read from the displayed image matrix.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.view.animation.Animation;

final class ResetToBaseListener implements Animation.AnimationListener{
	
	final ZoomImageView view;
	ResetToBaseListener(ZoomImageView v){view = v;}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		view.gestureState = 0;
		view.currentScale = view.baseScale;
		view.idle = true;
		view.currentMatrix = view.getImageMatrix();
		view.currentMatrix.getValues(view.matrixValues);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
	
}
