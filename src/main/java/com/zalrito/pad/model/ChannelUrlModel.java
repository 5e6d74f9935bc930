/*
 * Keeps the set of URLs and related string settings a channel uses, copied from one JSON object by
 * fillWithJSONObject and otherwise reachable through plain getters and setters. Every value stays
 * a raw string; nothing here validates URLs or combines fields. A fill replaces every listed field
 * at once, so afterwards each field reflects only that JSON object.
 */
package com.zalrito.pad.model;

import org.json.JSONObject;

/**
 *主频道地址实体
 */
public class ChannelUrlModel extends BaseModel {

	/**
	 * 数据提交url
	 */
	private String post_url;
	
	/**
	 * 保存url
	 */
	private String save_url;
	
	/**
	 * 评论抓取url
	 */
	private String comment_url;
	
	/**
	 * 评论回复url
	 */
	private String comment_reply_url;
	
	/**
	 * 加载更多url
	 */
	private String next_url;
	
	/**
	 * 离线下载url
	 */
	private String localsave_url;
	
	/**
	 * 搜索url
	 */
	private String search_url;
	
	/**
	 * This field and the ones below carry no description; each is filled from the JSON key of the
	 * same name.
	 */
	private String block_in_title;
	
	private String comment_list_url;
	
	private String aturl;
	
	private String request_login;
	
	private String data_type;
	
	private String emotions;
	
	private String readstat;

	private String catalog_url;
	
	private String catalog_title;
	
	/**
	 * Shared default for every optString call in fillWithJSONObject; being null, each key absent
	 * from the JSON leaves its field null rather than an empty string. Changing this one value
	 * changes the fallback for all sixteen fields.
	 */
	private final String DomainDefaultData = null;

	/**
	 * 解析主频道地址json结构
	 * @param json 待解析json结构
	 */
	public void fillWithJSONObject(JSONObject json) {
		// A null argument is skipped and every field keeps its previous value.
		if (json != null) {
			// Example: for {"post_url":"p"} post_url becomes "p" and every other field becomes
			// null.
			this.post_url = json.optString("post_url", DomainDefaultData);
			this.save_url = json.optString("save_url", DomainDefaultData);
			this.comment_url = json.optString("comment_url", DomainDefaultData);
			this.comment_reply_url = json.optString("comment_reply_url", DomainDefaultData);
			this.next_url = json.optString("next_url", DomainDefaultData);
			this.localsave_url = json.optString("localsave_url", DomainDefaultData);
			this.search_url = json.optString("search_url", DomainDefaultData);
			this.block_in_title = json.optString("block_in_title", DomainDefaultData);
			this.comment_list_url = json.optString("comment_list_url", DomainDefaultData);
			this.aturl = json.optString("aturl", DomainDefaultData);
			this.request_login = json.optString("request_login", DomainDefaultData);
			this.data_type = json.optString("data_type", DomainDefaultData);
			this.emotions = json.optString("emotions", DomainDefaultData);
			
			json.optJSONObject("sp_btn_info");
			json.optJSONObject("catalog_btn_info");
			// Reads are independent of each other, so the order of these calls doesn't affect the
			// result.
			this.readstat = json.optString("readstat", DomainDefaultData);
			this.catalog_url = json.optString("catalog_url", DomainDefaultData);
			this.catalog_title = json.optString("catalog_title", DomainDefaultData);
		}
	}

	/**
	 * Getters return the stored string as is, which is null for keys the last fill didn't find or
	 * before any fill.
	 */
	public String getAturl() {
		return aturl;
	}

	public String getBlock_in_title() {
		return block_in_title;
	}

	public String getCatalog_title() {
		return catalog_title;
	}
	
	public String getCatalog_url() {
		return catalog_url;
	}
	
	public String getComment_list_url() {
		return comment_list_url;
	}

	public String getComment_reply_url() {
		return comment_reply_url;
	}
	public String getComment_url() {
		return comment_url;
	}
	public String getData_type() {
		return data_type;
	}
	public String getEmotions() {
		return emotions;
	}

	public String getLocalsave_url() {
		return localsave_url;
	}

	public String getNext_url() {
		return next_url;
	}

	public String getPost_url() {
		return post_url;
	}

	public String getReadstat() {
		return readstat;
	}
	
	public String getRequest_login() {
		return request_login;
	}

	public String getSave_url() {
		return save_url;
	}

	public String getSearch_url() {
		return search_url;
	}

	/**
	 * Setters overwrite parsed values directly; a later fillWithJSONObject call replaces them
	 * again.
	 */
	public void setAturl(String aturl) {
		this.aturl = aturl;
	}

	public void setBlock_in_title(String block_in_title) {
		this.block_in_title = block_in_title;
	}

	public void setCatalog_title(String catalog_title) {
		this.catalog_title = catalog_title;
	}
	
	public void setCatalog_url(String catalog_url) {
		this.catalog_url = catalog_url;
	}

	public void setComment_list_url(String comment_list_url) {
		this.comment_list_url = comment_list_url;
	}
	
	public void setComment_reply_url(String comment_reply_url) {
		this.comment_reply_url = comment_reply_url;
	}

	public void setComment_url(String comment_url) {
		this.comment_url = comment_url;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}
	
	public void setEmotions(String emotions) {
		this.emotions = emotions;
	}

	public void setLocalsave_url(String localsave_url) {
		this.localsave_url = localsave_url;
	}

	public void setNext_url(String next_url) {
		this.next_url = next_url;
	}

	public void setPost_url(String post_url) {
		this.post_url = post_url;
	}

	public void setReadstat(String readstat) {
		this.readstat = readstat;
	}
	public void setRequest_login(String request_login) {
		this.request_login = request_login;
	}
	
	public void setSave_url(String save_url) {
		this.save_url = save_url;
	}

	public void setSearch_url(String search_url) {
		this.search_url = search_url;
	}
}
