/*
 * Loads the first batch of data for one channel through ArticleListAction and returns that
 * channel's block info.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.exception.ParseException;
import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.ChannelResultStatus;

import java.io.IOException;

import org.json.JSONException;

public class RefreshAction {

	ArticleListAction action = new ArticleListAction();
	
	/**
	 * 加载第一个分块的信息结构
	 * @param channel 分块对应的对象，包括url和类型
	 * @param version 更新操作的版本
	 * @return blockInfo 如果加载失败，则返回null
	 * @throws ParseException 
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public BlockInfoModel loadFirstData(ChannelBox channel,String version) throws ParseException, IOException, JSONException{
		BlockInfoModel blockInfo = null;
		if(channel!=null){
			// getIsSNS picks the URL helper inside loadNewData; the version is looked up after the
			// load, so block info is read under the version current after this load, not the one
			// passed in.
			ChannelResultStatus status = action.loadNewData(channel.getIsSNS(),channel.getPk(), channel.getApiUrl(), version);
			String recentVersion = action.getRecentVersion(channel.getPk());
			// A failed status leaves blockInfo null, the same result as a null channel.
			if(status.isSuccess()){
				blockInfo = action.getBlockInfo(channel.getPk(), recentVersion);
			}
		}
		return blockInfo;
	}
	
}
