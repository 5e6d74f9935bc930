/*
 * Loads the list of SNS entries either from the server or from a local cache file, and reports
 * whether that cache exists. All reading, parsing and writing is delegated to SnsInfoDao. Every
 * file-based method uses one path, the info directory joined directly with "snsinfo.dat", so the
 * network loader and the local loaders share a single cache file.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.dao.SnsInfoDao;
import com.zalrito.pad.model.SnsInfoModel;
import com.zalrito.pad.model.SnsInfoResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

/**
 * SNS信息加载与本地缓存
 */
public class SnsInfoAction {
	SnsInfoDao infoDao=new SnsInfoDao();
	/**
	 * 检查是否存在本地SNS信息文件
	 */
	public boolean hasSnsInfo(){
		// Checks the same path that loadNetSnsInfo and loadlocalSnsContent write to.
		return infoDao.isSnsInfo(StoragePaths.getInfoDir()+"snsinfo.dat");
	}
	/**
	 * 拉去服务端的数据
	 * @throws JSONException 
	 * @throws IOException 
	 */
	public SnsInfoResult loadNetSnsInfo() throws IOException, JSONException{
		// The DAO receives both the versioned request URL and the cache path, so fetching and
		// storing happen in one call.
		return infoDao.loadNetSnsInfo(AppParams.appendVersionParams("http://api.newsreader.example/newsuser/sns/sns_info.php"),StoragePaths.getInfoDir()+"snsinfo.dat");
	
	}
	/**
	 *  从inputstream加载snscontent，保存到本地
	 * @throws IOException 
	 */
	public boolean loadlocalSnsContent(InputStream in) throws IOException{
		// Reads the stream into a string and writes that string over the cache file. The returned
		// boolean is the result of the save.
		String snsString=infoDao.loadlocalSnsContent(in);
		return infoDao.saveSnsContent(snsString, StoragePaths.getInfoDir()+"snsinfo.dat");

	}
	/**
	 * 从localFile加载snscontent
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public	SnsInfoResult loadlocalSnsInfo() throws IOException, JSONException{
		return infoDao.loadlocalSnsInfo(StoragePaths.getInfoDir()+"snsinfo.dat" );
	
	}
	/**
	 *  获取本地的SnsInfo
	 * @throws IOException
	 * @throws JSONException 
	 */
	public SnsInfoResult loadlocalSnsInfo(InputStream in)throws IOException, JSONException{
		// Reads from the caller's stream instead of the cache file, so nothing on disk is touched.
		return infoDao.loadlocalSnsInfo(in);
	}
	/**
	 * Debug-only run that fetches into the cache, reads it back, then copies "snsinfo1.dat" over
	 * it. The get(0) and get(1) calls need at least two entries in the result.
	 */
	public static void main(String[] args) throws IOException, JSONException {
		if( AppParams.isDebugEnabled()){
			SnsInfoAction loader= new SnsInfoAction();
			boolean isSnsInfo=loader.hasSnsInfo();
			System.out.println("是否存在:"+isSnsInfo);
			loader.loadNetSnsInfo();
			SnsInfoResult result=loader.loadlocalSnsInfo();
			System.out.println("访问成功了:"+result.getMsg());
			
			System.out.println(((SnsInfoModel) result.getSnsInfoModels().get(0)).getTitle());
			result=loader.loadlocalSnsInfo(new FileInputStream(new File(StoragePaths.getInfoDir()+"snsinfo.dat" )));
			loader.loadlocalSnsContent(new FileInputStream(new File(StoragePaths.getInfoDir()+"snsinfo1.dat" )));
			System.out.println("访问成功了:"+result.getMsg());
			System.out.println(((SnsInfoModel) result.getSnsInfoModels().get(1)).getTitle());
			isSnsInfo=loader.hasSnsInfo();
			System.out.println("是否存在:"+isSnsInfo);
		
		
		}
	}
}
