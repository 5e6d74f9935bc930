/*
 * Downloads a URL over HTTP GET into a local file and looks up cached images by the MD5 of their
 * URL. download streams the response into the target path in 1 KB chunks, checks a cancel flag
 * before each read, and returns the absolute path only when the transfer was not cancelled and the
 * file is not shorter than the declared length; otherwise, or on any exception, it returns null.
 * cancel sets that flag on this instance and nothing clears it, so later downloads on the same
 * FileDownloader stop at once and return null. getCachedPath hashes the URL with md5 and checks
 * for a file of that name in StoragePaths.getAllImageDir().
 */
package com.zalrito.pad.net;

import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.file.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileDownloader {
	static final String[] cacheDirs = new String[]{StoragePaths.getAllImageDir(),StoragePaths.getLocalImageDir()};
	private boolean cancelled = false;
	private String targetPath = null;
	/**
	 * 获取字符串的md5值
	 * */
	public final static String md5(String str) {
		// Null or empty input skips hashing and returns null, as does a missing MD5 algorithm.
		try {
			if(str!=null&&str.length()>0){
				MessageDigest messageDigest;
				messageDigest = MessageDigest.getInstance("MD5");
				messageDigest.update(str.getBytes());
				byte 	b[] = messageDigest.digest();
				StringBuffer md5 = new StringBuffer();
				md5.append("");
				// Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
				// characters; e.g. byte -1 becomes 255 and "ff", and byte 10 gets a leading 0 and
				// becomes "0a".
				for (int c = 0; c < b.length; c++) {
					int d = b[c];
					if (d < 0) {
						d += 256;
					}
					if (d < 16) { 
							md5.append("0");
						}
						md5.append(Integer.toHexString(d));
				}
				str = md5.toString();
				return str; 
			}
		} catch (NoSuchAlgorithmException e) { 
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getCachedPath(String url) {
		String d5str = md5(url); 
		String dir = StoragePaths.getAllImageDir();
		String path = dir + File.separator + d5str;
		File file = new File(path); 
		if(file.exists()){
			return file.getPath();
		}else{
			return null;
		}
	}
	
	public final void cancel() {
		cancelled = true;
	}
	
	public final String download(String url, String path) {
		String downloadFile = null;
		try {
		      targetPath = path;
		      URL requestUrl = new URL(url);
		      HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
		      conn.setRequestProperty("User-Agent","Mozilla/5.0 (Linux; U; Android "+ AppParams.apiVersion +"; zh-cn;"+AppParams.apiVersionLegacy+" Build/JOP40D; CyanogenMod-10.1) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
		      conn.setRequestMethod("GET");     
		      conn.setConnectTimeout(8 * 1000);          
		      long contentLength = conn.getContentLength();
		      InputStream inputStream = conn.getInputStream();
		      new FileUtils().createFile(path);
		      File targetFile = new File(path);		      
		      byte[] buffer = new byte[1024];
		      int offset = 0;
		      RandomAccessFile outputStream = new RandomAccessFile(targetFile,"rw");		      
		      outputStream.seek(0);
		      // The loop also ends when a read returns 0, not only on -1, and the cancel flag is
		      // checked before every read.
		      while(!cancelled&&((offset = inputStream.read(buffer, 0, 1024))>0)){
		    	  outputStream.write(buffer,0,offset);
			  }
			  inputStream.close();
			  outputStream.close();
			  // Content-Length is -1 when unknown, so any length passes unless cancelled. A short or
			  // cancelled file is only scheduled for deletion at JVM exit.
			  if(cancelled||targetFile.length()<contentLength){
				  targetFile.deleteOnExit();
			  }else{
				  downloadFile = targetFile.getAbsolutePath();  
			  }		      
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadFile;
	}
}
