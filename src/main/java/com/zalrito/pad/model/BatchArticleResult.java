/*
 * Holds the parts of a batch article response as raw org.json values, with stat and msg inherited
 * from BaseResult. Nothing here converts them into typed models; getters return the same
 * references that were set.
 */
package com.zalrito.pad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatchArticleResult extends BaseResult {

	/**
	 * Package-private, so classes in this package can assign these directly as well as through the
	 * setters.
	 */
	JSONObject info;
	JSONArray shares;
	JSONObject diyconfig;
	JSONArray articles;
	JSONObject block_info;
	public JSONObject getInfo() {
		return info;
	}
	public void setInfo(JSONObject info) {
		this.info = info;
	}

	public JSONArray getShares() {
		return shares;
	}
	public void setShares(JSONArray shares) {
		this.shares = shares;
	}
	public JSONObject getDiyconfig() {
		return diyconfig;
	}
	public void setDiyconfig(JSONObject diyconfig) {
		this.diyconfig = diyconfig;
	}
	public JSONArray getArticles() {
		return articles;
	}
	public void setArticles(JSONArray articles) {
		this.articles = articles;
	}
	public JSONObject getBlock_info() {
		return block_info;
	}
	public void setBlock_info(JSONObject block_info) {
		this.block_info = block_info;
	}
	JSONArray pagesInfo;
	public JSONArray getPagesInfo() {
		return pagesInfo;
	}
	public void setPagesInfo(JSONArray pagesInfo) {
		this.pagesInfo = pagesInfo;
	}
	
}
