package com.zalrito.ZAKER_HD.setting.refresh;

/** 
* 全局频道刷新监听器
*/
public interface RefreshListener{
	/** 刷新结束 */
	public void onRefreshEnd();
}
