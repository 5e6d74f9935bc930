/*
 * Used by zoomOutToBase; when the animation ends it returns the view to rest: gestureState 0,
 * currentScale set to baseScale, idle true, and currentMatrix and matrixValues refreshed from the
 * image matrix.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.view.animation.Animation;

final class ResetToBaseOnZoomOutListener implements Animation.AnimationListener{

	final ZoomImageView view;
	ResetToBaseOnZoomOutListener(ZoomImageView v){view = v;}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		view.gestureState = 0;
		view.currentScale = view.baseScale;
		view.idle = true;
		view.currentMatrix = view.getImageMatrix();
		view.currentMatrix.getValues(view.matrixValues);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
