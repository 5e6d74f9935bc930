/*
 * Parses the sharing configuration reply: stat and msg for any non-empty input, and for stat "1"
 * the skey and one SnsInfoModel per entry of data.list. Each model gets its URLs and a channel box
 * built by ChannelJsonParser.fillChannelBox from the entry's "block_info" object. Missing string
 * keys read as empty strings, since optString is called without a default.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.SnsInfoModel;
import com.zalrito.pad.model.SnsInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@desc 分享使用的数据信息解析类
 *
 */
public final class SnsInfoParser {
	public static SnsInfoResult parseSnsInfo(String jsonString) throws JSONException{
		SnsInfoResult result =null;
		// Null or empty input returns null without parsing.
		if(jsonString != null && jsonString.length()>0){
			result = new SnsInfoResult();
			JSONObject json = new JSONObject(jsonString);
			String stat = json.optString("stat");
			String msg = json.optString("msg");
			result.setStat(stat);
			result.setMsg(msg);
			// Any other stat keeps a result that holds only stat and msg.
			if("1".equals(stat)){
				JSONObject data = json.optJSONObject("data");
				String skey = data.optString("skey");
				result.setSkey(skey);
				JSONArray jsonArray = data.optJSONArray("list");
				if(jsonArray!=null&&jsonArray.length()>0){
					List<SnsInfoModel> modelList = new ArrayList<SnsInfoModel>();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						SnsInfoModel model = new SnsInfoModel();
						model.setType(jsonObject.optString("type"));
						model.setPk(jsonObject.optString("pk"));
						model.setTitle(jsonObject.optString("title"));
						model.setsTitle(jsonObject.optString("s_title"));
						model.setListIcon(jsonObject.optString("list_icon"));
						model.setLoginUrl(jsonObject.optString("login_url"));
						model.setLogoutUrl(jsonObject.optString("logout_url"));
						model.setPostUrl(jsonObject.optString("post_url"));
						model.setPostArticleUrl(jsonObject.optString("post_article_url"));
						model.setPostImageByServerUrl(jsonObject.optString("post_image_by_server_url"));
						model.setEmotionUrl(jsonObject.optString("emotion_url"));
						model.setAtUrl(jsonObject.optString("at_url"));
						model.setAddBlock(jsonObject.optString("add_block"));
						
						new ChannelJsonParser();
						// block_info is null when it is absent or not an object, and it is passed
						// on as is.
						JSONObject json_c = jsonObject.optJSONObject("block_info");
						model.setChannelBox(ChannelJsonParser.fillChannelBox(json_c, null));
						modelList.add(model);
					}
					result.setSnsInfoModels(modelList);
				}else{
					// With stat "1", a missing or empty list discards the whole result, so the
					// caller gets null just as for empty input.
					result = null;
				}
			}
		}
		return result;
	}
}
