/*
 * Callback through which the cover view hands over the measured bar height to its host.
 */
package com.zalrito.ZAKER_HD.cover;

//给CoverView调用的接口方法
public interface BarHeightListener {
	public abstract void openMenu(int barHeight);
}
