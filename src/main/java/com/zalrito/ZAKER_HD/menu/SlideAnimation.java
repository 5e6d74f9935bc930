/*
 * Translation that moves from the view's own position by the given x and y deltas. Its listener is
 * also called on cancel, so code waiting on onAnimationDone is told when the slide is cancelled.
 */
package com.zalrito.ZAKER_HD.menu;

import android.view.animation.TranslateAnimation;

public final class SlideAnimation extends TranslateAnimation {
	public SlideAnimation(float toXDelta, float toYDelta) {
		super(0, toXDelta, 0, toYDelta);
	}

	
	public AnimationEndListener listener = null;
	
	
	/**
	 * @see android.view.animation.TranslateAnimation#cancel()
	 */
	@Override
	public final void cancel() {
		super.cancel();
		if (listener!=null){
			listener.onAnimationDone();
		}
	}
}
