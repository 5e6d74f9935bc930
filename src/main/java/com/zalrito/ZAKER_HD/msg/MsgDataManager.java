/*
 * Holds the loaded channel data and the user's added keys, starts background loads and searches,
 * and matches keywords against the loaded channel tree. loadChannels and searchItems each hand
 * this manager, with a mode value, to a MsgLoadTask on a new thread. The result, search results,
 * listener, handler and key lists are fields shared with those tasks and with MsgView, and release
 * drops them all.
 */
package com.zalrito.ZAKER_HD.msg;

import android.content.Context;
import android.os.Handler;

import com.zalrito.ZAKER_HD.msg.listener.PageFlipListener;
import com.zalrito.pad.model.MsgModel;
import com.zalrito.pad.model.MsgResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgDataManager {
	
	private final int modeInit = 1; //初始化模式
	private final int modeSearch = 2; //查询模糊搜索模式
	Handler handler = null; 
	MsgResult result = null; 
	Context context = null; 
	PageFlipListener listener = null;

	String keyword = null; //关键字
	Map<String,List<MsgModel>> searchResults = null; //查询结果

	private final int modeSync = 1;
	private final int modeCache = 2;
	private final int modeExtra = 3;
	ArrayList<String> addedPks; //已经添加的主键
	
	/**
	 * Returns null when nothing is loaded, the key is null or empty, or nothing matched, so
	 * callers never get an empty map. Top-level matches go under the section NEWSHUB. For example,
	 * key "te" over top channel "Tech" with child "Tennis" gives {NEWSHUB:[Tech], Tech:[Tennis]}.
	 */
	static Map<String,List<MsgModel>> findMatches(MsgDataManager manager,String key) {
		Map<String,List<MsgModel>> matchMap = null;
		if(manager.result != null && key != null && !"".equals(key)) {
			Map<String,List<MsgModel>> found = new HashMap<String,List<MsgModel>>();
			manager.collectMatches(manager.result.getDatas(),key,"NEWSHUB",null,found);
			if(found.size() != 0) {
				matchMap = found;
			}
		}
		return matchMap;
	}

	/**
	 * Matching is a case-insensitive substring test on the title. Each model's children are
	 * searched as a section named after that model's title. A section enters the map only if it
	 * has matches, and a later section with the same title replaces an earlier one.
	 */
	final void collectMatches(List<MsgModel> result,String key,String currSection,List<MsgModel> sectionChannels,Map<String,List<MsgModel>> matchMap) {
		if(result != null && result.size() > 0) {
			List<MsgModel> matches = sectionChannels;
			
			int size = result.size();
			for(int i=0;i<size;i++) {
				MsgModel model = result.get(i);
				if(model != null) {
					String title = model.getChannelBox().getTitle();
					if(title != null) {
						if(title.toLowerCase().contains(key.toLowerCase())) {
							if(matches == null) matches = new ArrayList<MsgModel>();
							matches.add(model);
						}
					}
					
					collectMatches(model.getSons(),key,model.getChannelBox().getTitle(),null,matchMap);
				}
			}
			
			if(matches != null && matches.size() > 0) {
				matchMap.put(currSection, matches);
			}
		}
	}

	public MsgDataManager(Context context) {
		this.context = context;
		handler = new MsgHandler(MsgDataManager.this);
	}
	
	List<String> items = null;
	public final List<String> getItems() {
		return items;
	}

	public final void setListener(PageFlipListener listener) {
		this.listener = listener;
	}

	public final void addAddedPk(String pk) {
		// The list is created on first use; duplicate keys are kept.
		if(addedPks == null) addedPks = new ArrayList<String>();
		addedPks.add(pk);
	}
	
	public final void setItems(List<String> items) {
		this.items = items;
	}

	public final ArrayList<String> getAddedPks() {
		// The list is created lazily, so this never returns null, even after release.
		if(addedPks == null) addedPks = new ArrayList<String>();
		return addedPks;
	}

	public final void searchItems(String key) {
		keyword = key;
		
		// Each call starts its own thread, with the key stored on both the manager and the task.
		Runnable task = new MsgLoadTask(MsgDataManager.this,modeSearch);
		((MsgLoadTask)task).setKey(key);
		new Thread(task).start();
	}
	
	public final Map<String,List<MsgModel>> getSearchResults() {
		return searchResults;
	}

	public final MsgResult getResult() {
		return result;
	}

	public final void loadChannels() {
		Runnable task = new MsgLoadTask(MsgDataManager.this,modeInit);
		new Thread(task).start();
	}
	
	/**
	 * Lists are cleared before being dropped, so any other holder of the same list objects, such
	 * as one passed to setItems, sees them emptied.
	 */
	public final void release() {
		result = null;
		listener = null;
		handler = null;
		
		if(searchResults != null) {
			searchResults.clear();
			searchResults = null;
		}
		
		if(items != null) {
			items.clear();
			items = null;
		}
		
		if(addedPks != null) {
			addedPks.clear();
			addedPks = null;
		}
	}
}
