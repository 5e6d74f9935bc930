/*
 * Compares the current time in seconds with the saved updateTime and starts a UsubSubmitTask
 * thread when a resubmit is due. The three time fields stay set for that task to read.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.Context;

import com.zalrito.pad.support.AppParams;

public class UsubUpdater {
	
	/**
	 * 3600 seconds, compared against elapsedSeconds, which is also in seconds.
	 */
	private final long updateIntervalSeconds = 60*60;
	
	long elapsedSeconds = 0;
	
	long lastUpdateTime = 0;
	
	long currentTime = 0;
	
	public UsubUpdater() { 
	}
	
	public final void checkUpdate(Context context) {

		currentTime = System.currentTimeMillis()/1000;
		lastUpdateTime = context.getSharedPreferences("usub", 0).getLong("updateTime", 0);
		elapsedSeconds = currentTime - lastUpdateTime;

		if(AppParams.isDebugEnabled()){
			String s = new StringBuilder(String.valueOf(currentTime) + " ").append(lastUpdateTime)
					.append("  ")
					.append(elapsedSeconds).toString();
		}
		
		// Submit again when the clock went backwards or the interval has passed
		boolean isNeedUpdate;
		// For example, saved 1000 and now 4700 gives 3700 > 3600 and submits. With no saved value
		// the read is 0, so the first check always submits.
		if(currentTime < lastUpdateTime || elapsedSeconds > updateIntervalSeconds){
			isNeedUpdate = true;
		}else{
			isNeedUpdate = false;
		}
		
		if(isNeedUpdate){
			Thread thread = new Thread(new UsubSubmitTask(this, context));
			// Priority 1 equals Thread.MIN_PRIORITY.
			thread.setPriority(1);
			thread.start();			
		}
	}

}
