/*
 * Holds one channel's article data: the list of article pks, share entries and channel URLs, all
 * fetched through ArticleContentAction with the channel pk and version. The constructor loads them
 * in order and lets IOException and JSONException through to the caller. The handler it creates
 * reloads pks and info later, and needLoad gates further batch loads.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.os.Handler;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.articlecontent.listener.ArticleHeightListener;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleLinkCallback;
import com.zalrito.pad.action.ArticleContentAction;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.ChannelUrlModel;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 文章内容的相关数据
 * 
 */
public final class ArticleContentData {
	
	/**
	 * 所有文章的pk
	 */
	List allPks;
	
	/**
	 * 当前频道
	 */
	ChannelBox channelBox;
	
	/**
	 * 文章详情内容请求层网络请求版本号
	 */
	String version;
	
	ArticleContentAction action = new ArticleContentAction();
	ChannelUrlModel channelUrl;
	Handler handler;
	ArticleLinkCallback listCallback;
	List shares;
	boolean needLoad = true;
	
	public ArticleContentData(ChannelBox channelBox, ArticleHeightListener listener,
			String version) throws IOException, JSONException {
		this.channelBox = channelBox;
		
		//频道值pk参数
		if (channelBox == null || channelBox.getPk() == null
				|| channelBox.getPk().length() == 0){
			Exception e = new Exception("Irregular channelbox");
			ErrorReporter.logError("ArticleContentData class construtor", e,  "channelbox : " + (channelBox == null) + " , " 
					+ "channelbox's pk " + (channelBox != null ? channelBox.getPk() : null));
		}
		this.version = version;
		// The handler is created before the first loads so later batch results can reach this
		// object and the listener.
		this.handler = new ArticleContentHandler(this, listener);
		this.loadAllPks();
		this.shares = this.action.getShares(this.channelBox.getPk(),
				this.version);
		this.loadInfo();
	}

	public final void loadInfo() throws IOException, JSONException {
		this.channelUrl = this.action.getInfo(this.channelBox.getPk(), this.version);
	}

	final void loadAllPks() throws IOException, JSONException {
		this.allPks = this.action.getAllPks(this.channelBox.getPk(), this.version);
	}
	

	
}
