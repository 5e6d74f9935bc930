/*
 * Receives the refresh service's broadcasts on behalf of RefreshManager. For a finished channel
 * that carries a model, it rebroadcasts to the menu screen with type 3 and the channel key. An
 * all-finished or cancel broadcast calls the listener's onRefreshEnd. Start and failure broadcasts
 * change nothing.
 */
package com.zalrito.ZAKER_HD.setting.refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.support.AppParams;

import java.io.Serializable;

public class UpdateBroadcastReciver extends BroadcastReceiver {
	private RefreshListener listener = null; //刷新过程监听器
    private Context context = null;
	
	public UpdateBroadcastReciver(Context ctx, RefreshListener lis) {
		listener = lis;
		context = ctx;
	}
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
        // The key is read for every action and is null when a broadcast carries none.
        String action = intent.getAction();
        String pk = intent.getStringExtra("pk");
        if ("com.zalrito.androidpad.start_channel_action".equals(action)) {
        	if(AppParams.isDebugEnabled()){
        		String msg = "开始下载一个频道数据：" + "pk是：" + pk;
        	}
        } else if ("com.zalrito.androidpad.finish_channel_action".equals(action)) {//如果完成
            // The service attaches this extra only when loadFirstData returned a model, so a null
            // result sends no menu update.
            Serializable serializable = intent.getSerializableExtra("blockInfoModel");
            if (serializable != null) {
				BlockInfoModel model = (BlockInfoModel)serializable;
				
				Intent uiIntent = new Intent("com.zalrito.pad.menu.MenuActivity");
				uiIntent.putExtra("type", 3);
				uiIntent.putExtra("pk",pk);
			    ctx.sendBroadcast(uiIntent);
                if(AppParams.isDebugEnabled()){
                    String picMsg = "model.getPic())："+ model.getPic();
                    String detailPicMsg = "model.getDetail_pic()：" + model.getDetail_pic();
                }
			}
            if (AppParams.isDebugEnabled()) {
                String msg = "完成了下载一个频道数据：" + "pk是：" + pk;
            }
        } else if ("com.zalrito.androidpad.finish_all_channel_action".equals(action)) {//如果完成
            // RefreshManager's onRefreshEnd unregisters this receiver, so it stops getting
            // broadcasts once the pass ends.
            listener.onRefreshEnd();
            if(AppParams.isDebugEnabled()){
            }
        } else if ("com.zalrito.androidpad.cancel_refresh_action".equals(action)) {
        	listener.onRefreshEnd();
        } else if ("com.zalrito.androidpad.finish_fail_channel_action".equals(action)) {
            if (AppParams.isDebugEnabled()) {
                String msg = "下载频道数据失败：pk是：" + pk;
            }
        }
    }
}
