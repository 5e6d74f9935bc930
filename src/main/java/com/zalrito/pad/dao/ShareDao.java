/*
 * Sends share-related requests to the server. One is a GET whose body ShareParser turns into a
 * ShareResult. Another is a multipart POST whose stat and msg fields fill a USubResult. The third
 * is a GET whose response is not read.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.ShareResult;
import com.zalrito.pad.model.USubResult;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.ParseConfig;
import com.zalrito.pad.parser.ShareParser;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDao{

	public ShareResult shareData(String requestUrl) throws IOException, JSONException {
		HttpClient client = new HttpClient();
		String json = client.httpGet(requestUrl);
		
		ShareParser parser = new ShareParser();
		return parser.parseShareResult(json);
	}

	public USubResult submitUsub(String url, Map usubData) throws IOException, JSONException {
		USubResult result = null;
		HttpClient client = new HttpClient();
		String json = client.postMultipart(url,usubData,null);
		
		ParseConfig keyConfig = new ParseConfig();
		// A null body yields a null result; missing stat or msg fields fall back to ParseConfig's
		// emptyValue.
		if(json != null){
			result = new USubResult();
			JSONObject obj = new JSONObject(json);
	
			result.setStat(obj.optString("stat",keyConfig.emptyValue));
			result.setMsg(obj.optString("msg",keyConfig.emptyValue));			
		}
	
		return result;
	}

	public String uploadReadStat(String url) throws IOException {
		if(url ==null){
			return null;
		}else{			
			HttpClient client = new HttpClient();
			// The response body is discarded, and the returned value is the same URL, which only
			// tells the caller that a request was made.
			client.httpGet(url);
			return url;
		}
	} 



}
