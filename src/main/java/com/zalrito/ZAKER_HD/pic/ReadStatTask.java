/*
 * Uploads one read-statistics URL through ShareAction and, if no exception is thrown, clears the
 * activity's start time and article; failures are only logged.
 */
package com.zalrito.ZAKER_HD.pic;

import com.zalrito.pad.support.BackgroundTask;
import com.zalrito.pad.action.ShareAction;

final class ReadStatTask extends BackgroundTask{
	final PicBrowserActivity activity; 
	private final String  statUrl;
	ReadStatTask(PicBrowserActivity activity_, String url){
		this.activity = activity_;
		statUrl = url;
	}
	
	@Override
	public final void run() {
		try{
			ShareAction share = new ShareAction();
			share.uploadReadStat(statUrl);
			activity.startTime = 0;
			activity.article = null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
