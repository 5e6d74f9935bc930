/*
 * Runs a cache clear away from the UI thread while a loading popup is shown. startClear builds the
 * handler, shows the popup with this controller as its cancel callback, then starts a
 * ClearCacheTask thread that posts message 1 when done.
 */
package com.zalrito.ZAKER_HD.setting.clear;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.zalrito.ZAKER_HD.component.CacheClearLoadingPopup;

/** 
* 缓存清除控制器<br>
* 外部调用startClear()后就由控制器管理清除过程
*/
public class CacheClearController implements Cancelable
{
	private final int state = 1; //状态
	CacheClearLoadingPopup loadingIndicator = null; //加载指示器
	Handler handler = null;
	private ClearCacheTask clearTask = null;
	
	public CacheClearController(){

	}
	
	@Override
	public final void cancel(){
		if(clearTask != null){
			clearTask.cancel();
		}
	}
	
	public final void startClear(Context context, View anchorView){
		// The handler must exist before the task starts, because the task reads controller.handler
		// when it finishes.
		handler = new ClearCacheHandler(this, context);
		loadingIndicator = new CacheClearLoadingPopup(context, anchorView);
		loadingIndicator.setCallback(this);
		loadingIndicator.show();
		
		clearTask = new ClearCacheTask(this,context);
		new Thread(clearTask).start();
	}
}
