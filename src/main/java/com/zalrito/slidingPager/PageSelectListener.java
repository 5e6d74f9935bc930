/*
 * Callback interface that receives a page number through onPageSelected.
 */
package com.zalrito.slidingPager;

public interface PageSelectListener {
	public void onPageSelected(int page);
}
