/*
 * Handler callback that takes the oldest pending image request, posts it to its image, and
 * schedules itself again 150 ms later while requests remain.
 */
package com.zalrito.ZAKER_HD.background;

final class DrainTask implements Runnable {
	final ImageLoadQueue queue;
	
	DrainTask(ImageLoadQueue imageLoadQueue) {
		queue = imageLoadQueue;
	}
	
	@Override
	public final void run() {
		if (!queue.pendingRequests.isEmpty()) {
            // While the queue is paused it only reschedules itself, polling until ResumeTask
            // clears the flag.
            if (queue.paused) {
            	queue.scheduleDrain();
            } else {
                LoadRequest request = (LoadRequest)queue.pendingRequests.removeLast();
                if (request != null && request.image  != null) {
                    // 通过图片视图自身的消息队列开始加载
                    request.image.post(new ApplyImageTask(request));
                    request.image.postInvalidate();
                }
                if (!queue.pendingRequests.isEmpty()) {
                	queue.scheduleDrain();
                } else {
                	// Clearing running lets the next enqueue start a new drain chain.
                	queue.running = false;
                }
            }
        }
		return;
	}
	
}
