/*
 * Converts a catalog reply, holding a status, an update date and a tree of catalog entries,
 * between JSON text and SinaCatalogResult. parseCatalogResult reads the top level and hands each
 * object in data.datas to parseCatalogModel, which recurses through each entry's "sons" array.
 * toJson and toJsonObject walk the same tree back out with the same keys. Missing string fields
 * become null, and empty or absent child lists become null rather than empty lists.
 */
package com.zalrito.pad.parser;

import com.zalrito.pad.model.SinaCatalogModel;
import com.zalrito.pad.model.SinaCatalogResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SinaCatalogParser {
	public final String emptyValue = null;

	/**
	 * Missing keys give null through emptyValue; a non-null json always yields a model, and null
	 * comes back only for null input.
	 */
	private SinaCatalogModel parseCatalogModel(JSONObject json){
		SinaCatalogModel model = null;
		if(null != json) {
			model = new SinaCatalogModel();
			model.setIs_end(json.optString("is_end",emptyValue));
			model.setType(json.optString("type",emptyValue));
			model.setPk(json.optString("pk",emptyValue));
			model.setTitle(json.optString("title",emptyValue));
			model.setRequire_web(json.optString("require_web",emptyValue));
			model.setApi_url(json.optString("api_url",emptyValue));
			model.setSkey(json.optString("skey",emptyValue));
			model.setList_icon(json.optString("list_icon",emptyValue));
			model.setList_stitle(json.optString("list_stitle",emptyValue));
			model.setCan_addtodesk(json.optString("can_addtodesk",emptyValue));
			model.setPics(json.optString("pics",emptyValue));
			model.setStitle(json.optString("stitle",emptyValue));
			model.setToken(json.optString("token",emptyValue));
			model.setPic(json.optString("pic",emptyValue));
			JSONArray subJsonArray = json.optJSONArray("sons");
			List<SinaCatalogModel> subModels = null;
			// Non-object entries in "sons" are skipped, so the child list can be shorter than the
			// array; recursion goes as deep as the JSON nesting.
			if(subJsonArray != null && subJsonArray.length() > 0) {
				subModels = new ArrayList<SinaCatalogModel>();
				for(int m=0;m<subJsonArray.length();m++){
					JSONObject subJson = subJsonArray.optJSONObject(m);
					if(null != subJson) {
						SinaCatalogModel subModel = parseCatalogModel(subJson);
						subModels.add(subModel);
					}
				}
			}
			model.setSons(subModels);
		}
		return model;
	}
	
	/**
	 * In org.json, putting a null value removes the key, so null fields and a null or empty sons
	 * list are left out of the object, and parseCatalogModel reads them back as null.
	 */
	private JSONObject toJsonObject(SinaCatalogModel model) throws JSONException{
		JSONObject json = null;
		if(model != null){
			json = new JSONObject();
			json.put("is_end",model.getIs_end());
			json.put("type",model.getType());
			json.put("pk",model.getPk());
			json.put("title",model.getTitle());
			json.put("require_web",model.getRequire_web());
			json.put("api_url",model.getApi_url());
			json.put("skey",model.getSkey());
			json.put("list_icon",model.getList_icon());
			json.put("list_stitle",model.getList_stitle());
			json.put("can_addtodesk",model.getCan_addtodesk());
			json.put("pics",model.getPics());
			json.put("token",model.getToken());
			json.put("pic",model.getPic());
			json.put("stitle",model.getStitle());
			
			List<SinaCatalogModel> sons = model.getSons();
			JSONArray sonsJsonArray = null;
			if(sons != null && sons.size() > 0){
				sonsJsonArray = new JSONArray();
				for(int m=0;m<sons.size();m++){
					SinaCatalogModel sinaModel = sons.get(m);
					if(sinaModel != null){
						JSONObject subJson = toJsonObject(sinaModel);
						sonsJsonArray.put(subJson);
					}
				}
			}
			json.put("sons", sonsJsonArray);
		}
		return json;
	}

	public final SinaCatalogResult parseCatalogResult(String jsonString) throws JSONException{
		SinaCatalogResult result = null;
		if(jsonString != null && jsonString.length() > 0){
			result = new SinaCatalogResult();
			JSONObject json = new JSONObject(jsonString);
			// get throws JSONException when stat or msg is absent, and toString turns a number
			// into text; e.g. a stat of 1 becomes "1".
			result.setStat(json.get("stat").toString());
			result.setMsg(json.get("msg").toString());
			// Without a data object, update_date and datas are never set on the result.
			JSONObject dataObject = json.optJSONObject("data");
			if(null != dataObject) {
				JSONObject infoObject = dataObject.optJSONObject("info");
				if(null != infoObject) {
					result.setUpdate_date(infoObject.optString("update_date",emptyValue));
				}				
				JSONArray datasArray = dataObject.optJSONArray("datas");
				List<SinaCatalogModel> datas = null;
				if(datasArray != null && datasArray.length() > 0){
					datas = new ArrayList<SinaCatalogModel>();
					for(int i=0;i<datasArray.length();i++){
						JSONObject subJson = datasArray.optJSONObject(i);
						if(null != subJson){
							SinaCatalogModel model = parseCatalogModel(subJson);
							datas.add(model);
						}
					}
				}
				result.setDatas(datas);
			}
		}
		return result;
	}
	
	/**
	 * Always writes data.info, which becomes {} when update_date is null. A null or empty datas
	 * list drops the "datas" key, and parsing turns that back into null.
	 */
	public final String toJson(SinaCatalogResult result)throws JSONException{
		String json = null;
		if(result != null){
			JSONObject json_ = new JSONObject();
			json_.put("stat",result.getStat());
			json_.put("msg",result.getMsg());
			
			JSONObject dataObject = new JSONObject();
			JSONObject infoObject = new JSONObject();
			infoObject.put("update_date",result.getUpdate_date());
			dataObject.put("info",infoObject);
			List<SinaCatalogModel> datas = result.getDatas();
			JSONArray datasJsonArray = null;
			if(datas != null && datas.size() > 0){
				datasJsonArray = new JSONArray();
				for(int i=0;i<datas.size();i++){
					// toJsonObject returns null for a null entry, and such entries are skipped.
					JSONObject subJson = toJsonObject(datas.get(i));
					if(subJson != null){
						datasJsonArray.put(subJson);
					}
				}
			}
			dataObject.put("datas", datasJsonArray);
			json_.put("data",dataObject);
			json = json_.toString();
		}
		return json;
	}
}
