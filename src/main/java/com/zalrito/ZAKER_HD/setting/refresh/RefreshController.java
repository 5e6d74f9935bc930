/*
 * Refreshes a list of channels one after another on the caller's thread. It loads each channel's
 * first data through RefreshAction and reports start, then finish or failure, for each channel to
 * the listener, followed by onAllFinished.
 */
package com.zalrito.ZAKER_HD.setting.refresh;

import com.zalrito.pad.action.RefreshAction;
import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.AppParams;

import java.util.List;

/** 
* 频道刷新控制器<br>
* 外部调用refreshChannels()后就由控制器管理刷新过程
*/
public final class RefreshController {
	private ChannelRefreshListener listener = null; //频道刷新监听器
	RefreshAction action = new RefreshAction(); //刷新操作
	private boolean cancelled = false;
	
	public final void setListener(ChannelRefreshListener lis){
		listener = lis;
	}
	
	public final void setCancelled(boolean cancel){
		cancelled = cancel;
	}
	
	public final boolean refreshChannels(List<ChannelBox> channelBoxes){
		// A null list produces no callbacks at all, not even onAllFinished.
		if (channelBoxes != null) {
			int size = channelBoxes.size();
			if (AppParams.isDebugEnabled()) {
				String msg = size + "  ";
			}
			for (int i = 0; i < size; i++) {
				// The flag is checked only between channels, so a cancel waits for the current
				// load to end. For example, cancelling while the second of five channels loads
				// means the third is never started, and onAllFinished is still reported.
				if (cancelled) {// 如果被取消，则返回...
					if (listener != null) {
						listener.onAllFinished();
					}
					return false;
				}
				if (AppParams.isDebugEnabled()) {
					String msg = i + " "+channelBoxes.get(i).getTitle()+" 开始  " + 
                            channelBoxes.get(i).getApiUrl();
				}
				
				ChannelBox blockBox = channelBoxes.get(i);
				// Null entries are skipped without any start or finish callback.
				if(blockBox !=null){
					if (listener != null) {
						listener.onChannelStart(blockBox.getPk());
					}
					try{
						//读取第一个文章
						BlockInfoModel model = action.loadFirstData(blockBox, null);
						if (listener != null) {
							listener.onChannelFinished(blockBox.getPk(),model);
						}
					}catch (Exception ex) {
						if (AppParams.isDebugEnabled()) {
							String msg = blockBox.getPk()+"  ";
						}
						ex.printStackTrace();
						listener.onChannelFailed(blockBox.getPk());
					}
				}
			}
			
			if(listener != null){
				listener.onAllFinished();
			}
		}
		return false;
	}

}
