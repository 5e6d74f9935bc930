/*
 * Holds one channel box entry as plain string and flag properties, filled through its setters and
 * read back through its getters. Two getters blend fields: the title and block title fall back to
 * each other when empty, and the web requirement value is exposed both raw and as a boolean.
 * toString turns the box into JSON text through ChannelJsonParser, so a field added here only
 * shows in that text if the parser writes it.
 */
package com.zalrito.pad.model;

import com.zalrito.pad.parser.ChannelJsonParser;

import org.json.JSONException;

public class ChannelBox extends BaseModel {

	private static final long serialVersionUID = 2118472315457452310L;

	private String pk = null;

	private String apiUrl = null;

	private String isNews = null;

	private String pPk = null;

	private String blockTitle = null;

	private String webUrl = null;

	/**
	 * Defaults to false, as does isSNS; unlike the string fields these can't be null.
	 */
	private boolean isAdd = false;

	private String pic = null;

	private String type = null;

	private String isEnd = null;

	private String tType = null;

	private String title = null;

	private String pics = null;

	private String token = null;

	private String dataType = null;

	private String ArticleListType = null;

	private String stitle = null;

	private String skey = null;

	private String requireWeb = null;

	private String requestLogin = null;

	private String listIcon = null;

	private String tabinfoUrl = null;

	private String blockBgkey = null;
	
	private String listStitlt = null;

	private boolean isSNS = false;
	
	private String blockBgColor = null;

	public String getApiUrl() {
		return apiUrl;
	}

	public String getArticleListType() {
		return ArticleListType;
	}

	public String getBlockBgColor() {
		return blockBgColor;
	}

	public String getBlockBgkey() {
		return blockBgkey;
	}

	/**
	 * Returns blockTitle unless it is null or empty, and title otherwise. Example: blockTitle ""
	 * and title "News" gives "News"; if both are null or empty the result is whatever title holds,
	 * which may be null.
	 */
	public String getBlockTitle() {
		return (this.blockTitle != null && this.blockTitle.length() > 0) ? blockTitle
				: this.title;
	}

	public String getDataType() {
		return dataType;
	}

	public String getIsEnd() {
		return isEnd;
	}

	public String getIsNews() {
		return isNews;
	}

	public boolean getIsSNS() {
		return isSNS;
	}

	public String getListIcon() {
		return listIcon;
	}

	public String getListStitlt() {
		return listStitlt;
	}

	public String getPic() {
		return pic;
	}

	public String getPics() {
		return pics;
	}

	public String getPk() {
		return pk;
	}

	public String getRequestLogin() {
		return requestLogin;
	}

	public String getRequireWeb() {
		return requireWeb;
	}

	public String getSkey() {
		return skey;
	}

	public String getStitle() {
		return stitle;
	}

	public String getTabinfoUrl() {
		return tabinfoUrl;
	}

	/**
	 * Mirror of getBlockTitle with the order swapped: title wins when non-empty, otherwise
	 * blockTitle, so with title null and blockTitle "Top" both getters return "Top".
	 */
	public String getTitle() {
		return (this.title != null && this.title.length() > 0) ? title
				: this.blockTitle;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public String getpPk() {
		return pPk;
	}

	public String gettType() {
		return tType;
	}

	public boolean isAdd() {
		return isAdd;
	}

	/**
	 * True only for the exact, case-sensitive string "Y"; "y", "yes" or null give false, while
	 * getRequireWeb still returns the raw stored value.
	 */
	public boolean isRequireWeb() {
		return (this.requireWeb != null && this.requireWeb.equals("Y"));
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public void setArticleListType(String articleListType) {
		// The parameter differs from the field only in letter case, so the plain assignment
		// reaches the field.
		ArticleListType = articleListType;
	}

	public void setBlockBgColor(String blockBgColor) {
		this.blockBgColor = blockBgColor;
	}

	public void setBlockBgkey(String blockBgkey) {
		this.blockBgkey = blockBgkey;
	}

	public void setBlockTitle(String blockTitle) {
		this.blockTitle = blockTitle;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}

	public void setIsNews(String isNews) {
		this.isNews = isNews;
	}

	public void setIsSNS(boolean isSNS) {
		this.isSNS = isSNS;
	}

	public void setListIcon(String listIcon) {
		this.listIcon = listIcon;
	}

	public void setListStitlt(String listStitlt) {
		this.listStitlt = listStitlt;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public void setRequestLogin(String requestLogin) {
		this.requestLogin = requestLogin;
	}

	public void setRequireWeb(String requireWeb) {
		this.requireWeb = requireWeb;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	public void setTabinfoUrl(String tabinfoUrl) {
		this.tabinfoUrl = tabinfoUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setpPk(String pPk) {
		this.pPk = pPk;
	}

	public void settType(String tType) {
		this.tType = tType;
	}

	@Override
	public String toString() {
		// Serialization goes through ChannelJsonParser; if it throws JSONException the trace is
		// printed and the inherited toString result is returned instead of propagating the
		// exception.
		try {
			org.json.JSONObject obj = new ChannelJsonParser()
					.serializeChannelBox(this);
			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return super.toString();
	}

}
