/*
 * Fetches the catalog tree on a background thread and reports the outcome to the owning
 * SinaCatalogLoader's handler. The result is stored in owner.result before the success or failure
 * message is posted, so the callback run by the handler can read it.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.pad.action.WeiboAction;

import java.io.IOException;

import org.json.JSONException;

/**
 * 加载内容的线程任务
 */
final class LoadTask implements Runnable{
	/**
	 * 构造方法声明
	 */
	public LoadTask(SinaCatalogLoader l) {
		owner = l;
		stage = 0;
		pendingTitle = null;
		stage = 1;
	}

	// 对应的加载对象
	final SinaCatalogLoader owner;
	// 加载任务的状态
	private int stage = 0;
	// 加载任务的目录标题
	private String pendingTitle = null;
	/**
	 * 任务运行逻辑
	 */
	@Override
	public final void run() {
		// A released loader has a null handler, so a task that starts after release does nothing.
		if (owner.handler == null) {
			return;
		}
		// Only stage 1, which the constructor leaves set, does any work; any other value falls
		// through.
		switch (stage) {
		case 1:// 加载网络目录资源
			WeiboAction action = new WeiboAction();
			try{
				owner.result = action.loadNetSinaCatalog(owner.sourceUrl);
				// The handler is checked again because release can clear it while the network call
				// is running.
				if (owner.handler != null) {
					// A null result or a status other than "1" counts as failure.
					if (owner.result == null || !"1".equals(owner.result.getStat())) {
						owner.handler.sendEmptyMessage(LoaderHandler.HANDLER_FAILED);
					} else {
						owner.handler.sendEmptyMessage(LoaderHandler.HANDLER_SUCCESS);
					}
				}
			}catch(JSONException e) {
				// 加载网络新浪数据出错
				if (owner.handler != null) {
					owner.handler.sendEmptyMessage(LoaderHandler.HANDLER_FAILED);
				}
				ErrorReporter.logError(SinaCatalogLoader.class.toString(), e, "加载网络新浪数据出错");
			}catch(IOException e) {
				// 加载网络新浪数据出错
				if (owner.handler != null) {
					owner.handler.sendEmptyMessage(LoaderHandler.HANDLER_FAILED);
				}
				ErrorReporter.logError(SinaCatalogLoader.class.toString(), e, "加载网络新浪数据出错");
			}catch(Exception e) {
				// 加载网络新浪数据出错
				if (owner.handler != null) {
					owner.handler.sendEmptyMessage(LoaderHandler.HANDLER_FAILED);
				}
				ErrorReporter.logError(SinaCatalogLoader.class.toString(), e, "加载网络新浪数据出错");
			}
			break;
		default:
			break;
		}
	}
}
