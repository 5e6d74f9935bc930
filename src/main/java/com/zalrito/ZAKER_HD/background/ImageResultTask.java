/*
 * Posted through the cache's handler, it hands the resolved path from a BitmapLoadTask to that
 * task's target image through loadImage.
 */
package com.zalrito.ZAKER_HD.background;

final class ImageResultTask implements Runnable{
	 final BitmapLoadTask task;
	 private final String result;
	
	
	 ImageResultTask(BitmapLoadTask bitmaploadtask, String s){
		task = bitmaploadtask;
		result = s;
	 }
	 
	 @Override
	 public final void run(){
		task.target.loadImage(result);
	}

}
