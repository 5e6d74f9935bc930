/*
 * Runnable that starts loading a queued request's URL into its image; DrainTask posts it to that
 * image.
 */
package com.zalrito.ZAKER_HD.background;

final class ApplyImageTask implements Runnable {
	final LoadRequest request;
	
	ApplyImageTask(LoadRequest loadRequest) {
		request = loadRequest;
	}
	
	@Override
	public final void run() {
		request.image.startLoad(request.url);
	}
	
}
