/*
 * Queues image load requests and hands them to their images one at a time, 150 ms apart, on the
 * Handler's thread. enqueue adds at the front and DrainTask takes from the back, so requests run
 * oldest first. Beyond 15 pending requests, the oldest is dropped. running marks a live drain
 * chain, and paused keeps that chain idle until resume posts ResumeTask.
 */
package com.zalrito.ZAKER_HD.background;

import android.os.Handler;

import com.zalrito.ZAKER_HD.component.ZAKERImage;

import java.util.LinkedList;

/**
 * 图片加载请求队列，按固定延时逐个分发加载，最多保留15个请求
 *
 */
public final class ImageLoadQueue {
	public static  ImageLoadQueue instance;
	LinkedList pendingRequests = new LinkedList();
    Handler handler = null;
    boolean running = false;
    boolean paused = false;
    Runnable drainRunnable = new ResumeTask(this);
    
    public ImageLoadQueue() {
    	// The no-argument Handler binds to the constructing thread's Looper, so the first
    	// getInstance call must come from a thread that has one.
    	handler = new Handler();
    }
    
    public static synchronized ImageLoadQueue getInstance() {
        if(instance == null) {
        	instance = new ImageLoadQueue();
        }
        return instance;
    }
    
    final void scheduleDrain() {
    	if (handler == null) {
			handler = new Handler();
		}
        handler.postDelayed(new DrainTask(this), 150);
    }
    
    public final synchronized void cancelRequest(ZAKERImage image) {
        try {
            for (int i=0; i<pendingRequests.size(); i++) {
            	LoadRequest request = (LoadRequest)pendingRequests.get(i);
                // Matches by identity and removes only the first request found for that image.
                if (request != null && request.image == image) {
                    pendingRequests.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public final void enqueue(ZAKERImage image, String url) {
    	// An empty queue is treated as having no pending drain, so running is reset and the new
    	// request starts a chain.
    	if(pendingRequests.isEmpty()){
    		running = false;
    	}
    	pendingRequests.addFirst(new LoadRequest(this, image, url));
    	// A 16th pending request pushes the oldest one out.
    	if(pendingRequests.size()>15){
    		pendingRequests.removeLast();
    	}
        if (!running) {
        	running = true;
        	scheduleDrain();
        }
    }
    
    public final void pause() {
        // Cancels only a pending ResumeTask; drain tasks already posted keep polling.
        handler.removeCallbacks(drainRunnable);
        paused = true;
    }
    
    public final void resume() {
        if (paused) {
            handler.removeCallbacks(drainRunnable);
            // paused is cleared 150 ms later by ResumeTask, not immediately.
            handler.postDelayed(drainRunnable, 150);
        }
    }
    
}
