/*
 * Process-wide map from asset path to file text, so each template JSON is read from assets only
 * once. getInstance creates the single instance lazily under synchronization. get returns null for
 * an unknown path, which tells readAssetFile to load it.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import java.util.HashMap;
import java.util.Map;

public final class TplConfigCache{

	private static TplConfigCache instance = null;
	private Map<String, String> cache;

	public static synchronized TplConfigCache getInstance(){
		if(instance == null){
			instance = new TplConfigCache();
		}
		return instance;
	}
	
	TplConfigCache(){
		cache = new HashMap<String,String>();
	}
	
	public String get(String key){
		if(cache.containsKey(key)){
			return cache.get(key);
		}
		return null;
	}
	
	public void put(String key, String value){
		cache.put(key, value);
	}

}
