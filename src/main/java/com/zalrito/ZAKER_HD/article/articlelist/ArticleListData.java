/*
 * Holds the state of one channel's paged article list: per-page template configs, page keys,
 * channel info, the total page count and a small cache of loaded page models. All of it is read
 * through ArticleListAction using the channel's pk and its recent version. The constructor reads
 * the version first. If the data is not ready, it starts a LoadNewDataTask; otherwise it loads the
 * info at once and starts a DeleteExpiredDataTask. The idle and loading flags gate downloads.
 * Background tasks report to ArticleListHandler, which refreshes this state and notifies the
 * ArticleActionCallback. Pages are numbered from one throughout.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.content.Context;
import android.os.Handler;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleActionCallback;
import com.zalrito.ZAKER_HD.article.articlelist.callback.ArticleLinkCallback;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ArticleListPageModel;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.ChannelUrlModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public final class ArticleListData implements ArticleLinkCallback {
	/**
	 * Background tasks post their results here; it is built in the constructor with the same
	 * callback.
	 */
	Handler handler;
	/**
	 * Cleared by loadNewData when it starts a download and set again by the handler or the task;
	 * while it is false, no second download starts.
	 */
	boolean idle;
	ChannelUrlModel info;
	ChannelBox channelBox;
	ArticleActionCallback listener;
	/**
	 * Page keys in page order: index i holds the key of page i+1.
	 */
	List allPks;
	/**
	 * One comma-separated config string per page. Fields 0, 1 and 2 are passed to LayoutConverter
	 * as the channel id, layout id and sequence id, and the list's size caps getPageCount.
	 */
	List tplConfigs;
	String nextUrl;
	String recentVersion;
	/**
	 * The most entries pageModels keeps after loadPage evicts.
	 */
	final int maxCachedPages;
	int totalPage;
	/**
	 * Maps a one-based page number (a boxed Integer) to its loaded model.
	 */
	HashMap pageModels;
	ArticleListAction listAction;

	/**
	 * Starts a background DeleteExpiredDataTask for the current pk and version.
	 */
	final void loadNextBatch() {
		new DeleteExpiredDataTask(this).execute();
	}

	/**
	 * The four reads run in order. An exception at any step is logged and leaves the remaining
	 * fields at their previous values; nextUrl changes only when info is non-null.
	 */
	final void preloadInfo() {
		try {
			this.tplConfigs = this.listAction.getTplConfig(this.channelBox.getPk(),
					this.recentVersion);

			this.allPks = this.listAction.getAllPks(this.channelBox.getPk(),
					this.recentVersion);

			this.info = this.listAction.getInfo(this.channelBox.getPk(),
					this.recentVersion);

			this.totalPage = this.listAction.getTotalPage(this.channelBox.getPk(), 
					this.recentVersion);

			if (this.info != null)
				this.nextUrl = this.info.getNext_url();
		} catch (Exception localException) {
			ErrorReporter.logError("ArticleListData.preloadInfo",
					localException, this.channelBox.getPk());
			localException.printStackTrace();
		}
	}

	/**
	 * Returns the one-based page of the first key that contains the text, or 0 when nothing
	 * matches or no keys are loaded. For example, keys ["a1","b2"] and "b" give 2. Because this is
	 * a substring match, the earlier key wins when several match.
	 */
	public final int indexOfPk(String paramString) {
		if (this.allPks != null) {
			for (int i = 0; i < this.allPks.size(); i++) {
				String str = (String) this.allPks.get(i);
				if ((str != null) && (str.contains(paramString))) {
					return i + 1;
				}
			}
		}
		return 0;
	}

	/**
	 * loadPage recreates the cache on demand, but getPageCount returns 0 until preloadInfo runs
	 * again.
	 */
	public final void release() {
		if (allPks != null) {
			allPks.clear();
			allPks = null;
		}
		if (tplConfigs != null) {
			tplConfigs.clear();
			tplConfigs = null;
		}
		if (pageModels != null) {
			pageModels.clear();
			pageModels = null;
		}
	}

	/**
	 * An invalid channel box is only logged here. A null box then fails in refreshVersion.
	 */
	public ArticleListData(ChannelBox paramChannelBox,
			ArticleActionCallback paramArticleActionCallback) throws IOException, JSONException {
		// The flags are set before loadNewData below runs, because it only starts a task while
		// idle is true.
		this.idle = true;
		this.loading = false;
		this.totalPage = 0;
		this.pageModels = new HashMap();

		this.maxCachedPages = 3;
		this.listAction = new ArticleListAction();

		this.channelBox = paramChannelBox;
		this.listener = paramArticleActionCallback;

		if((paramChannelBox==null) || (paramChannelBox.getPk() == null )|| (paramChannelBox.getPk().length() ==0) )
			ErrorReporter.logError("ArticleListData class construtor", new Exception("Irregular channelbox"),
					"channelbox : " + (paramChannelBox==null) + " , channelbox's pk "
							+ (paramChannelBox == null ? null : paramChannelBox.getPk()));

		this.handler = new ArticleListHandler(this, paramArticleActionCallback);

		refreshVersion();

		// If the data is not ready, it is downloaded first, and handler message 1 loads the info
		// later. If it is ready, the info is loaded now and expired data is deleted in the
		// background.
		if(!this.listAction.isDataReady(this.channelBox.getPk(), this.recentVersion)){
			loadNewData();
		}else{
			preloadInfo();
			loadNextBatch();
		}
	}

	/**
	 * The page argument is one-based; the four ints after it are width, height, vertical padding
	 * and horizontal padding, passed through in that order. The method returns null when the
	 * config is missing (no list, or the index is out of range, which is logged) or when the page
	 * cannot be loaded. For example, the config "news,3,2" leads LayoutConverter to the asset
	 * news/tpl_config.news.3.2.plist.json.
	 */
	public final LayoutInfo getListLayoutInfo(Context paramContext,
			int paramInt1, int paramInt2, int paramInt3, int paramInt4,
			int paramInt5) throws IOException, JSONException {
		String str = null;
		try{
			str = (String)this.tplConfigs.get(paramInt1 - 1);
		}catch(Exception e){			
			ErrorReporter.logError("ArticleListData.getListLayoutInfo", e,  "channel is " + this.channelBox.getPk() + "  layoutInfo is null :" + (this.tplConfigs==null) + "  page:   " +paramInt1);
		}

		if(str == null)
			return null;
		
		String[] arrayOfString = str.split(",");

		ArticleListPageModel pageModel = loadPage(paramInt1);
		if (pageModel == null)
			return null;

		return LayoutConverter.convertListLayoutInfo(
				paramContext, pageModel.getModels(),
				arrayOfString[0], arrayOfString[1], arrayOfString[2],
				paramInt2, paramInt3, paramInt4, paramInt5);
	}

	public final ArticleListPageModel getPageModel(int paramInt) {
		return loadPage(paramInt);
	}

	/**
	 * After this call, handler messages 1 and -1 only set idle and skip the rest of their work.
	 */
	public final void clearLoading() {
		this.loading = false;
	}

	/**
	 * An invalid box is logged and ignored, and the same pk leaves everything as it is. A new pk
	 * clears the cached pages and reads its version. Info is reloaded only if that data is ready;
	 * no download is started here.
	 */
	public final void setChannelBox(ChannelBox paramChannelBox) {
		if((paramChannelBox == null) || (paramChannelBox.getPk() == null) || (paramChannelBox.getPk().length() == 0)){
			ErrorReporter.logError("ArticleListData.setChannelBox", new Exception("Irregular channelbox"),
					"channelbox is null: " + (paramChannelBox==null) + " , channelbox's pk "
							+ (paramChannelBox == null ? null : paramChannelBox.getPk()));
			return;
		}
		
		if((this.channelBox != null) && (paramChannelBox != null) && (paramChannelBox.getPk().equals(this.channelBox.getPk())))
			return;
		
		this.channelBox = paramChannelBox;
		if (this.pageModels != null)
			this.pageModels.clear();
		refreshVersion();

		if(listAction.isDataReady(paramChannelBox.getPk(), this.recentVersion)){
			preloadInfo();
		}
	}

	/**
	 * While a download is outstanding, it calls listener.onSearch instead of starting another.
	 * Otherwise it sets loading before the task starts, so the handler accepts the task's result.
	 */
	public final void loadNewData() {	
		if (!this.idle) {
			if (this.listener != null)
				this.listener.onSearch();
		}else {
			this.loading = true;
			this.idle = false;
			new LoadNewDataTask(this).execute();
		}
	}

	/**
	 * Set by loadNewData and cleared only by clearLoading; handler cases 1 and -1 do their work
	 * only while it is true.
	 */
	boolean loading;

	final void refreshVersion() {
		this.recentVersion = this.listAction.getRecentVersion(this.channelBox.getPk());
	}

	/**
	 * Takes the smaller of totalPage and the number of configs, so every counted page has a
	 * config. For example, totalPage 10 with 8 configs gives 8.
	 */
	public final int getPageCount() {
		if (this.tplConfigs == null)
			return 0;
		return (this.totalPage > this.tplConfigs.size()) ? this.tplConfigs
				.size() : this.totalPage;
	}

	public final void reloadInfo() {
		preloadInfo();
	}

	/**
	 * A cache hit returns the stored model. A miss fetches the page and stores it, even when the
	 * result is null; an IOException or JSONException stores nothing and returns null. For
	 * example, with pages 1, 2 and 3 cached, a request for 6 brings the size to 4. The largest
	 * distance is 5, page 11 is absent, so page 1 is removed.
	 */
	private ArticleListPageModel loadPage(int paramInt) {
		ArticleListPageModel localArticleListPageModel = null;
		if (pageModels == null)
			pageModels = new HashMap();
		if (!pageModels.containsKey(paramInt)){
			try {
				localArticleListPageModel = listAction.getArticlesByPage(this.channelBox.getPk(),
						paramInt, this.recentVersion);
				
				pageModels.put(paramInt, localArticleListPageModel);
				
				int maxInterval_dp = 0;
				// Keep only a few pages cached: evict the page farthest from the requested one
				if(pageModels.size() > maxCachedPages){
					int cacheWindowUp;					
					int cacheWindowDown;

					Object[] cachePageCodeIterator = pageModels.keySet().toArray();
					int cnt = cachePageCodeIterator.length;

					for(int i=0; i<cnt; i++){
						int pageCode = (Integer)cachePageCodeIterator[i];
						maxInterval_dp = Math.max(Math.abs(paramInt-pageCode), maxInterval_dp);
					}

					cacheWindowUp = paramInt + maxInterval_dp;
					cacheWindowDown = paramInt - maxInterval_dp;

					// Above is checked before below, so on a tie the higher page goes. For
					// example, with 1, 2 and 5 cached and 3 requested, the distance is 2 and page
					// 5 is evicted.
					if(pageModels.containsKey(cacheWindowUp)){
						pageModels.remove(cacheWindowUp);
					}else if(pageModels.containsKey(cacheWindowDown)){
						pageModels.remove(cacheWindowDown);
					}
				}
		    } catch (IOException localIOException) {
		      localIOException.printStackTrace();
		    } catch (JSONException localJSONException) {
		      localJSONException.printStackTrace();
		    }
		}else{
			localArticleListPageModel = (ArticleListPageModel)pageModels.get(paramInt);
		}
		return localArticleListPageModel;
	}

	@Override
	public final void onUrlChanged(String url) {
		// With no matching key, indexOfPk gives 0, so page 0 is requested.
		int pageIndex = indexOfPk(url);
		loadPage(pageIndex);
	}
}
