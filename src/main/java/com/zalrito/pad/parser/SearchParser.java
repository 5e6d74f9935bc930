/*
 * Converts search-history records to and from a JSON array of objects with "msg" and "time" keys.
 * A record list that is null or empty is never written, so reading back gives a null result rather
 * than an empty one.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.SearchModel;
import com.zalrito.pad.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@desc 搜索记录的encode和decode
 *
 */
public final class SearchParser {
	private final String emptyValue = null;

	/**
	 * Returns null for a null result or for a null or empty record list, so no "[]" string is ever
	 * produced.
	 */
	public static String toJson(SearchResult result) throws JSONException{
		String parseStr = null;
		if(result!=null){
			List<SearchModel> modelList = result.getRecords();
			JSONArray recordJsonArray = null;
			if(modelList!=null&&modelList.size()>0){
				recordJsonArray = new JSONArray();
				for(int i=0;i<modelList.size();i++){
					JSONObject tempObject = new JSONObject();
					tempObject.put("msg", modelList.get(i).getMsg());
					tempObject.put("time", modelList.get(i).getTime());
					recordJsonArray.put(tempObject);
				}
			}
			if(recordJsonArray!=null){
				parseStr = recordJsonArray.toString();
			}
		}
		return parseStr;
	}

	public final SearchResult fromJson(String jsonString) throws JSONException{
		SearchResult result =null;
		if(jsonString!=null){
			JSONArray recordJsonArray = new JSONArray(jsonString);
			// An empty array yields null rather than an empty result. Entries that are not objects
			// are skipped, a missing msg reads as null and a missing time as 0.
			if(recordJsonArray.length()>0){
				result = new SearchResult();
				List<SearchModel> modelList = new ArrayList<SearchModel>();
				for(int i=0; i<recordJsonArray.length();i++){
					JSONObject jsonObject = recordJsonArray.optJSONObject(i);
					if(jsonObject!=null){
						SearchModel model = new SearchModel();
						model.setMsg(jsonObject.optString("msg",emptyValue));
						model.setTime(jsonObject.optLong("time",0));
						modelList.add(model);
					}
				}
				result.setRecords(modelList);
			}
		}
		return result;
	}
}
