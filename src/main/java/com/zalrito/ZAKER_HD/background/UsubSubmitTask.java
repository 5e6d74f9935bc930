/*
 * Background job that waits five seconds, then sends the comma-joined keys of all menu items, with
 * the owner's elapsed seconds and last update time, through ShareAction.submitUsub. A non-null,
 * normal result stores the owner's currentTime under updateTime in the usub preferences, which
 * UsubUpdater reads to decide the next submission. Any failure, including a null or abnormal
 * result, goes to ErrorReporter and nothing is stored.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrito.ZAKER_HD.menu.MenuStore;
import com.zalrito.pad.action.ShareAction;
import com.zalrito.pad.model.USubResult;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.BackgroundTask;
import com.log.sdk.statitistics.ErrorReporter;

import java.util.Iterator;
import java.util.List;

final class UsubSubmitTask extends BackgroundTask {
	
	final UsubUpdater owner;
	private Context context = null;

	public UsubSubmitTask(UsubUpdater usubupdater, Context context) {
		 owner = usubupdater;
		 this.context = context;
	}
	
	@Override
	public final void run() {
		try {
			// Waits 5000 ms before any menu or network work.
			Thread.sleep(1000*5);
			
			ShareAction shareaction = new ShareAction();
			
			// Comma separated keys of all menu items
			String menuitemidstring;
			List allitemidlist = (new MenuStore(this.context)).getAllItemKeys();			
			if(allitemidlist!=null && allitemidlist.size()!=0){
				StringBuffer stringbuffer = new StringBuffer("");
				for(Iterator iterator1 = allitemidlist.iterator(); iterator1.hasNext();){
					stringbuffer.append((new StringBuilder(String.valueOf(iterator1.next()))).append(",").toString());
				}
				// Drops the trailing comma, so keys 3 and 7 become "3,7"; the list is non-empty
				// here, so there is always a comma to remove.
				stringbuffer.deleteCharAt(stringbuffer.length() - 1);
				
				if(AppParams.isDebugEnabled()){
					String s = stringbuffer.toString();
				}
				menuitemidstring = stringbuffer.toString();
			}else{	
				if(AppParams.isDebugEnabled()){
					String s = "";
				}
				// With no menu items, an empty key string is submitted.
				menuitemidstring = new String("");
			}
			
			USubResult usubresult = shareaction.submitUsub(menuitemidstring, (new StringBuilder(String.valueOf(owner.elapsedSeconds))).toString(), (new StringBuilder(String.valueOf(owner.lastUpdateTime))).toString());
			 
			if(usubresult != null){
				// An abnormal result is thrown so that it reaches the same error report as other
				// failures, carrying the server's message.
				if(!usubresult.isNormal()) throw new Exception(usubresult.getMsg());
			}
			
			if(usubresult != null && usubresult.isNormal()){
				if(AppParams.isDebugEnabled()){
					String s = (new StringBuilder(String.valueOf(usubresult.getStat()))).append(" ").toString();
				}
			}
			
			if(usubresult == null){
				throw new Exception("返回结果为null");
			}else{
				String s1 = (new StringBuilder(String.valueOf(owner.currentTime))).append("  ").toString();
				SharedPreferences sharedPreferences = this.context.getSharedPreferences("usub", 0);
				// commit writes synchronously; the stored value is in seconds, matching how
				// UsubUpdater reads it.
				sharedPreferences.edit().putLong("updateTime", owner.currentTime).commit();
			}
		} catch (Exception exception) {
			if(AppParams.isDebugEnabled()){
				String s = exception.getMessage();
			}
			ErrorReporter.logError(UsubUpdater.class.toString(),exception, "提交USUB出错");
		}
		
		
	}

}
