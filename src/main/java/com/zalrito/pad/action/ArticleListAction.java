/*
 * Facade over ArticleListDao for a channel's article list, keyed by channel pk and a data version.
 * Loading goes through loadNewData or loadNextBatchData, which pick the URL helper by the isWeibo
 * flag; afterwards getRecentVersion supplies the version that the page, pk, config and block
 * queries expect. isNeedUpdate lets a caller decide whether to reload, and deleteExpiredData asks
 * the DAO to drop expired data for a channel. Some methods forward under other DAO names, such as
 * getCachedSize for the page count.
 */
package com.zalrito.pad.action;

import com.zalrito.pad.support.exception.ParseException;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.dao.ArticleListDao;
import com.zalrito.pad.model.ArticleListPageModel;
import com.zalrito.pad.model.BlockInfoModel;
import com.zalrito.pad.model.ChannelDiyconfigModel;
import com.zalrito.pad.model.ChannelResultStatus;
import com.zalrito.pad.model.ChannelUrlModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class ArticleListAction {

	/**
	 * One DAO per action instance, shared by every method here.
	 */
	ArticleListDao articleListDao = new ArticleListDao();
	
	/**
	 * Debug-only sequence: check the update need with a threshold of 1, load, read back the recent
	 * version, query with it, and delete expired data before the block info is read; any exception
	 * is printed.
	 */
	public static void main(String[] args){
		if(AppParams.isDebugEnabled()){
			try
			{
				ArticleListAction action = new ArticleListAction();
				String pk = "720";
				System.out.println("isNeedUpdate   "+action.isNeedUpdate(pk, 1));
				action.loadNewData(true,pk, "http://api.reader.example/reader/news.php?app_id=720", "");
				String version = action.getRecentVersion(pk);
				
				System.out.println("getRecentVersion "+version);
				
				System.out.println("isDataReady "+action.isDataReady(pk, version));
				
				System.out.println("getTotalPage  "+action.getTotalPage(pk,version));
				
				System.out.println("getAllPks  "+action.getAllPks(pk, version).get(0));
				
				System.out.println(action.getTplConfig(pk, version).get(0));
				
				System.out.println(action.getDiyconfig(pk, version).getBgimage_url(true));
				
				action.deleteExpiredData(pk,version);
				
				System.out.println("getBlockInfo   "+action.getBlockInfo(pk, version).getBlock_title());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Passes a null version to the DAO; the two-argument overload below lets a caller name the
	 * version instead.
	 */
	public void deleteExpiredData(String pk){
		articleListDao.deleteExpiredData(pk,null);
	}
	
	public void deleteExpiredData(String pk,String version){
		articleListDao.deleteExpiredData(pk,version);
	}
	
	public List getAllPks(String pk,String version) throws IOException, JSONException{
		return articleListDao.getAllPks(pk,version);
	}
	
	/**
	 * The DAO takes version before page, the reverse of this method's parameter order, so the swap
	 * here must be kept.
	 */
	public ArticleListPageModel getArticlesByPage(String pk,int page,String version) throws IOException, JSONException{
		return articleListDao.getCachedArticlesByPage(pk,version,page);
	}
	
	public BlockInfoModel getBlockInfo(String pk,String version) throws IOException, JSONException{
		return articleListDao.getBlockInfo(pk,version);
	}
	
	public ChannelDiyconfigModel getDiyconfig(String pk,String version) throws IOException, JSONException{
		return articleListDao.getDiyconfig(pk,version);
	}
	
	public ChannelUrlModel getInfo(String pk,String version) throws IOException, JSONException{
		return articleListDao.getInfo(pk,version);
	}
	
	public String getRecentVersion(String pk){
		return articleListDao.getRecentVersion(pk);
	}
	
	/**
	 * The page count is whatever getCachedSize reports for the data cached under this version.
	 */
	public int getTotalPage(String pk,String version){
		return articleListDao.getCachedSize(pk,version);
	}
	
	public List getTplConfig(String pk,String version) throws IOException, JSONException{
		return articleListDao.getListTplConfig(pk,version);
	}
	
	/**
	 * A null version returns false without asking the DAO.
	 */
	public boolean isDataReady(String pk,String version){
		if(version == null)
			return false;
		else
			return articleListDao.isDataReady(pk,version);
	}
	
	/**
	 * timeTres is a float threshold handed to the DAO unchanged; the debug main passes 1.
	 */
	public boolean isNeedUpdate(String pk,float timeTres){
		return articleListDao.isNeedUpdate(pk, timeTres);
	}
	
	/**
	 * isWeibo true sends the URL through AppParams.appendUdidMac, false through appendAppId; pk
	 * and version pass through unchanged either way.
	 */
	public ChannelResultStatus loadNewData(boolean isWeibo,String pk,String url,String version) throws ParseException, IOException, JSONException{
		return isWeibo
				? articleListDao.loadNewData(pk, AppParams.appendUdidMac(url), version)
				: articleListDao.loadNewData(pk, AppParams.appendAppId(url), version);
	}
	
	/**
	 * Same choice of URL helper as loadNewData, so a channel's first load and later batches carry
	 * matching parameters.
	 */
	public ChannelResultStatus loadNextBatchData(boolean isWeibo,String pk,String url,String version) throws ParseException, IOException, JSONException{
		return isWeibo 
				? articleListDao.loadNextBatchData(pk, AppParams.appendUdidMac(url), version) 
				: articleListDao.loadNextBatchData(pk, AppParams.appendAppId(url), version);
	}
}
