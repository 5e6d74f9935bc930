package com.zalrito.pad.model;

import java.util.List;

/**
 * Catalog entry. Every field is kept as the raw string it was given, so flag-like fields such as
 * require_web, can_addtodesk and is_end are not turned into booleans here.
 */
public class SinaCatalogModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**
	 * All fields start as null and stay null until their setter is called. No getter ever
	 * substitutes a default.
	 */
	private String type = null;
	private String pk = null;
	private String title = null;
	private String require_web = null;
	private String api_url = null;
	private String skey = null;
	private String list_icon = null;
	private String list_stitle = null;
	private String can_addtodesk = null;
	private String stitle = null;

	private String token = null;

	private String is_end = null;
	private String pics = null;
	private String pic = null;

	/**
	 * A raw List with no element type: any object can be stored, and readers must cast each
	 * element themselves.
	 */
	private List sons = null;

	/**
	 * @return the sons
	 */
	public List getSons() {
		return sons;
	}

	/**
	 * @param sons
	 *            the sons to set
	 */
	public void setSons(List sons) {
		// Stores the given reference. Later changes to that list show through getSons.
		this.sons = sons;
	}

	/**
	 * @return the is_end
	 */
	public String getIs_end() {
		return is_end;
	}

	/**
	 * @param is_end
	 *            the is_end to set
	 */
	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}

	/**
	 * @return the pics
	 */
	public String getPics() {
		return pics;
	}

	/**
	 * @param pics
	 *            the pics to set
	 */
	public void setPics(String pics) {
		this.pics = pics;
	}

	/**
	 * @return the pic
	 */
	public String getPic() {
		return pic;
	}

	/**
	 * @param pic
	 *            the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the stitle
	 */
	public String getStitle() {
		return stitle;
	}

	/**
	 * @param stitle
	 *            the stitle to set
	 */
	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	/**
	 * @return the can_addtodesk
	 */
	public String getCan_addtodesk() {
		return can_addtodesk;
	}

	/**
	 * @param can_addtodesk
	 *            the can_addtodesk to set
	 */
	public void setCan_addtodesk(String can_addtodesk) {
		this.can_addtodesk = can_addtodesk;
	}

	/**
	 * @return the list_stitle
	 */
	public String getList_stitle() {
		return list_stitle;
	}

	/**
	 * @param list_stitle
	 *            the list_stitle to set
	 */
	public void setList_stitle(String list_stitle) {
		this.list_stitle = list_stitle;
	}

	/**
	 * @return the list_icon
	 */
	public String getList_icon() {
		return list_icon;
	}

	/**
	 * @param list_icon
	 *            the list_icon to set
	 */
	public void setList_icon(String list_icon) {
		this.list_icon = list_icon;
	}

	/**
	 * @return the skey
	 */
	public String getSkey() {
		return skey;
	}

	/**
	 * @param skey
	 *            the skey to set
	 */
	public void setSkey(String skey) {
		this.skey = skey;
	}

	/**
	 * @return the api_url
	 */
	public String getApi_url() {
		return api_url;
	}

	/**
	 * @param api_url
	 *            the api_url to set
	 */
	public void setApi_url(String api_url) {
		this.api_url = api_url;
	}

	/**
	 * @return the require_web
	 */
	public String getRequire_web() {
		return require_web;
	}

	/**
	 * @param require_web
	 *            the require_web to set
	 */
	public void setRequire_web(String require_web) {
		this.require_web = require_web;
	}

	/**
	 * @return the pk
	 */
	public String getPk() {
		return pk;
	}

	/**
	 * @param pk
	 *            the pk to set
	 */
	public void setPk(String pk) {
		this.pk = pk;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
