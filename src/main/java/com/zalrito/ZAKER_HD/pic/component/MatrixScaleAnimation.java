/*
 * Animates a ZoomImageView from one absolute scale to another about the view's zoomCenter, writing
 * each frame into view.currentMatrix and showing it through applyMatrix.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class MatrixScaleAnimation extends Animation{

	final ZoomImageView view;
	float fromScale;
	float toScale;
	Matrix startMatrix;
	public MatrixScaleAnimation(ZoomImageView v,float fromS,float toS) {
		super();
		view = v;
		fromScale = fromS;
		toScale = toS;
		// startMatrix is the end state: baseMatrix scaled by toS/baseScale about zoomCenter, e.g.
		// base 1 and toS 2 give scale 2.
		startMatrix = new Matrix(v.baseMatrix);
		float targetScale = toS / v.baseScale;
		startMatrix.postScale(targetScale, targetScale, v.zoomCenter.x, v.zoomCenter.y);
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		// The factor runs from fromScale/toScale to 1, so with from 1 and to 2 the shown scale is
		// 1, 1.5, then 2 at t 0, 0.5, 1; toScale must be nonzero.
		float targetScale = (fromScale+(toScale-fromScale)*interpolatedTime) / toScale;
		view.currentMatrix.set(startMatrix);
		String mid = "mid x " + view.zoomCenter.x + "    mid.y:" + view.zoomCenter.y;
		view.currentMatrix.postScale(targetScale, targetScale, view.zoomCenter.x, view.zoomCenter.y);
		view.applyMatrix();
	}
	
	
}
