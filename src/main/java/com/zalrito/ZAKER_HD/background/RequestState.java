/*
 * Two mutable static values shared by all callers, with no synchronization of their own.
 */
package com.zalrito.ZAKER_HD.background;

public final class RequestState {

	public static int retryCount = 0;
	
	public static long lastRequestTime = 0;
	
	
}
