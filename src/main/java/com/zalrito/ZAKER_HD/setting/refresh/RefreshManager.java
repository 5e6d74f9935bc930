package com.zalrito.ZAKER_HD.setting.refresh;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.component.CustomToast;
import com.zalrito.pad.support.AppParams;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Starts the refresh service if no pass is running, listens for progress, and toasts when the pass
 * ends.
 */
public final class RefreshManager implements RefreshListener {
    //刷新器
	private static Timer timer = null;
    /**
     * Static, so every manager sees the same value; start() and RefreshAllChannelServer set it when
     * a pass starts, and RefreshAllChannelServer clears it when the pass ends.
     */
    public static boolean running = false; //根据服务是否运行
    UpdateBroadcastReciver receiver = null;
    private Context context = null;//创建该manager时传进来
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours.
     */
    private final Long intervalMillis = 2 * 60 * 60 * 1000l;
    
    public RefreshManager(Context ctx){
        context = ctx;
    }

    public final void start() {
    	Context context = this.context;
        boolean isRunning;
        synchronized (RefreshManager.class) {
            isRunning = running;
            running = true;
        }
        if (AppParams.isDebugEnabled()) {
            String msg = isRunning+" ";
        }
        
        // Each start that gets here registers one receiver, and onRefreshEnd removes it.
        if (!isRunning) {//如果不在正常运行状态
            receiver = new UpdateBroadcastReciver(context, this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zalrito.androidpad.start_channel_action");
            filter.addAction("com.zalrito.androidpad.finish_channel_action");
            filter.addAction("com.zalrito.androidpad.finish_all_channel_action");
            context.registerReceiver(receiver, filter);//注册广播
            
            Context ctx = this.context;
            String action = "com.zaker.pad.setting.RefreshAllChannelServer";
            if (AppParams.isDebugEnabled()) {
            }
            // Intent by action string, limited to this package so Android accepts it; flag 1 asks
            // the service to begin a pass.
            Intent intent = new Intent(action);
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("flag", 1);
            ctx.startService(intent);
        }
    }

    /**
     * While the refresh setting is on, one timer runs start() every intervalMillis; turned off,
     * the timer is cancelled.
     */
    public final void schedule(boolean enabled) {
        if (enabled && timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    start();
                }
            }, intervalMillis, intervalMillis);
        } else if (!enabled && timer != null) {
            timer.cancel();
            timer = null;
        }
    }

	@Override
	public final void onRefreshEnd() {
		CustomToast toast = new CustomToast(context);
		toast.showMessage(context.getString(R.string.menu_end_refresh), 3000);
		
		if(AppParams.isDebugEnabled()){
		}
		
		// Unregistering a receiver that is not registered throws, so this must pair with one
		// registration in start.
		context.unregisterReceiver(receiver);	
	}
}
