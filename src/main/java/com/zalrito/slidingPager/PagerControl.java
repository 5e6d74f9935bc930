/*
 * Commands to show, hide or reset the current page and to step one page back or forward.
 */
package com.zalrito.slidingPager;

public abstract interface PagerControl {

	public abstract void showCurrentPage();

	public abstract void hideCurrentPage();
	
	public abstract void resetCurrentPage();

	public abstract void movePrevious();

	public abstract void moveNext();

}
