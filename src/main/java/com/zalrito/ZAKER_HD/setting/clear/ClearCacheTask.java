/*
 * Background job that removes expired article data for each non-null menu item key, clears the
 * image cache, and then posts message 1 to the controller's handler. Cancelling sets a flag that
 * is checked before starting, before each key and before the image step. Once the flag is seen,
 * the task returns without posting any completion message.
 */
package com.zalrito.ZAKER_HD.setting.clear;

import android.content.Context;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.menu.MenuStore;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.action.CacheClearAction;
import com.zalrito.pad.support.BackgroundTask;

import java.util.List;

final class ClearCacheTask extends BackgroundTask {// 清除缓存任务
	final CacheClearController controller;
	Context context = null;
	private boolean cancelled = false;
	
	public ClearCacheTask(CacheClearController cacheClearController, Context ctx) {
		controller = cacheClearController;
		context = ctx;
	}

	public final void cancel(){
		cancelled = true;
	}
	
	@Override
	public final void run() {	
		if(cancelled){
			return;
		}
		MenuStore store = new MenuStore(context);
		store.ensureLoaded();
		List<String> pks = store.getAllItemKeys();
		if (pks != null && pks.size() > 0) {
			ArticleListAction action = new ArticleListAction();
			for(String pk : pks){
				if (cancelled) {
					return;
				}
				if (pk != null) {
					action.deleteExpiredData(pk);
				}
			}
		}
		
		if (cancelled) {
			return;
		}
		
		//删除所有图片
		CacheClearAction cleaAction = new CacheClearAction();
		// An exception from clearImageCache is reported and swallowed, so the completion message
		// is still sent.
		try {
			cleaAction.clearImageCache();
		} catch (Exception ex) {
			ErrorReporter.logError(CacheClearController.class.toString(),ex, "删除缓存时出错");
		}		
		//通知删除完毕
		controller.handler.sendEmptyMessage(1);
	}
}
