package com.zalrito.slidingPager;

/**
 * Every adapter view must implement this, since SlidingView casts each one. The page index is
 * 1-based.
 */
public interface SlidingPage {
	
	void setPageIndex(int pageIndex);
	
	void setPageCount(int pageCount);

	/**
	* 调用 该函数时相应的页面可以看见的。
	*
	*/
	void onPageShow();

	/**
	* 该函数在页面被隐藏或回收前被调用
	*
	*/
	void onPageDetach();

	/**
	* 该函数在页面被移除前被调用
	*
	*/
	void onPageDestroy();

	/**
	* 返回 true 时，向后翻动由当前页自行处理。
	*/
	boolean canGoNext();

	/**
	 * 返回 true 时，向前翻动由当前页自行处理。
	*/
	boolean canGoPrevious();

	/**
	* 当前页自行处理向后翻动时调用。
	*
	*/
	public void onPageLeave();

	/**
	 * 当前页自行处理向前翻动时调用。
	*
	*/
	public void onPageEnter();
}
