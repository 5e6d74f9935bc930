/*
 * When the double-tap doubling ends, sets gestureState 1 so one-finger moves pan, marks the view
 * idle, and reads currentScale from the displayed image matrix.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.graphics.Matrix;
import android.view.animation.Animation;

final class ZoomedInAfterDoubleTapListener implements Animation.AnimationListener{

	final ZoomImageView view;
	ZoomedInAfterDoubleTapListener(ZoomImageView v){view = v;}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		view.gestureState = 1;
		view.idle = true;

		view.currentMatrix = view.getImageMatrix();
		view.currentMatrix.getValues(view.matrixValues);
		view.currentScale = view.matrixValues[Matrix.MSCALE_X];
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
