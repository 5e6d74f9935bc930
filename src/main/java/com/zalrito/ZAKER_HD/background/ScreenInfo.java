/*
 * A single static pixel value shared app-wide; any read before the scaler sets it gets 0.
 */
package com.zalrito.ZAKER_HD.background;

/**
 * 屏幕信息。ScreenScaler 按屏幕缩放设置状态栏高度（像素）
 */
public final class ScreenInfo {
	public static int statusBarHeight = 0;
}
