/*
 * Clears the image cache by registering the whole image directory with a CacheCleanDao and then
 * asking it to delete what was registered.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.dao.CacheCleanDao;

public class CacheClearAction {
	public CacheClearAction(){
		
	}
	
	public static void main(String[] args){
		if(AppParams.isDebugEnabled()){
			System.out.println("开始删除：  ");
			try{
				System.out.println("结束删除：  "+new CacheClearAction().clearImageCache());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A fresh DAO per call, so registrations never carry over between calls.
	 */
	public boolean clearImageCache(){
		CacheCleanDao cacheCleanDao = new CacheCleanDao();
		cacheCleanDao.addFile(StoragePaths.getAllImageDir(), 0l);
		return cacheCleanDao.deleteFiles();
	}
	
}
