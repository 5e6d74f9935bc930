/*
 * Loads, saves and caches message data: the message list is fetched from a fixed endpoint or read
 * from allMsg.dat in the message directory, and saveMsg writes back to that same file. Head icons
 * are downloaded with CoverDao into the head-icon directory under the md5 of their URL, and
 * getHeadIconLocalPath recomputes that path to check whether the file is already there.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.net.FileDownloader;
import com.zalrito.pad.dao.CoverDao;
import com.zalrito.pad.dao.MsgDao;
import com.zalrito.pad.model.MsgResult;

import java.io.IOException;

import org.json.JSONException;

public class MsgAction {

	MsgDao msgDao = new MsgDao();
	
	public static void main(String[] args){
		AppParams.isDebugEnabled();
	}

	/**
	 * 下载头像图片到本地
	 */
	public String downHeadIcon(String networkUrl){
		// A null URL gives null without creating a DAO; otherwise the result is whatever path
		// CoverDao.downCoverImage returns.
		String localPath = null;
		if(networkUrl != null){
			CoverDao coverDao = new CoverDao();
			String fileName  = FileDownloader.md5(networkUrl);
			String path =  StoragePaths.getHeadIconDir() +fileName;
			localPath =  coverDao.downCoverImage(networkUrl,path);
		}
		return localPath;
	}
	
	/**
	 * 根据url，获取头像图片的本地路径
	 * @param url 头像的网络路径
	 * @return 如果已经缓存则返回图片的本地路径，如果没有缓存则返回 null
	 */
	public String getHeadIconLocalPath(String url){
		String localPath = null;
		if(url != null){
			String fileName  = FileDownloader.md5(url);
			String path =  StoragePaths.getHeadIconDir() +fileName;
			// Only existence is checked, so any file at the md5-named path counts as cached.
			if(new FileUtils().isFileExists(path))
				localPath = path;
		}
		return localPath;
	}
	
	/**
	 * 加载本地的msg数据
	 * @throws IOException
	 * @throws JSONException
	 */
	public MsgResult loadLocalMsgData() throws IOException, JSONException{
		String path = StoragePaths.getMsgDir() + "allMsg.dat" ;
		if(AppParams.isDebugEnabled()){
			System.out.println("path:  "+path);
		}
		return msgDao.loadLocalMsg(path);
	}
	
	/**
	 * 加载网络端的msg数据
	 * @throws IOException
	 * @throws JSONException
	 */
	public MsgResult loadNetMsgData() throws IOException, JSONException{
		final String path = "http://api.reader.example/reader/apps.php?act=getAllAppsData";	
		String url = AppParams.appendBasicParams(path);
		// The full URL, with basic parameters added, is printed only in debug mode.
		if(AppParams.isDebugEnabled()){
			System.out.println("url:  "+url);
		}
		return msgDao.loadNetMsg(url);
	}
	
	/**
	 * 保存 
	 * @param msg
	 */
	public boolean saveMsg(MsgResult msg) throws IOException, JSONException{
		// Same file as loadLocalMsgData, so a save is what the next local load reads.
		final String path = StoragePaths.getMsgDir() + "allMsg.dat" ;
		return msgDao.saveMsg(msg, path);
	}

}
