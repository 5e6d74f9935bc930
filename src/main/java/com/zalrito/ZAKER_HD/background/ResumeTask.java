/*
 * Clears the queue's paused flag; ImageLoadQueue.resume posts this task with a 150 ms delay.
 */
package com.zalrito.ZAKER_HD.background;

final class ResumeTask implements Runnable {
	final ImageLoadQueue queue;
	
	ResumeTask(ImageLoadQueue imageLoadQueue) {
		queue = imageLoadQueue;
	}
	
	@Override
	public final void run() {
		queue.paused = false;
	}
	
}
