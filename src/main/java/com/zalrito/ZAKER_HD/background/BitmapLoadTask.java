/*
 * Runs on the shared TaskExecutor pool. It resolves the path through
 * LocalImageCache.buildCachePath with its own FileDownloader, then posts the result to the cache's
 * handler, where an ImageResultTask gives it to the target ZAKERImage. cancel drops the task if it
 * is still queued and stops its downloader.
 */
package com.zalrito.ZAKER_HD.background;

import com.zalrito.ZAKER_HD.component.ZAKERImage;
import com.zalrito.pad.net.FileDownloader;

final class BitmapLoadTask implements Runnable {
	final LocalImageCache loader;
	FileDownloader decoder;
	ZAKERImage target;
	String path;
	int sampleSize;
	
	
	public BitmapLoadTask(LocalImageCache localImageCache, ZAKERImage image, String imagePath){
		loader = localImageCache;
		decoder = new FileDownloader();
		target = image;
		path = imagePath;
		sampleSize = 1;
	}
	
	public final void enqueue(){
		TaskExecutor.getInstance();
		TaskExecutor.execute(this);
	}
	
	public final void cancel() {
		TaskExecutor.getInstance();
		TaskExecutor.cancel(this);
		decoder.cancel();
	}
	@Override
	public final void run() {
		String s = LocalImageCache.buildCachePath(path, sampleSize, decoder);
		// Null or empty results post nothing, so the target image is never called.
		if(s!=null){
			if(s.length()!=0){
				loader.handler.post(new ImageResultTask(this, s));
			}
		}
	}
	
	

}
