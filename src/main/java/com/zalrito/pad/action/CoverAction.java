/*
 * Handles cover data and cover images through CoverDao. Cover data comes from a fixed network
 * endpoint, from Cover.dat (today) or PreCover.dat (yesterday) in StoragePaths.getLocalCoverDir(),
 * and saveLocaYesterdayCover stores a result as yesterday's copy. Cover images go into the cover
 * image directory under the md5 of their URL, and the DAO maps a network path to its local or save
 * path. The debug main runs these in order, feeding the network result's picture URL into the
 * image methods.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.net.FileDownloader;
import com.zalrito.pad.dao.CoverDao;
import com.zalrito.pad.model.CoverResult;

import java.io.IOException;

import org.json.JSONException;

public class CoverAction {
	
	CoverDao coverDao = new CoverDao();
	
	/**
	 * Any exception, including one from a null cover model when reading the picture URL, ends the
	 * sequence and is printed.
	 */
	public static void main(String[] args){
		if(AppParams.isDebugEnabled()){
			try
			{
				CoverAction action = new CoverAction();
				
				CoverResult result = action.loadNetCover();
				System.out.println("loadNetCover():   " + result.getMsg());
				System.out.println("-------------------------------------");
				
				CoverResult result2 = action.loadLocaTodayCover();
				System.out.println("loadLocaCover():" + result2.getMsg());
				System.out.println("-------------------------------------");
				
				boolean flag2 = action.saveLocaYesterdayCover(result2);
				System.out.println("saveLocaPreCover():  " + flag2);
				System.out.println("-------------------------------------");
				
				CoverResult result3 = action.loadLocaYesterdayCover();
				System.out.println("loadLocaPreCover():   " + result3.getMsg());
				System.out.println("-------------------------------------");
				
				String flag3 = action.downCoverImage(result.getCoverModel().getPic());
				System.out.println("downCoverImage():   " + flag3);
				System.out.println("-------------------------------------");
				
				String flag4 = action.getCoverImageSavePath(result.getCoverModel().getPic());
				System.out.println("getCoverImageSavePath():   " + flag4);
				System.out.println("-------------------------------------");
				
				String flag5 = action.getCoverImageLocalPath(result.getCoverModel().getPic());
				System.out.println("getCoverImageLocalPath():   " + flag5);
				System.out.println("-------------------------------------");
				
				String[] paths = new String[2];
				paths[0] = "aaa";
				boolean flag6 = action.deleteCoverImage(paths);
				System.out.println("deleteCoverImage()：" + flag6);
				System.out.println("-------------------------------------");
				
				String flag7 = action.getCoverImageLocalPath(result.getCoverModel().getPic());
				System.out.println("getCoverImageLocalPath():   " + flag7);
				
			}catch(Exception e){
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * 删除封面图片
	 */
	public boolean deleteCoverImage(String[] paths){
		return coverDao.deleteCoverImage(paths);
	}
	
	/**
	 * 下载封面图片
	 * @param url 封面图片的网络路径
	 */
	public String downCoverImage(String url){
		// The md5 of the URL is the file name, so the same URL always yields the same target path.
		String fileName  = FileDownloader.md5(url);
		// The directory string is joined directly to the name, so it must already end with a
		// separator.
		String path =  StoragePaths.getCoverImageDir() +fileName;
		return coverDao.downCoverImage(url,path);
	}
	
	/**
	 * 获取封面图片的本地路径 
	 * @param networkPath 封面的网络路径 
	 */
	public String getCoverImageLocalPath(String networkPath){
		return coverDao.getCoverImageLocalPath(networkPath);
	}
	
	/**
	 * 获取封面图片的本地存储路径  
	 * @param networkPath 封面图片的网络路径
	 */
	public String getCoverImageSavePath(String networkPath){
		return coverDao.getCoverImageSavePath(networkPath);
	}
	
	/**
	 * 加载本地的最新下载的封面数据 
	 */
	public CoverResult loadLocaTodayCover() throws IOException, JSONException{
		// Today's cover lives in Cover.dat; the yesterday methods use PreCover.dat in the same
		// directory.
		String localPath = StoragePaths.getLocalCoverDir()+"Cover.dat";
		return coverDao.loadLocaCover(localPath);
	}
	
	/**
	 * 加载昨天的本地封面数据
	 */
	public CoverResult loadLocaYesterdayCover() throws IOException, JSONException{
		String localPath = StoragePaths.getLocalCoverDir() + "PreCover.dat";
		// Uses the DAO's pre-cover loader rather than loadLocaCover, which reads today's file.
		return coverDao.loadLocaPreCover(localPath);
	}
	
	public CoverResult loadNetCover() throws IOException, JSONException{
		String netPath = "http://api.reader.example/reader/cover.php";
		// appendBasicParams adds the shared request parameters before the fetch; MsgAction's
		// network load uses the same helper.
		return coverDao.loadNetCover(AppParams.appendBasicParams(netPath));
	}
	
	/**
	 * 将封面数据保存为昨天的本地数据
	 */
	public boolean saveLocaYesterdayCover(CoverResult cover) throws IOException, JSONException{
		// No path is passed here, unlike the load methods, so the DAO chooses the target file.
		return  coverDao.saveLocaPreCover(cover);
	}

}
