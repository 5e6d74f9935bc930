/*
 * Loads and saves message data for channels, either from a per-channel .dat cache file or from the
 * network. Cache paths come from getSingleChannelSavedPath. Disk reads parse with MsgJsonParser's
 * flat parser and network reads with its regular parser. saveMsg writes the serialized result back
 * to a given path.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.MsgResult;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.ChannelJsonParser;
import com.zalrito.pad.parser.MsgJsonParser;

import java.io.IOException;

import org.json.JSONException;

public class MsgDao {

	/**
	 * Debug-only manual run: it does nothing unless AppParams reports debug mode, then fetches one
	 * message URL and prints the stack trace on failure.
	 */
	public static void main(String[] args) {
		
		if(AppParams.isDebugEnabled()){
			MsgDao msgDao = new MsgDao();
			String url = "http://api.example/app/apps.php?act=getAllAppsData";
			url = AppParams.appendParams(url);
			try {            
				msgDao.loadNetMsg(url);
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("loadNetMsgData:  出错了");
			}
		}

	}

	public String getSingleChannelSavedPath(String pk){
		StringBuffer  buffer = new StringBuffer();
		// The parts are concatenated with no separator added, so for pk "news" the path is the
		// message directory string followed directly by "news.dat".
		buffer.append(StoragePaths.getMsgDir());
		buffer.append(pk);
		buffer.append(".dat");
		return buffer.toString();
	}

	public MsgResult loadLocalMsg(String filePath) throws IOException,JSONException{
		FileUtils fileUtil = new FileUtils();
		String json = FileUtils.readFileAsString(filePath);
		MsgJsonParser msgJsonParser = new MsgJsonParser();
		return msgJsonParser.parseMsgResultFlat(json);
	}
		
	public ChannelBox loadLocalSingleChannel(String filePath) throws IOException,JSONException{
		FileUtils fileUtil = new FileUtils();
		String json = FileUtils.readFileAsString(filePath);
		
		ChannelJsonParser channelJsonParser = new ChannelJsonParser();
		return ChannelJsonParser.parseChannelBox(json);
		
	}
	
	public MsgResult loadNetMsg(String url) throws IOException,JSONException{
		MsgResult data = null;
		
		// Start and end times bracket the GET only, so the printed difference covers download time
		// and not parsing.
		long start = System.currentTimeMillis();
		if(AppParams.isDebugEnabled()){
			System.out.println("down msg start:  "+start);
		}
		
		HttpClient client = new HttpClient();
		String json = client.httpGet(url);
		
		long end = System.currentTimeMillis();
		if(AppParams.isDebugEnabled()){	
			System.out.println("down msg end:  "+end +"  耗时："+ (end - start));
		}
		MsgJsonParser  parser = new MsgJsonParser();
		data = parser.parseMsgResult(json);
		

		return data;
	}
	
	public boolean saveMsg(MsgResult msg, String savePath) throws IOException,JSONException{
		MsgJsonParser  msgJsonParser = new MsgJsonParser();
		String json = msgJsonParser.serializeMsgResult(msg);
		
		FileUtils fileUtil = new FileUtils();
		return FileUtils.writeFile(savePath, json);
	}
	
}
