/*
 * Downloads a batch of channel articles, splits it into list pages and per-article files, and
 * writes everything into a version folder under the app folder; the subclasses read these files
 * back. loadNewData and loadNextBatchData both go through getData, which fetches with HttpClient
 * and parses with ArticleJsonParser.parseArticleData. Files are written only when the parsed
 * result reports success. A fresh load names its folder from the current time in seconds, while an
 * append writes into the folder passed in and numbers its new files after the existing ones.
 * Readers reach that folder because getChannelIODir puts its channelId where getData puts the
 * version.
 */
package com.zalrito.pad.dao;

import com.zalrito.pad.model.BatchArticleResult;
import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.model.ChannelResultStatus;
import com.zalrito.pad.model.ChannelUrlModel;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.StoragePaths;
import com.zalrito.pad.support.exception.ParseException;
import com.zalrito.pad.support.file.FileUtils;
import com.zalrito.pad.net.HttpClient;
import com.zalrito.pad.parser.ArticleJsonParser;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个栏目的本地缓存，包括文章列表页、正文和站点信息
 * 
 * 本地目录：
 /appId/version
   /articlesForList
     1.dat            2.dat...
   /articlesForContent
     pk1.dat           pk2.dat...
   /pagesInfo
     1.dat            2.dat...
   info.dat
   shares.dat
   blockInfo.dat
 */
public class ArticlesDao{

	/** 获取channel的本地数据缓存目录 **/
	protected String getChannelIODir(String appId, String channelId) {
		// Ends with a separator, so callers append bare names such as "info.dat".
		String dir = StoragePaths.getAllChannelDir()+appId+File.separator+channelId+File.separator;
		return dir;
	}

	/**
	 * get info for loading the wap site content
	 * @param appId
	 * @param channelId
	 * @return site info, null if not cached
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public ChannelUrlModel getInfo(String appId, String channelId) throws IOException, JSONException{
		// Returns null when readFileAsString gives null for info.dat. Otherwise the parsed JSON
		// fills a new ChannelUrlModel.
		FileUtils fu = new FileUtils();
		
		String dataDir=this.getChannelIODir(appId, channelId);
		
		String infoFile=dataDir+"info.dat";
		
		String strData =null;
		ChannelUrlModel cur = null;
		strData =FileUtils.readFileAsString(infoFile);
		ArticleJsonParser jp = new ArticleJsonParser();
		if(null != strData){
			JSONObject json = new JSONObject(strData);
			cur=new ChannelUrlModel();
			cur.fillWithJSONObject(json);
		}

		return cur;
	}
	
	/**
	 * get the cached block info
	 * @return block info, null if not cached
	 * @throws IOException 
	 * @throws JSONException 
	 */
	public BlockInfoModel getBlockInfo(String appId, String channelId) throws IOException, JSONException{
		// Follows the same read pattern as getInfo, against blockInfo.dat.
		FileUtils fu = new FileUtils();
		
		String dataDir=this.getChannelIODir(appId, channelId);
		
		String blockFile=dataDir+"blockInfo.dat";
		
		String strData =FileUtils.readFileAsString(blockFile);
		BlockInfoModel bim=null;

		ArticleJsonParser jp = new ArticleJsonParser();
		if(null != strData){
			JSONObject json = new JSONObject(strData);
			bim = new BlockInfoModel();
			bim.fillWithJSONObject(json);
		}

		return bim;
	}
	
	/**
	 * 从站点获取最新一批ChannelObject并写入缓存目录,返回值包括stat和msg
	 */
	public ChannelResultStatus loadNewData(String appId,String urls, String newVersion) throws ParseException, IOException, JSONException{
		// getData replaces newVersion with makeVersion, so a fresh load always writes to a new
		// time-named folder.
		return getData(appId, urls, false, newVersion);
	}
	
	/**
	 * 从站点获取下一批ChannelObject并追加写入缓存目录,返回值包括stat和msg
	 */
	public ChannelResultStatus loadNextBatchData(String appId, String urls, String packageName) throws ParseException, IOException, JSONException{
		// packageName is used unchanged as the version folder, so appended pages land beside the
		// ones already cached there.
		return getData(appId, urls, true, packageName);
	}
	
	/**
	 * 从服务器获取数据并且保存至本地指定目录
	 * 
	 * @param appId 当前应用Id
	 * @param urls 数据加载URL地址
	 * @param append 是否追加模式，为false时表示获取全新数据，否则表示追加模式数据
	 * @param newVersion 追加模式下保存数据所用的版本号，非追加模式下使用新生成的版本号
	 * @return 结果状态包括：stat,msg
	 * @throws ParseException
	 * @throws IOException
	 * @throws JSONException
	 */
	private ChannelResultStatus getData(String appId, String urls, boolean append, String newVersion) throws ParseException, IOException, JSONException {
		
		//获取站点数据
		HttpClient hc = new HttpClient();
		String strData = null;
		ChannelResultStatus resultStatus = new ChannelResultStatus();
		
		BatchArticleResult bar = null;
		String methodName;
		if(append){
			methodName="downloadNextData";
		}else{
			methodName="downloadNewData";
		}
		long startTime= System.currentTimeMillis();
		if(AppParams.isDebugEnabled())
			System.out.println(methodName+"===== START=====");
		
		// A null response skips parsing, which leaves bar null and produces stat "-1".
		strData = hc.httpGet(urls);	
		
		long endTime = System.currentTimeMillis();
		if(AppParams.isDebugEnabled())
			System.out.println(methodName +"===== END=====   Duration: "+((endTime-startTime)*1f)/1000);
		if (strData != null) {
			// analyze wap site info
			if(append){
				methodName="convertNextData";
			}else{
				methodName="convertNewData";
			}
			startTime= System.currentTimeMillis();
			if(AppParams.isDebugEnabled())
				System.out.println(methodName +"===== START=====");
			
			ArticleJsonParser jp = new ArticleJsonParser();
			bar = ArticleJsonParser.parseArticleData(strData);
		}
		if (null != bar) {
			String toppestDir="";
			// Nothing is written when the batch reports failure, but its stat and msg are still
			// returned below.
			if(bar.isSuccess()){
				if(!append){
					newVersion = makeVersion();
				}				
				toppestDir = StoragePaths.getAllChannelDir()+appId+File.separator+newVersion+File.separator;
				// Groups the articles into one JSON array per page, following the key lists in
				// pagesInfo.
				JSONArray pagesArray = separatePageModel(bar.getArticles(),bar.getPagesInfo());
					FileUtils fu = new FileUtils();
					
					// data 目录
					String dirArticlesForList = toppestDir+ "articlesForList";//packageDir/articlesForList

					// Example: a fresh load gives 1, so pages go to 1.dat, 2.dat and so on.
					// Appending to a folder that already holds 3 list files gives 4.
					int base = getStartIndex(dirArticlesForList, append);
					
					for(int i = 0; i < pagesArray.length(); i ++){
						FileUtils.writeFile(dirArticlesForList + File.separator + (base + i) + ".dat", pagesArray.optJSONArray(i).toString());
					}
					
				
					String dirArticlesForContent = toppestDir+ "articlesForContent";//packageDir/articlesForContent
					JSONArray articles = bar.getArticles();
					for(int i = 0; i < articles.length(); i++){
						JSONObject article = articles.optJSONObject(i);
						// Each article is stored under its own pk, which is the name
						// ArticleContentDao.getCachedArticles looks up.
						String articlePath = dirArticlesForContent+ File.separator + article.optString("pk") + ".dat";
						// A key that resolves outside articlesForContent, such as "../x", is
						// skipped instead of written.
						if(!isInsideDir(new File(dirArticlesForContent), new File(articlePath))){
							continue;
						}
						FileUtils.writeFile(articlePath, article.toString());
					}
					// save page and pk information
					String dirPages = toppestDir+ "pagesInfo";//packageDir/pagesInfo
					
					// Computed separately from the list index because a batch adds one pagesInfo
					// file but one list file per page, so the two folders hold different counts.
					int currIndx = getStartIndex(dirPages,append);
					if(bar.getPagesInfo()!=null){
						FileUtils.writeFile(dirPages + File.separator+currIndx+".dat", bar.getPagesInfo().toString());
					}
					//save site info
					if(bar.getInfo()!=null){
						FileUtils.writeFile(toppestDir+"info.dat", bar.getInfo().toString());
					}
					//save share info
					if(bar.getShares()!=null){
						FileUtils.writeFile(toppestDir+"shares.dat", bar.getShares().toString());
					}
					//save block info
					if(bar.getBlock_info()!=null){
						FileUtils.writeFile(toppestDir+"blockInfo.dat", bar.getBlock_info().toString());
					}
			}
			
			// analyze status and mesg
			resultStatus.setStat(bar.getStat());
			resultStatus.setMsg(bar.getMsg());
			endTime= System.currentTimeMillis();
			if(AppParams.isDebugEnabled())
				System.out.println(methodName +"===== END=====  Duration: "+((endTime-startTime)*1f)/1000 +" Result Status:"+bar.getStat());
			return resultStatus;
		} else {
			// "-1" marks that no parsed result exists, because the request returned null or
			// parsing gave null.
			resultStatus.setStat("-1");
			return resultStatus;
		}
		
	}

	/**
	 * In append mode the result is the number of entries already in the folder plus one, or 1 when
	 * the folder cannot be listed. Otherwise numbering restarts at 1.
	 */
	private int getStartIndex(String dirArticlesForList, boolean append) {
		int base = 1;
		if(append){
			File fArticlesForList = new File(dirArticlesForList);
			String[] packs = fArticlesForList.list();
			if(packs!=null){
				base=packs.length;
			}else{
				base=0;
			}
			base=base+1;
		}
		return base;
	}

	/**
	 * Seconds since the epoch, the format that getRecentVersion and ArticleListDao.isNeedUpdate
	 * parse back.
	 */
	private String makeVersion() {
		return Long.toString(System.currentTimeMillis()/1000); 
	}

	/**
	 * A trailing separator is added to the base so that a sibling such as "articlesForContentX"
	 * does not pass the prefix test.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Each page entry is a string of comma-separated keys, and each key is matched to the first
	 * article with that pk. Example: pages "a,b" and "c" give [[A,B],[C]]. A key with no matching
	 * article is left out, so a page can come out shorter or empty.
	 */
	private JSONArray separatePageModel(JSONArray articles, JSONArray pageArticlesPks) throws JSONException {
		ArticleJsonParser jp = new ArticleJsonParser();
		List pages = ArticleJsonParser.parseArticleIds(pageArticlesPks.toString());
		JSONArray pagesArray = new JSONArray();
		if(pages!=null&&pages!=null){
			JSONArray pageArray;
			
			for(int i=0;i < pages.size();i ++){
				pageArray=new JSONArray();
				String[] pks = ((String)pages.get(i)).split(",");
				for(int j=0;j<pks.length;j++){
					String pk = pks[j];
					JSONObject article =null;
					if(articles!=null){
						for(int k=0;k < articles.length();k ++){
							article = articles.optJSONObject(k);
							if(article!=null){
								String apk = article.optString("pk");
								if(apk.equals(pk)){
									pageArray.put(article);
									break;
								}
							}
						}
					}					
				}			
				
				pagesArray.put(pageArray);
			}

		}
		return pagesArray;
	}

	/**
	 * get the recent cached content version, return null if can't get any one
	 */
	public String getRecentVersion(String channelId) {
		// Lists the folder formed by joining the all-channel folder directly with channelId and
		// sorts its entries newest first. Returns null when the folder is missing or empty. Every
		// entry name must parse as a long, or Long.parseLong throws NumberFormatException during
		// the sort.
		File content = new File(StoragePaths.getAllChannelDir() + channelId);
		String version = null;
		if (content.exists() && content.list() != null){
			
			String[] vArr=content.list();
			Arrays.sort(vArr,this.new VersionComparator());
			
			if(vArr.length!=0){
				version = vArr[0];
			}
		}
			
		return version;
	}

	
	/**
	 * The base class never reports data ready; each subclass checks its own folder.
	 */
	public boolean isDataReady(String appId, String channelId){
		return false;
	}
	
	/** 按文件修改时间升序排列 **/
	class TimeComparator implements java.util.Comparator{   
		
		/**
		 * A null file counts as time 0 and so sorts first.
		 */
		private long getFileTime(File f) {
			if(f!=null){ 
				return f.lastModified();
			}else{
				return 0;
			}
		} 
		 
		@Override
		public int compare(Object object1, Object object2) {
			return this.compare((File)object1,(File) object2);
		}
		
		/**
		 * Returns -1, 0 or 1 from the two modification times, giving ascending order.
		 */
		public int compare(File f1, File f2) {   
			long t1 = getFileTime(f1);
			long t2 = getFileTime(f2);
			return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
		} 
	}
	
	/** 按版本号降序排列，最新的版本在前 **/
	private class VersionComparator implements java.util.Comparator{   

		private long getTime(String t) {
			if(t!=null){ 
				return  Long.parseLong(t);
			}else{
				return 0;
			}
		} 

		@Override
		public int compare(Object object1, Object object2) {
			return this.compare((String)object1,(String) object2);
		}
		
		/**
		 * Subtracting t1 from t2 puts the larger number, the newer version, first. Example: "1700"
		 * against "1600" gives -100, so "1700" sorts ahead.
		 */
		public int compare(String t1, String t2) {   
			return (int) (getTime(t2) - getTime(t1));   
		} 
    }

	
}
