/*
 * Delayed single-tap action: performs the view's click unless a double tap removes it first.
 */
package com.zalrito.ZAKER_HD.pic.component;

final class SingleTapRunnable  implements Runnable{
	
	final ZoomImageView view;
	
	SingleTapRunnable(ZoomImageView v){view = v;}

	@Override
	public final void run() {
		view.performClick();
	}
}
