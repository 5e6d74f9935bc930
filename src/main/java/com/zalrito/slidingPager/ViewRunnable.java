/*
 * Wraps a call to refreshPages on the held SlidingView as a Runnable.
 */
package com.zalrito.slidingPager;

final class ViewRunnable implements Runnable {
	final SlidingView view;

	ViewRunnable(SlidingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.refreshPages();
	}
}
