package com.zalrito.slidingPager;

/**
 * Listener that receives swipe events.
 * 
 */
public interface SwipeListener {
	/**
	 * Called once per detected swipe, with no distance or speed given.
	 */
	public void onSwipeRight();

	public void onSwipeLeft();
}
