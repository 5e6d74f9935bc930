/*
 * Receives the result messages posted by LoadTask on the thread whose looper this handler was
 * created on, and forwards them to the loader's LoaderCallback. The call is skipped when the
 * callback is null, as it is after release.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.os.Handler;
import android.os.Message;

/**
 * 新浪微博目录加载的Handler，对加载结果进行回调处理
 *
 */
final class LoaderHandler extends Handler{
	/**
	 * 构造方法声明
	 * @param loader
	 */
	LoaderHandler(SinaCatalogLoader loader) {
		owner = loader;
	}
	// 对应的新浪微博加载器对象
	final SinaCatalogLoader owner;
	/**
	 * 新浪微博目录数据加载成功和失败的处理逻辑
	 * @param msg
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other message code is ignored.
		switch (msg.what) {
		case HANDLER_SUCCESS:
			if (owner.callback != null) {
				owner.callback.onLoaded();
			}
			break;
		case HANDLER_FAILED:
			if (owner.callback != null) {
				owner.callback.onLoadFailed();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 加载成功和失败的句柄
	 */
	static final int HANDLER_SUCCESS = 0x1;
	static final int HANDLER_FAILED = 0x2;	
}
