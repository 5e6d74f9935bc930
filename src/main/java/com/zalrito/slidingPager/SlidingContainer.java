/*
 * Contract for a transition surface: it is given the pager, runs typed transitions between two
 * bitmaps, and is released.
 */
package com.zalrito.slidingPager;

import android.graphics.Bitmap;

public abstract interface SlidingContainer {

	public abstract void attachSlidingView(PagerControl paramPagerControl);

	public abstract void release();
	
	public abstract void startTransition(int paramInt,Bitmap currentView,Bitmap newView);
}
