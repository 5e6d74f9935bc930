/*
 * Reads a channel's cached article bodies, share data and page records back from the folder layout
 * that ArticlesDao.getData writes, finding the channel folder through the inherited
 * getChannelIODir. getAllPks walks the pagesInfo files oldest first and gathers the keys that
 * ArticleJsonParser.parseArticleIdList extracts from each one. getCachedArticles loads a single
 * body by its key. isDataReady reports whether any body file exists, so callers can check it
 * before reading.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.parser.ArticleJsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleContentDao extends ArticlesDao {
	
	/**
	 * With no pagesInfo folder the result is an empty list. Otherwise files are read in ascending
	 * modification time, so keys from earlier-written pages come first.
	 */
	@SuppressWarnings("rawtypes")
	public List getAllPks(String appId, String channelId) throws IOException, JSONException{
		FileUtils fu = new FileUtils();
		String dataDir=super.getChannelIODir(appId, channelId);
		
		String pagesDirPath = dataDir + "pagesInfo";
		File pagesDir = new File(pagesDirPath);
		
		String strData =null;
		List pks = new ArrayList();
		
		if (pagesDir.isDirectory()) {
			File files[]=pagesDir.listFiles();
			
			Arrays.sort(files,this.new TimeComparator());
			
			for (File file:files) {
				strData = FileUtils.readFileAsString(file.getPath());
				ArticleJsonParser jp = new ArticleJsonParser();
				pks.addAll(ArticleJsonParser.parseArticleIdList(strData));
			}
			return pks;
		}else{
			return pks;
		}
	}
	
	
	/**
	 * The key becomes the file name pk + ".dat", and both paths are made canonical before reading.
	 * A key such as "../x" resolves outside articlesForContent and raises IOException before any
	 * read.
	 */
	public ArticleModel getCachedArticles(String appId, String pk, String channelId) throws IOException, JSONException{
		FileUtils fu = new FileUtils();
		String dataDir=super.getChannelIODir(appId, channelId);
		
		String articlesDir=dataDir+"articlesForContent";
		
		File articlesFile = new  File(articlesDir+File.separator+pk+".dat");
		String base = new File(articlesDir).getCanonicalPath() + File.separator;
		if (!articlesFile.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid article key: " + pk);
		}
		String strData = FileUtils.readFileAsString(articlesFile.getPath());
		
		ArticleModel am = null;		
	
		am =new ArticleModel();
		am.fillWithJSONObject(new JSONObject(strData));
		
		return am;
	}
	
	public List getShares(String appId, String channelId) throws IOException, JSONException{
		FileUtils fu = new FileUtils();
		String dataDir=super.getChannelIODir(appId, channelId);
		String shareFile = dataDir+ "shares.dat";
		
		String strData = FileUtils.readFileAsString(shareFile);
		ArticleJsonParser jp = new ArticleJsonParser();
		List shares=ArticleJsonParser.parseChannelShares(strData);
		
		return shares;
	}

	/**
	 * True only when articlesForContent exists and lists at least one entry.
	 */
	@Override
	public boolean isDataReady(String appId, String channelId) {
		String argsDir = getChannelIODir(appId, channelId) + "articlesForContent";
		File packageDir = new File(argsDir);
		if (packageDir.exists()&&packageDir.list().length!=0) {
			return true;
		}else{
			return false;
		}
	} 
	
	
}
