/*
 * Callback run when a tile's animation ends or a SlideAnimation is cancelled.
 */
package com.zalrito.ZAKER_HD.menu;

public interface AnimationEndListener {
	public void onAnimationDone();
}
