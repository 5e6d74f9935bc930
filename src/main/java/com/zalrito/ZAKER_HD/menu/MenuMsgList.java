/*
 * Message list shown over the menu. A channel click sends a broadcast with type 1 and a long press
 * sends one with type 2, each carrying the ChannelBox as the "channelbox" extra. Opening a
 * channel's content goes through ChannelEntryLauncher instead and is also reported to
 * AnalyticsTracker.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalrito.ZAKER_HD.analytics.AnalyticsTracker;
import com.zalrito.ZAKER_HD.analytics.BlockEventParams;
import com.zalrito.ZAKER_HD.background.RequestState;
import com.zalrito.ZAKER_HD.msg.MsgActivity;
import com.zalrito.pad.model.ChannelBox;

/**
 * Message list opened from the menu. Box actions go back to the menu as broadcasts with the action
 * "com.zalrito.pad.menu.MenuActivity".
 */
public class MenuMsgList extends MsgActivity {
	/**
	 * Starts at creation time, so a view click within the first second after the activity is
	 * created is also ignored.
	 */
	private long lastClickTime = System.currentTimeMillis();

	@Override
	public void onChannelClick(ChannelBox box) {
		super.onChannelClick(box);

		Intent intent = new Intent("com.zalrito.pad.menu.MenuActivity");
		intent.putExtra("type", 1);
		intent.putExtra("channelbox", (ChannelBox) box);
		String message = "add box: " + box.getTitle() + " " + box.getType();
		
		this.sendBroadcast(intent);
	}

	@Override
	public void onChannelViewClick(ChannelBox box, boolean canShare, View view) {
		long currentTime = System.currentTimeMillis();
		
		// With the last accepted click at 0 ms, a click at 600 ms is dropped, and one at 1000 ms
		// opens the channel and resets the clock.
		if ((currentTime - lastClickTime) >= 1000){	//忽略1秒内的重复点击
			lastClickTime = currentTime;
		
			new ChannelEntryLauncher(this, box, view, RequestState.retryCount, canShare).startLoad();
			
			String[] headerParams = BlockEventParams.getBlockParams(box.getPk(),
					box.getBlockTitle());	
			
			AnalyticsTracker.sendEvent(headerParams[0], headerParams[1], headerParams[2]);
		}
	}

	@Override
	public void onChannelLongPress(ChannelBox box) {
		Intent intent = new Intent("com.zalrito.pad.menu.MenuActivity");
		intent.putExtra("type", 2);
		intent.putExtra("channelbox", (ChannelBox) box);
		String message = "remove box: " + box.getTitle() + " " + box.getType();
		
		this.sendBroadcast(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
