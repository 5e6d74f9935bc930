/*
 * Fetches fresh data for a channel through ArticleContentDao and returns its block info. A null
 * channel gives null. Otherwise the recent version is read after the load attempt whatever its
 * outcome, and block info is looked up only when the load status reports success; if not, null is
 * returned.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.ChannelResultStatus;
import com.zalrito.pad.support.exception.ParseException;

import java.io.IOException;

import org.json.JSONException;

public class RefreshDao {
	public BlockInfoModel loadFirstData(ChannelBox channelBox, String requextUrl) throws ParseException,IOException,JSONException {
			
			BlockInfoModel infoModel = null;
			
			if(channelBox != null){
					
					ArticleContentDao dao = new ArticleContentDao();
					ChannelResultStatus status = dao.loadNewData(channelBox.getPk(), channelBox.getApiUrl(), requextUrl);
					
					String version = dao.getRecentVersion(channelBox.getPk());
					if(status.isSuccess()){
						infoModel = dao.getBlockInfo(channelBox.getPk(), version);						
					}
				return infoModel;
			}else{
				return null;
			}
	}
}
