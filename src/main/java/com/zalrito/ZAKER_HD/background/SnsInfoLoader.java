/*
 * Keeps SNS info available by loading it from bundled assets when none is present, and from the
 * network at most once per 30 minutes. The 30-minute limit is tracked by a timestamp in the
 * "snsinfo" preferences. Both tasks reach snsInfoAction through their owner.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrito.pad.action.SnsInfoAction;
import com.zalrito.pad.support.AppParams;

/**
 * 加载SNS信息：从本地资源读取，或按时间间隔从网络刷新
 *
 */
public final class SnsInfoLoader {
	SnsInfoAction snsInfoAction  = new SnsInfoAction();
	/**
	 * 30 * 60 * 1000 = 1800000，即30分钟
	 */
	private final long cacheDuration = 1800000;
	
	public SnsInfoLoader() {
	}
	
	public final void ensureSnsInfo(Context context) {
		if (snsInfoAction.hasSnsInfo()) {
			AppParams.isDebugEnabled();
		} else {
			new LocalSnsInfoTask(this, context).execute();
		}
	}
	
	public final void refreshSnsInfoIfStale(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("snsinfo", 0);
		long lastTime = preferences.getLong("time", 0);
		long now = System.currentTimeMillis();
		if (now - lastTime < cacheDuration) {
			AppParams.isDebugEnabled();
		} else {
			// The time is saved before the fetch starts, so a failed fetch still waits the full
			// interval; a gap of 1200000 ms is skipped, and a stored 0 always refreshes.
			preferences.edit().putLong("time", now).commit();
			new NetSnsInfoTask(this).execute();
		}

	}
}
