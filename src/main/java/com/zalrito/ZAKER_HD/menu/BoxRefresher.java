/*
 * Reloads the pictures of menu boxes from the network and hands each successful result to a
 * subclass through onBoxPicsLoaded. scheduleRefresh starts one shared Timer that runs a
 * PageAutoScrollTask at once and then every two hours. It does this only when the last successful
 * load, saved under "time" in the "boxrefresh" preferences, is more than thirty minutes old.
 * fetchBoxPics loads chosen boxes on a minimum-priority thread. loadBoxPics makes the request and
 * writes the new time, which later scheduleRefresh calls check.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.pad.action.MenuAction;
import com.zalrito.pad.model.BoxPicResult;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BoxRefresher {
	/**
	 * Static, so all instances share one timer, and rescheduling from any instance cancels the
	 * previous one.
	 */
	public static Timer refreshTimer = null;
	
	Context context = null;
	
	private final Long refreshInterval = 2*60*60*1000L; //刷新间隔
	private final Long checkInterval = 30*60*1000L; //距上次刷新超过此间隔才启动定时器
	SharedPreferences preferences = null;
	
	public BoxRefresher(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("boxrefresh", Context.MODE_PRIVATE);
		
	}
	
	//在低优先级的后台线程中刷新图片
	static void startRefreshThread(BoxRefresher refresher) {
		PageListLoader refreshRunnable = new PageListLoader(refresher);
		Thread thread = new Thread(refreshRunnable);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	//从网络取指定box的图片，成功后记录刷新时间并回调
	static void loadBoxPics(BoxRefresher refresher, List boxPks) {
		if (boxPks != null && boxPks.size() != 0) {
			StringBuilder builder = new StringBuilder();
			for (String pk : (List<String>) boxPks) {
				builder.append(String.valueOf(pk) + ",");
			}
			// Drops the trailing comma, so ["a", "b"] becomes "a,b".
			builder.deleteCharAt(builder.length() - 1);
			MenuAction action = new MenuAction();
			try {
				String message = "refresh box: " + builder.toString();
				BoxPicResult result = action.loadNetBoxPics(builder.toString());
				// Only a stat of "1" counts as success, and the time is saved before the callback.
				// On any other stat or an exception neither happens, so the next scheduleRefresh
				// still sees the old time.
				if ("1".equals(result.getStat())) {
					long currentTime = System.currentTimeMillis();
					refresher.preferences.edit().putLong("time", currentTime).commit();
					refresher.onBoxPicsLoaded(result);
				}
			} catch (Exception e) {
				String message = "refresh box: \u51fa\u932f\u4e86" + e.getMessage();
				ErrorReporter.logError(BoxRefresher.class.toString(), e,
						"\u83b7\u53d6\u4e5d\u5bab\u683c\u56fe\u7247\u6570\u636e\u51fa\u9519");
			}
		}
	}
	
	/**
	 * 启动定时器
	 */
	public final void scheduleRefresh() {
		// A missing time reads as 0, so a first run always schedules. A load 20 minutes ago skips
		// scheduling and one 45 minutes ago reschedules; when scheduling is skipped, a running
		// timer is left as it is.
		long lastScroll = preferences.getLong("time", 0L);
		boolean timeToRefresh= System.currentTimeMillis()-lastScroll>checkInterval;
		
		if(timeToRefresh) {
			//取消已有的定时器后重新启动
			if(refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
			
			refreshTimer = new Timer();
			TimerTask pageTask = new PageAutoScrollTask(this);
			refreshTimer.schedule(pageTask, 0, refreshInterval);
		}
		
	}
	
	public final void fetchBoxPics(List<String> boxPks) {
		PageListUpdater listUpdater = new PageListUpdater(this, boxPks);
		Thread thread4 = new Thread(listUpdater);
		thread4.setPriority(Thread.MIN_PRIORITY);
		thread4.start();
	}
	
	public abstract void onBoxPicsLoaded(BoxPicResult boxPicResult);
}
