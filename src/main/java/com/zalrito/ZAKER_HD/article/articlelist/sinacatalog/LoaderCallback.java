package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

/**
 * 加载器数据加载结果的回调接口
 *
 */
public interface LoaderCallback {
	// 加载数据成功
	public void onLoaded();
	// 加载数据失败
	public void onLoadFailed();
}
