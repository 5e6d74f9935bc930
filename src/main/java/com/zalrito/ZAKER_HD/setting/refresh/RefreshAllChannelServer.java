/*
 * Android service that runs the all-channel refresh and reports its progress as broadcasts. In
 * onStartCommand, extra flag 1 sets RefreshManager.running and starts a lowest-priority
 * ChannelLoadTask thread; flag 2 sets the controller's cancel flag. The RefreshController calls
 * back into this service, and each callback becomes a broadcast carrying the channel key under
 * "pk" and, on success, the model under "blockInfoModel". When the pass finishes, the service
 * clears running and stops itself.
 */
package com.zalrito.ZAKER_HD.setting.refresh;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.support.AppParams;

public class RefreshAllChannelServer extends Service implements ChannelRefreshListener{
	RefreshController refreshController = null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		if(AppParams.isDebugEnabled()){
		}
		refreshController = new RefreshController();
		refreshController.setListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		if(AppParams.isDebugEnabled()){
		}
		if (intent != null) {
			// A missing extra reads as 0, which matches neither case, so such an intent starts
			// nothing.
			int flag = intent.getIntExtra("flag", 0);
			if (flag == 1) {
				RefreshManager.running = true;// 表示正在跟新

				// 启动线程，进行各个频道的更新
				ChannelLoadTask task = new ChannelLoadTask(this);
				Thread thread = new Thread(task);
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
			} else if (flag == 2) {
				if (refreshController != null) {
					refreshController.setCancelled(true);
				}
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public final void onAllFinished() {
		broadcast("com.zalrito.androidpad.finish_all_channel_action", null, null);
		RefreshManager.running = false;
		// The service stops after every pass, including a cancelled one, because the controller
		// reports onAllFinished in both cases.
		this.stopSelf();
	}

	@Override
	public final void onChannelStart(String pk) {
		broadcast("com.zalrito.androidpad.start_channel_action", pk, null);
	}

	@Override
	public final void onChannelFinished(String pk, BlockInfoModel model) {
		broadcast("com.zalrito.androidpad.finish_channel_action", pk, model);
	}

	@Override
	public final void onChannelFailed(String pk) {
		broadcast("com.zalrito.androidpad.finish_fail_channel_action", pk, null);
	}
	
	private void broadcast(String action, String pk, BlockInfoModel model){
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("pk", pk);
		if(model != null){
			intent.putExtra("blockInfoModel", model);
		}
		this.sendBroadcast(intent);
	}
}
