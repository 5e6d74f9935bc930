/*
 * Reads the list-side caches of a channel from the folder that getChannelIODir gives: numbered
 * list pages, page records, template keys and the diyconfig file. deleteExpiredData prunes the
 * sibling channel folders of one app. isNeedUpdate reads the newest cached version as seconds and
 * compares its age with a freshness window. Page files are numbered from 1 upward by
 * ArticlesDao.getData, so the count from getCachedSize is also the highest page index of a fresh
 * load.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.ArticleListPageModel;
import com.zalrito.pad.model.ChannelDiyconfigModel;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.parser.ArticleJsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListDao extends ArticlesDao {

	/**
	 * 移除应用目录下除当前栏目以外的缓存，当前栏目Id为null时同时删除应用目录
	 * @param appId 当前应用Id
	 * @param currentChannelId 当前栏目Id
	 */
	public void deleteExpiredData(String appId, String currentChannelId){
		// Every entry under the app folder whose name differs from currentChannelId is removed
		// recursively. With a null id no name matches, so every entry goes and the then-empty app
		// folder is deleted as well.
		String dataDir=StoragePaths.getAllChannelDir()+appId;
		FileUtils fileUtils = new FileUtils();
		File dir = new File(dataDir);
		
		if(dir.isDirectory()){
			String[] channels = dir.list();
	
			if(channels!=null){
				for(String channel:channels){
					if(channel != null && !channel.equals(currentChannelId)){
						fileUtils.deleteRecursively(dataDir+File.separator+channel);
					}
				}
			}			
		}
		
		if(currentChannelId==null){
			dir.delete();
		}
	}
	
	/**
	 * Keys here come from parseArticleIds rather than parseArticleIdList. pagesInfo files are read
	 * in ascending modification time, and a missing folder yields an empty list.
	 */
	@SuppressWarnings("rawtypes")
	public List getAllPks(String appId, String channelId) throws IOException, JSONException{
		FileUtils fu = new FileUtils();
		String dataDir=super.getChannelIODir(appId, channelId);
		
		String pagesDirPath = dataDir + "pagesInfo";
		File pagesDir = new File(pagesDirPath);
		
		if (pagesDir.isDirectory()) {
			File files[]=pagesDir.listFiles();
			
			Arrays.sort(files,this.new TimeComparator());
			
			String strData = null;
			List pks = new ArrayList();
			for (File file:files) {
				strData = FileUtils.readFileAsString(file.getPath());
				ArticleJsonParser jp = new ArticleJsonParser();
				pks.addAll(ArticleJsonParser.parseArticleIds(strData.toString()));
			}
			return pks;
		}else{
			return new ArrayList();
		}
	}
	
	/**
	 * pageIndex maps straight to the file name, e.g. 2 reads articlesForList/2.dat. When the read
	 * gives null, an empty ArticleListPageModel is returned rather than null.
	 */
	public ArticleListPageModel getCachedArticlesByPage(String appId, String channelId, int pageIndex) throws IOException, JSONException{
		FileUtils fu = new FileUtils();
		String dataDir=super.getChannelIODir(appId, channelId);
		
		String articlesDir=dataDir+"articlesForList";
		
		String strData = FileUtils.readFileAsString(articlesDir+File.separator+pageIndex+".dat");
		
		ArticleListPageModel plm = new ArticleListPageModel();
		if(strData!=null){
			plm.fillWithJSONObject(new JSONArray(strData));
		}
		
		return plm;
	}
	
	/**
	 * 获得栏目缓存的页数
	 * @param appId
	 * @param channelId
	 * @return 页数
	 */
	public int getCachedSize(String appId, String channelId){
		// Counts every entry in articlesForList and returns 0 when the folder is missing or empty.
		String packageDirPath = getChannelIODir(appId, channelId) + "articlesForList";
		File packageDir = new File(packageDirPath);
		if (packageDir.exists()&&packageDir.list().length!=0) {
			return packageDir.list().length;
		}
		return 0;
	}

	/**
	 * Returns null when readFileAsString gives null for diyconfig.dat. Otherwise the text is
	 * parsed as a JSON object into a new model.
	 */
	public ChannelDiyconfigModel getDiyconfig(String appId, String channelId) throws IOException, JSONException {
		ChannelDiyconfigModel dc = null;
		FileUtils fu = new FileUtils();
		String dataDir=super.getChannelIODir(appId, channelId);
		
		String diyconfigsDir = dataDir+"diyconfig.dat";
		
		String strData =FileUtils.readFileAsString(diyconfigsDir);
		ArticleJsonParser jp = new ArticleJsonParser();
		if(null != strData){
			JSONObject json = new JSONObject(strData);
			dc=new ChannelDiyconfigModel();
			dc.fillWithJSONObject(json);
		}

		return dc;
	}


	/**
	 * 获取栏目所有页的模板标识
	 * @param appId
	 * @param channelId
	 * @return 模板标识列表，没有页信息时为null
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public List getListTplConfig(String appId, String channelId) throws IOException, JSONException
	{
		FileUtils fu = new FileUtils();
		String dataDir=super.getChannelIODir(appId, channelId);
		String pagesDirPath = dataDir + "pagesInfo";
		File pagesDir = new File(pagesDirPath);
		List lstTplKeys = null;
		// lstTplKeys stays null both when the folder is missing and when it holds no files. The
		// list is created only once there is a file to read, and files are read oldest first.
		if (pagesDir.isDirectory()) {
			File files[]=pagesDir.listFiles();
			if(files.length > 0)
			{
				Arrays.sort(files,this.new TimeComparator());
				lstTplKeys = new ArrayList();
				ArticleJsonParser jp = new ArticleJsonParser();
				for (File file:files) {
					String strData = FileUtils.readFileAsString(file.getPath());
					lstTplKeys.addAll(ArticleJsonParser.parseTemplateKeys(strData));
				}
			}
		}

		return lstTplKeys;
	}
	
	

	@Override
	public boolean isDataReady(String appId, String channelId) {
		String argsDir = getChannelIODir(appId, channelId) + "articlesForList";
		File packageDir = new File(argsDir);
		if (packageDir.exists()&&packageDir.list().length!=0) {
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isNeedUpdate(String channelId, float validHours){

		// Defaults to true, so a channel with no cached version always needs an update.
		boolean isNeedUpdate = true;
		String recentTime = getRecentVersion(channelId);
		if(recentTime!=null){//有缓存
			// Version names are seconds since the epoch, the format makeVersion produces, so they
			// are scaled to milliseconds before the comparison.
			long lastCacheTime = Long.parseLong(recentTime)*1000;
			long now = System.currentTimeMillis();
			// Example: validHours 2 gives 7,200,000 ms. A version written three hours ago is
			// 10,800,000 ms old and needs an update; one written an hour ago does not.
			long validTime = (long) (validHours*60*60*1000);
			if(now-lastCacheTime <= validTime){
				isNeedUpdate = false;
			}
		}
		return isNeedUpdate;
	}
	
}
