/*
 * Holds one media entry of an article. fillWithJSONObject sets only w, h, type, url and sUrl (read
 * from the "s_url" key); pk, web_url, title, subTitle, totalNum and curIndex change only through
 * their setters, so right after a JSON fill they are still null or 0.
 */
package com.zalrito.pad.model;

import org.json.JSONObject;

public class ArticleMediaModel extends BaseModel {

	/**
	 * Width and height are kept as text: a JSON number 640 is stored as "640", and an absent key
	 * leaves null.
	 */
	private String w = null;
	private String h = null;
	private String type = null;
	private String url = null;
	private String sUrl = null;
	private String pk = null;
	private String web_url = null;
	private String title = null;
	private String subTitle = null;
	/**
	 * A null obj returns at once with every field unchanged, so a non-object element of
	 * ArticleModel's media array yields a model whose fields are all null.
	 */
	public void fillWithJSONObject(JSONObject obj) {
		if(obj == null){
			return;
		}
		w = obj.optString("w",null);
		h=obj.optString("h",null );
		type=obj.optString("type",null );
		url=obj.optString("url",null );
		sUrl=obj.optString("s_url",null );
	}

	private int totalNum ;
	private int curIndex ;

	public int getCurIndex() {
		return curIndex;
	}

	public String getH() {
		return h;
	}

	public String getPk() {
		return pk;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getW() {
		return w;
	}

	public String getWeb_url() {
		return web_url;
	}

	public String getsUrl() {
		return sUrl;
	}
	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}
	public void setH(String h) {
		this.h = h;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setW(String w) {
		this.w = w;
	}
	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
	public void setsUrl(String sUrl) {
		this.sUrl = sUrl;
	}
}
