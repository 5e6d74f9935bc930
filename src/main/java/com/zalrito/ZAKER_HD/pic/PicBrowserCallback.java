/*
 * Lets the picture view ask its host to close the browser.
 */
package com.zalrito.ZAKER_HD.pic;

public interface PicBrowserCallback {
	public void close();
}
