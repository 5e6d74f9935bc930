/*
 * Callbacks RefreshController makes for each channel's start, success with its model, or failure,
 * and when the pass ends.
 */
package com.zalrito.ZAKER_HD.setting.refresh;

import com.zalrito.pad.model.BlockInfoModel;

public interface ChannelRefreshListener{
	public void onAllFinished();
	public void onChannelStart(String blockId);
	public void onChannelFinished(String blockId,BlockInfoModel bInfoModel);
	public void onChannelFailed(String blockId);
}
