/*
 * Receives the completion message from ClearCacheTask. For what == 1 it closes the controller's
 * loading popup and shows a success toast for 3000 ms; any other code is ignored.
 */
package com.zalrito.ZAKER_HD.setting.clear;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.component.CustomToast;

//处理清除缓存消息
final class ClearCacheHandler extends Handler {
	final CacheClearController controller;
	private final Context context;
	
	/**
	 * Built with no Looper argument, so handleMessage runs on the thread that called startClear.
	 */
	ClearCacheHandler(CacheClearController cacheClearController, Context ctx) {
		controller = cacheClearController;
		context = ctx;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int state = msg.what;
		switch (state) {
		case 1: {
			//完成
			controller.loadingIndicator.close();
			CustomToast toast = new CustomToast(context);
			toast.showMessage(context.getString(R.string.rootblock_clear_cache_success_tip), 3000);
			break;
		}
		default: {// do nothing...
			break;
		}
		}
	}
}
