/*
 * Fetches update information with a GET and maps its JSON into an UpdateInfoResult; returns null
 * when the body is null or empty.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.UpdateInfoResult;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.ParserStub;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoDao {

	public UpdateInfoResult loadNetUpdateInfo(String updateInfoNetPath) throws IOException,JSONException {
		HttpClient client = new HttpClient();
		UpdateInfoResult updateInfoResult = null;
		String json = client.httpGet(updateInfoNetPath);
		ParserStub parserStub = new ParserStub();
		if(json != null && json.length()>0){
			JSONObject jsonObject = new JSONObject(json);
			updateInfoResult = new UpdateInfoResult();
			updateInfoResult.setStat(jsonObject.optString("stat"));
			updateInfoResult.setMsg(jsonObject.optString("msg"));
			// stat and msg are always copied. skey, url, version and description are read from the
			// data object only when stat is "1"; otherwise they stay unset.
			if("1".equals(updateInfoResult.getStat())){
				JSONObject dataJsonObject = jsonObject.optJSONObject("data");
				updateInfoResult.setSkey(dataJsonObject.optString("skey"));
				updateInfoResult.setUrl(dataJsonObject.optString("url"));
				updateInfoResult.setVersion(dataJsonObject.optString("version"));
				updateInfoResult.setDescription(dataJsonObject.optString("description"));
			}
		}
		return updateInfoResult;
	}
	
}
