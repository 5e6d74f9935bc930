/*
 * Thin facade over ArticleContentDao for a channel's article content, keyed by channel pk and a
 * data version. Each public method forwards its arguments to the DAO; only the two load methods
 * change anything, passing the URL through AppParams.appendAppId first. A caller loads data,
 * obtains a version (the debug main takes it from ArticleListAction), then queries pks, shares,
 * info or single articles under that version. isDataReady adds a null-version guard before
 * delegating.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.exception.ParseException;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.dao.ArticleContentDao;
import com.zalrito.pad.model.ArticleModel;
import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.model.ChannelResultStatus;
import com.zalrito.pad.model.ChannelShareModel;
import com.zalrito.pad.model.ChannelUrlModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class ArticleContentAction {

	/**
	 * One DAO per action instance, used by every delegating method below.
	 */
	ArticleContentDao articleContentDao = new ArticleContentDao();
	
	/**
	 * Runs only when AppParams.isDebugEnabled() is true, and any exception from the chain is
	 * printed rather than rethrown.
	 */
	public static void main(String[] args){
		if(AppParams.isDebugEnabled()){
			ArticleContentAction action = new ArticleContentAction();
			try
			{
				action.loadNewData("720", "http://api.reader.example/weibo/api.php?act=list", "");
				
				// The version is read from ArticleListAction after the load, and every query below
				// passes it back unchanged.
				String version = new ArticleListAction().getRecentVersion("720");
				
				System.out.println("isDataReady "+action.isDataReady("720",version));
				
				System.out.println("nextUrl   "+action.getInfo("720", version).getNext_url());
				
				System.out.println("getShares  "+((ChannelShareModel)action.getShares("720", version).get(0)).getTitle());
				
				System.out.println("getAllPks  "+action.getAllPks("720", version).get(0)+"   Size :  "+action.getAllPks("720", version).size());
				
				// Takes the pk at index 7, so this step throws when fewer than eight pks exist;
				// the catch below prints that.
				System.out.println("getArticleByPk   "+action.getArticleByPk("720", (String)action.getAllPks("720", version).get(7),version).getTitle());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public List getAllPks(String channelPk,String version) throws IOException, JSONException{
		return articleContentDao.getAllPks(channelPk,version);
	}
	
	public ArticleModel getArticleByPk(String channelPk,String pk,String version) throws IOException, JSONException {
		return articleContentDao.getCachedArticles(channelPk,pk,version);
	}
	
	public BlockInfoModel getBlockInfo(String channelPk,String version) throws IOException, JSONException{
		return articleContentDao.getBlockInfo(channelPk,version);
	}
	
	public ChannelUrlModel getInfo(String channelPk,String version) throws IOException, JSONException {
		return articleContentDao.getInfo(channelPk,version);
	}
	
	public String getRecentVersion(String channelPk){
		return articleContentDao.getRecentVersion(channelPk);
	}
	
	public List getShares(String channelPk,String version) throws IOException, JSONException{
		return articleContentDao.getShares(channelPk,version);
	}
	
	/**
	 * A null version returns false at once, so the DAO is never asked about a null version.
	 */
	public boolean isDataReady(String channelPk,String version){
		if(version == null)
			return false;
		else
			return articleContentDao.isDataReady(channelPk,version);
	}
	
	/**
	 * The app id parameter is appended before the DAO fetches; loadNextBatchData does the same, so
	 * both requests carry the same added parameter.
	 */
	public ChannelResultStatus loadNewData(String pk,String url,String version) throws ParseException, IOException, JSONException {
		return articleContentDao.loadNewData(pk, AppParams.appendAppId(url), version);
	}
	
	public ChannelResultStatus loadNextBatchData(String pk,String url,String version) throws ParseException, IOException, JSONException{
		return articleContentDao.loadNextBatchData(pk, AppParams.appendAppId(url), version);
	}
	
}
