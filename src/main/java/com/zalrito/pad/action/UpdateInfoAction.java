/*
 * Fetches upgrade information from a fixed update endpoint, adding the version parameters to the
 * URL before the DAO requests and parses it.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.dao.UpdateInfoDao;
import com.zalrito.pad.model.UpdateInfoResult;

import java.io.IOException;

import org.json.JSONException;

/**
 * 升级信息处理类
 */
public class UpdateInfoAction {
	UpdateInfoDao infoDao=new UpdateInfoDao();
	/**
	 * 拉去服务端的数据
	 * @throws JSONException 
	 * @throws IOException 
	 */
	public UpdateInfoResult loadNetUpdateInfo() throws IOException, JSONException{
		StringBuilder urlBuilder=new StringBuilder("http://api.newsreader.example/news/update_android.php");
		
		return infoDao.loadNetUpdateInfo(AppParams.appendVersionParams(urlBuilder.toString()));
	
	}
	/**
	 * Debug-only check that prints the description and download URL of the fetched result.
	 */
	public static void main(String[] args) throws IOException, JSONException {
		if( AppParams.isDebugEnabled()){
			UpdateInfoAction loader= new UpdateInfoAction();
			UpdateInfoResult result=loader.loadNetUpdateInfo();
			System.out.println(result.getDescription()+ " "+result.getUrl());
		}
	}
}
