/*
 * Obtains SNS info JSON from the network, a local file or an input stream, and parses it into
 * SnsInfoResult with SnsInfoParser. The network path caches the raw body to a file before parsing,
 * and loadlocalSnsInfo(String) can later read that file. isSnsInfo checks whether the cache file
 * exists.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.SnsInfoResult;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.SnsInfoParser;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class SnsInfoDao {

	public SnsInfoDao() {
	}
	
	public boolean isSnsInfo(String snsInfoFileSavePath){
		FileUtils util = new FileUtils();
		return util.isFileExists(snsInfoFileSavePath);
	}
	
	public SnsInfoResult loadNetSnsInfo(String url,String snsInfoSavePath) throws IOException,JSONException {
		HttpClient client = new HttpClient();
		String json = client.httpGet(url);
		SnsInfoResult snsInfoResult = null;
		// A null or empty body leaves any existing cache untouched and returns null.
		if(json != null && json.length()>0){
			FileUtils util = new FileUtils();
			// The raw text is written before parsing, so the cache holds the body even when
			// parsing then throws.
			util.writeFile(snsInfoSavePath, json);
			SnsInfoParser snsInfoParser = new SnsInfoParser();
			snsInfoResult = SnsInfoParser.parseSnsInfo(json);
		}
		return snsInfoResult;
	}
	
	public String loadlocalSnsContent(InputStream inputStream) throws IOException {
		FileUtils fileUtil = new FileUtils();
		String json = fileUtil.readStream(inputStream);
		// Empty stream content is reported as null rather than as an empty string.
		if(json != null && json.length()>0){
			return json;
		}else{
			return null;
		}
	}

	public SnsInfoResult loadlocalSnsInfo(String snsInfoFile) throws IOException,JSONException {
		SnsInfoResult snsInfoResult = null; 
		FileUtils fileUtil = new FileUtils();
		String json = fileUtil.readFileAsString(snsInfoFile);
		if(json != null && json.length()>0){
			SnsInfoParser snsInfoParser = new SnsInfoParser();
			snsInfoResult = SnsInfoParser.parseSnsInfo(json);
		}
		return snsInfoResult;
	}
	
	public SnsInfoResult loadlocalSnsInfo(InputStream inputStream) throws IOException,JSONException {
		FileUtils fileUtil = new FileUtils();
		String json = fileUtil.readStream(inputStream);
		SnsInfoResult snsInfoResult = null;
		// As in the file variant, empty content gives null without calling the parser.
		if(json != null && json.length()>0){
			SnsInfoParser snsInfoParser = new SnsInfoParser();
			snsInfoResult = SnsInfoParser.parseSnsInfo(json);
		}
		return snsInfoResult;
	}
	
	public boolean saveSnsContent(String snsData,String dataSavePath) throws IOException {
		FileUtils util = new FileUtils();
		return util.writeFile(dataSavePath, snsData);
	}


	

}
