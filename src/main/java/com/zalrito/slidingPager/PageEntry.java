package com.zalrito.slidingPager;

/**
 * Entry for holding the index position of pages
 * 
 */
public final class PageEntry {
	final SlidingView view;

	SlidingPage page = null;

	/**
	 * The constructor always overwrites this -1 with its argument.
	 */
	int index = -1;

	public PageEntry(SlidingView view, SlidingPage page, int index) {
		this.view = view;
		this.page = page;
		this.index = index;
	}
}
