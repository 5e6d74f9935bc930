/*
 * Manages cover data: it downloads cover images into the cover image folder, reads and writes the
 * Cover.dat and PreCover.dat JSON files through CoverJsonParser, and prunes the image folder.
 * loadNetCover saves the raw response only when parsing reports success, so Cover.dat holds the
 * last successful cover. getCoverImageSavePath and getCoverImageLocalPath build the same path for
 * a url, and the second one also checks that the file is present.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.CoverResult;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.net.FileDownloader;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.CoverJsonParser;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class CoverDao{

	/**
	 * Delegates to FileDownloader.download and passes its return value back unchanged.
	 */
	public String downCoverImage(String imgUrl, String imgPath){
		FileDownloader fd = new FileDownloader();
		return fd.download(imgUrl, imgPath);
	}
	
	/**
	 * 获得图片保存的路径
	 * @param url
	 * @return 保存路径
	 */
	public String getCoverImageSavePath(String url){
		// The file name is whatever FileDownloader.md5 returns for the url, so the same url always
		// maps to the same path.
		String imgName=FileDownloader.md5(url);
		String dirPath=StoragePaths.getCoverImageDir();
		String imgPath = dirPath+imgName;
		return imgPath;
	}
	
	/**
	 * 获得图片本地路径 
	 * 如果已经被缓存则返回路径，否则返回null
	 * @param url
	 * @return 本地路径
	 */
	public String getCoverImageLocalPath(String url){
		String imgName=FileDownloader.md5(url);
		String dirPath=StoragePaths.getCoverImageDir();
		String imgPath = dirPath+imgName;
		File dir = new File(dirPath);
		// Scans the folder entries for an exact name match instead of testing the file directly.
		// Returns null when the folder is missing or no entry matches.
		if(dir.exists()&&dir.isDirectory()){//目录
			File[] files = dir.listFiles();
			for(int i=files.length-1; i >=0; i--){
				File file = files[i];
				if(file.getName().equals(imgName)){
					return imgPath;
				}
			}
		}
		return null;
	}
	
	/**
	 * 获得本地封面 
	 * @param fileName
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public CoverResult loadLocaCover(String fileName)throws IOException, JSONException{
		// loadLocaCover and loadLocaPreCover read the given file the same way; the file name
		// passed in decides which cache is loaded.
		FileUtils fu = new FileUtils();		
		String strData = FileUtils.readFileAsString(fileName);
		CoverJsonParser jp = new CoverJsonParser();
		CoverResult cr = jp.parseCover(strData);
		
		return cr;
	}
	
	/**
	 * 获得本地封面 
	 * @param fileName
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public CoverResult loadLocaPreCover(String fileName)throws IOException, JSONException{
		FileUtils fu = new FileUtils();		
		String strData = FileUtils.readFileAsString(fileName);
		CoverJsonParser jp = new CoverJsonParser();
		CoverResult cr = jp.parseCover(strData);
		return cr;
	}
	
	/**
	 * 获取网络数据
	 * @param urls
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	public CoverResult loadNetCover(String urls)throws IOException, JSONException{
		
		
		String strData =null;
		
		HttpClient hc = new HttpClient();
		
		// parseCover receives the raw response even when it is null. Only a non-null, successful
		// result is written to Cover.dat.
		strData = hc.httpGet(urls);
		
		CoverJsonParser jp = new CoverJsonParser();
		CoverResult cr = jp.parseCover(strData);
		
		if(cr!=null&&cr.isSuccess()){
			//保存封面数据
			FileUtils fu = new FileUtils();	
			FileUtils.writeFile(StoragePaths.getLocalCoverDir()+"Cover.dat", strData);
		}
		return cr;
	}

	/**
	 * 保存至本地
	 * @param cr
	 * @return 保存是否成功
	 * @throws IOException
	 * @throws JSONException
	 */
	public boolean saveLocaPreCover(CoverResult cr) throws IOException, JSONException
	{
		CoverJsonParser jp = new CoverJsonParser();
		boolean isSuc = false;
		// PreCover.dat is written only when serializeCover gives a non-empty string; otherwise the
		// result is false.
		String strCover = jp.serializeCover(cr);
		if(strCover != null && strCover.length() > 0)
		{
			FileUtils fu = new FileUtils();	
			FileUtils.writeFile(StoragePaths.getLocalCoverDir()+"PreCover.dat", strCover);
			
			isSuc = true;
		}
		
		return isSuc;
	}
	
	/**
	 * Each file's absolute path is compared with the entries of coverUrls. A file is kept only
	 * when its path equals some entry, and every other file in the cover image folder is deleted.
	 * A null or empty array returns false without deleting anything; otherwise the result is true
	 * whatever the delete calls report.
	 */
	public boolean deleteCoverImage(String[] coverUrls){
		boolean isSuccess=true;
		if(coverUrls==null||coverUrls.length==0){
			isSuccess = false;
			return isSuccess;
		}
		String packageDirPath =StoragePaths.getCoverImageDir();
		File packageDir = new File(packageDirPath);
		if(packageDir.exists()&&packageDir.isDirectory()){//目录
			File[] files = packageDir.listFiles();
			
			for (int i = files.length-1; i >= 0; i--) {
				File file = files[i];
				
				boolean isDeletable=true;
				for(int j = 0; j < coverUrls.length ;j ++){
					if(coverUrls[j]!=null&&coverUrls[j].equals(file.getAbsolutePath())){
						isDeletable = false;
					}
				}
				if(isDeletable){
					file.delete();
				}
							
			}			
		}
		return isSuccess;
	}
	
}
