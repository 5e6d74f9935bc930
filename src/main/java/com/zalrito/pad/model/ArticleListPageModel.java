/*
 * Parses a JSON array of articles into a LinkedList of ArticleModel objects, one per element in
 * array order, and keeps the source array so toString can return its JSON text.
 */
package com.zalrito.pad.model;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListPageModel extends BaseModel {
	
	/**
	 * Null until fillWithJSONObject or setModels runs, so calling addModel before either throws
	 * NullPointerException.
	 */
	List models;
	public List getModels() {
		return models;
	}

	public void setModels(List models) {
		this.models = models;
	}

	public void addModel(ArticleModel m){
		models.add(m);
	}

	/**
	 * A null array returns early and keeps the previous list and array; otherwise both are
	 * replaced, never merged.
	 */
	public void fillWithJSONObject(JSONArray obj){
		if(obj == null){
			return;
		}
		
		this.obj = obj;
		models = new LinkedList();
		for(int i = 0 ; i < obj.length();i++){
			JSONObject entity = obj.optJSONObject(i);
			ArticleModel model = new ArticleModel();
			model.fillWithJSONObject(entity);
			models.add(model);
		}
		
	}
	
	JSONArray obj;
	
	public String toString(){
		return obj != null?obj.toString():null;
	}
	
}
