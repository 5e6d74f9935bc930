package com.zalrito.ZAKER_HD.article.social;

/**
 * 回调
 */
public interface WebViewCallback {

	/**
	 * 页面流程结束
	 */
	public void onFinished(String orderID);

	/**
	 * 页面流程中断
	 */
	public void onCancelled(String orderID);

}
