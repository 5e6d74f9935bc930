/*
 * Turns one article JSON object into string fields plus nested models. fillWithJSONObject copies
 * scalar keys with optString, adds an ArticleMediaModel to media_list for each entry of the
 * "media" array, and builds an SNSArticleDiyModel for each of the "diy" and "lite_diy" objects
 * under "tpl". Most fields can also be read and written through getter and setter pairs. getDate
 * falls back from the "date" key to "original_date".
 */
package com.zalrito.pad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Scalar values from JSON stay Strings, including ones named as counts (original_cm_num,
 * forward_rt_num) and flags (no_comment, hide_auther_inpic); callers parse or compare the text
 * themselves.
 */
public class ArticleModel extends BaseModel {

	/**
	 * These fields stay null when their key is absent, because fillWithJSONObject reads them with
	 * optString(key, null).
	 */
	private String pk = null;
	private String original_auther_name = null;
	private String original_auther_icon = null;
	private String original_auther_profile_url = null;
	private String title = null;
	private String subtitle = null;
	private String keyword = null;
	private String date = null;
	private String full = null;
	private String catalog = null;
	private String content_type = null;
	public String getContent_type() {
		return content_type;
	}
	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}
	/**
	 * Filled from the second element (index 1) of tpl.diy.vertical.otherInfos and
	 * tpl.diy.horizontal.otherInfos respectively, inside the guarded block of fillWithJSONObject.
	 */
	private String channelLogo_vertical;
	private String channelLogo_horizontal;
	
	/**
	 * Returns only the vertical logo URL. It is null when no usable tpl path was found, and an
	 * empty string when the path existed but that element had no imageUrl key, because that lookup
	 * uses optString without a fallback.
	 */
	public String getChannelLogo() {
		return channelLogo_vertical;
	}
	private String forward_auther_pk;
	private String forward_source;
	private String forward_auther_verified;
	/**
	 * auther and auther_name come from two distinct keys ("auther" and "auther_name") and are
	 * stored independently; nothing here derives one from the other.
	 */
	private String auther;
	private String original_pic;
	public String getAuther() {
		return auther;
	}
	public void setAuther(String auther) {
		this.auther = auther;
	}

	/**
	 * The original_* and forward_* fields are read straight from same-named keys; neither group is
	 * derived from the other, so a payload without the forward keys leaves that whole group null.
	 */
	private String original_auther_pk = null;
	private String original_cm_num = null;
	private String original_rt_num = null;
	private String original_source = null;
	private String original_date = null;
	private String original_time = null;
	private String original_auther_verified = null;
	private String forward_pic = null;
	private String forward_content = null;
	private String forward_pk = null;
	private String forward_auther_name = null;
	private String forward_auther_icon = null;
	private String forward_cm_num = null;
	private String forward_rt_num = null;
	private String time = null;
	private String no_comment;
	public String getNo_comment() {
		return no_comment;
	}
	public void setNo_comment(String no_comment) {
		this.no_comment = no_comment;
	}
	private String forward_date = null;
	private String forward_time = null;
	private String auther_pk = null;
	private String auther_name = null;
	private String auther_icon = null;
	private String auther_profile_url = null;
	private String content = null;
	private String weburl = null;
	private String share_by_label = null;
	private String display_comment = null;
	private String hide_auther_inpic = null;
	private String type;
	/**
	 * Created with the instance so getMedia_list does not return null before a fill.
	 * fillWithJSONObject appends to this list instead of replacing it, so filling the same
	 * instance twice holds both sets of media. Entries added by fill are ArticleMediaModel
	 * instances; the list is raw, so readers cast.
	 */
	private List media_list = new ArrayList();
	public List getMedia_list() {
		return media_list;
	}
	public void setMedia_list(List media_list) {
		this.media_list = media_list;
	}
	/**
	 * Built only when the JSON has a "tpl" object containing a "diy" or "lite_diy" object
	 * respectively; otherwise left as they were, which is null on a fresh instance. Neither has a
	 * setter.
	 */
	private SNSArticleDiyModel tpl_diy;
	private SNSArticleDiyModel tpl_lite_diy;
	public SNSArticleDiyModel getTpl_lite_diy() {
		return tpl_lite_diy;
	}
	public SNSArticleDiyModel getTpl_diy() {
		return tpl_diy;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getHide_auther_inpic() {
		return hide_auther_inpic;
	}
	public void setHide_auther_inpic(String hide_auther_inpic) {
		this.hide_auther_inpic = hide_auther_inpic;
	}
	public String getDisplay_comment() {
		return display_comment;
	}
	public void setDisplay_comment(String display_comment) {
		this.display_comment = display_comment;
	}
	public String getShare_by_label() {
		return share_by_label;
	}
	public void setShare_by_label(String share_by_label) {
		this.share_by_label = share_by_label;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	/**
	 * obj must be non-null: the first optString call dereferences it with no guard. The steps are
	 * independent of each other, and the logo lookup's exception is caught, so a bad tpl shape
	 * does not stop the media list and later keys from being read.
	 */
	public void fillWithJSONObject(JSONObject obj) {
		pk = obj.optString("pk",null);
		original_auther_name = obj.optString("original_auther_name",null);
		original_auther_icon=obj.optString("original_auther_icon", null);
		original_auther_profile_url = obj.optString("original_auther_profile_url", null);
		title = obj.optString("title",null);
		subtitle = obj.optString("subtitle",null);
		keyword = obj.optString("keyword",null);
		date = obj.optString("date",null);
		time = obj.optString("time",null);
		full = obj.optString("full",null);
		catalog = obj.optString("catalog",null);
		content_type = obj.optString("content_type",null);
		
		original_content = obj.optString("original_content",null);
		auther_pk = obj.optString("auther_pk",null);
		auther_name = obj.optString("auther_name",null);
		auther_icon = obj.optString("auther_icon",null);
		auther_profile_url = obj.optString("auther_profile_url",null);
		weburl = obj.optString("weburl",null);
		share_by_label = obj.optString("share_by_label",null);
		display_comment = obj.optString("display_comment",null);
		hide_auther_inpic = obj.optString("hide_auther_inpic",null);
		type = obj.optString("type",null);
		// The logo lookup walks tpl, diy, vertical or horizontal, otherInfos, then element 1,
		// using opt calls that return null for a missing link, so any gap throws
		// NullPointerException on the next call. The catch prints the trace and the fill
		// continues. Example: an otherInfos array of length 1 fails, since index 1 is the second
		// element. If diy.vertical is complete but diy.horizontal is missing, channelLogo_vertical
		// is set and channelLogo_horizontal keeps its previous value.
		try {
			// optString("tpl", null) != null tests only that the key is present; if tpl is present
			// but not an object, optJSONObject returns null and the next call throws into the
			// catch.
			if(obj.optString("tpl", null) != null){
				JSONObject tpl = obj.optJSONObject("tpl");
				channelLogo_vertical=tpl.optJSONObject("diy").optJSONObject("vertical").optJSONArray("otherInfos").optJSONObject(1).optString("imageUrl");
				channelLogo_horizontal=tpl.optJSONObject("diy").optJSONObject("horizontal").optJSONArray("otherInfos").optJSONObject(1).optString("imageUrl");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			
		// A missing or non-array "media" key gives null and skips the loop. Each element becomes
		// one model: a three-entry array whose second entry is a plain string adds three models,
		// the second with all fields null.
		JSONArray media = obj.optJSONArray("media");
		
		if(media != null){
			for(int i = 0 ; i < media.length() ; i++){
				JSONObject e = media.optJSONObject(i);
				ArticleMediaModel temp = new ArticleMediaModel();
				temp.fillWithJSONObject(e);
				this.media_list.add(temp);
			}
		}
		
		content=obj.optString("content", null);
		forward_content = obj.optString("forward_content", null);
		original_date = obj.optString("original_date",null);
		original_time = obj.optString("original_time",null);
		original_auther_pk = obj.optString("original_auther_pk",null );
		original_cm_num = obj.optString("original_cm_num",null );
		original_rt_num = obj.optString("original_rt_num",null );
		original_source=obj.optString("original_source", null );
		original_auther_verified = obj.optString("original_auther_verified",null );
		forward_pic = obj.optString("forward_pic",null );
		forward_content = obj.optString("forward_content",null );
		forward_pk = obj.optString("forward_pk",null );
		forward_auther_name = obj.optString("forward_auther_name",null );
		forward_auther_icon=obj.optString("forward_auther_icon", null );
		forward_cm_num = obj.optString("forward_cm_num",null );
		forward_rt_num = obj.optString("forward_rt_num",null );
		forward_date = obj.optString("forward_date",null );
		forward_time = obj.optString("forward_time",null );
		forward_auther_pk = obj.optString("forward_auther_pk",null );
		forward_source = obj.optString("forward_source",null );
		forward_auther_verified = obj.optString("forward_auther_verified",null );
		auther=obj.optString("auther", null )	;
		original_pic=obj.optString("original_pic", null );
		no_comment=obj.optString("no_comment", null );
		
		// tpl is fetched again here, apart from the guarded logo lookup, so the diy models are
		// still built when that lookup failed.
		JSONObject jObj = obj.optJSONObject("tpl");
		if(jObj !=null){
			JSONObject diy = jObj.optJSONObject("diy");
			if(diy != null){
				tpl_diy = new SNSArticleDiyModel();
				tpl_diy.fillWithJSONObject(diy);
			}
			
			JSONObject lite_diy = jObj.optJSONObject("lite_diy");
			if(lite_diy != null){
				tpl_lite_diy = new SNSArticleDiyModel();
				tpl_lite_diy.fillWithJSONObject(lite_diy);
			}
		}

	}
	public String getPk() {
		return pk;
	}
	public void setPk(String pk) {
		this.pk = pk;
	}
	public String getOriginal_auther_name() {
		return original_auther_name;
	}
	public String getOriginal_auther_icon() {
		return original_auther_icon;
	}

	public String getOriginal_auther_verified() {
		return original_auther_verified;
	}
	public void setOriginal_auther_verified(String original_auther_verified) {
		this.original_auther_verified = original_auther_verified;
	}
	public void setOriginal_auther_name(String original_auther_name) {
		this.original_auther_name = original_auther_name;
	}
	public void setOriginal_auther_icon(String original_auther_icon) {
		this.original_auther_icon = original_auther_icon;
	}
	public String getOriginal_auther_profile_url() {
		return original_auther_profile_url;
	}
	public void setOriginal_auther_profile_url(String original_auther_profile_url) {
		this.original_auther_profile_url = original_auther_profile_url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	/**
	 * Falls back to original_date when date is null. Example: date null and original_date "x"
	 * gives "x"; both null gives null. setDate(null) makes this getter show original_date again,
	 * while getOriginal_date always returns the raw field.
	 */
	public String getDate() {
		return date != null ?  date : original_date!= null ? original_date : null;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getFull() {
		return full;
	}
	public void setFull(String full) {
		this.full = full;
	}
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	
	public String getOriginal_auther_pk() {
		return original_auther_pk;
	}
	public void setOriginal_auther_pk(String original_auther_pk) {
		this.original_auther_pk = original_auther_pk;
	}
	public String getOriginal_cm_num() {
		return original_cm_num;
	}
	public void setOriginal_cm_num(String original_cm_num) {
		this.original_cm_num = original_cm_num;
	}
	public String getOriginal_rt_num() {
		return original_rt_num;
	}
	public void setOriginal_rt_num(String original_rt_num) {
		this.original_rt_num = original_rt_num;
	}
	public String getOriginal_source() {
		return original_source;
	}
	public void setOriginal_source(String original_source) {
		this.original_source = original_source;
	}
	public String getOriginal_date() {
		return original_date;
	}
	public void setOriginal_date(String original_date) {
		this.original_date = original_date;
	}
	public String getOriginal_time() {
		return original_time;
	}
	public void setOriginal_time(String original_time) {
		this.original_time = original_time;
	}
	public String getForward_pic() {
		return forward_pic;
	}
	public void setForward_pic(String forward_pic) {
		this.forward_pic = forward_pic;
	}
	public String getForward_content() {
		return forward_content;
	}
	public void setForward_content(String forward_content) {
		this.forward_content = forward_content;
	}
	public String getForward_pk() {
		return forward_pk;
	}
	public void setForward_pk(String forward_pk) {
		this.forward_pk = forward_pk;
	}
	public String getForward_auther_name() {
		return forward_auther_name;
	}
	public void setForward_auther_name(String forward_auther_name) {
		this.forward_auther_name = forward_auther_name;
	}
	public String getForward_auther_icon() {
		return forward_auther_icon;
	}
	public void setForward_auther_icon(String forward_auther_icon) {
		this.forward_auther_icon = forward_auther_icon;
	}
	public String getForward_cm_num() {
		return forward_cm_num;
	}
	public void setForward_cm_num(String forward_cm_num) {
		this.forward_cm_num = forward_cm_num;
	}
	public String getForward_rt_num() {
		return forward_rt_num;
	}
	public void setForward_rt_num(String forward_rt_num) {
		this.forward_rt_num = forward_rt_num;
	}
	public String getForward_date() {
		return forward_date;
	}
	public void setForward_date(String forward_date) {
		this.forward_date = forward_date;
	}
	public String getForward_time() {
		return forward_time;
	}
	public void setForward_time(String forward_time) {
		this.forward_time = forward_time;
	}
	public String getAuther_pk() {
		return auther_pk;
	}
	public void setAuther_pk(String auther_pk) {
		this.auther_pk = auther_pk;
	}
	public String getAuther_name() {
		return auther_name;
	}
	public void setAuther_name(String auther_name) {
		this.auther_name = auther_name;
	}
	public String getAuther_icon() {
		return auther_icon;
	}
	public void setAuther_icon(String auther_icon) {
		this.auther_icon = auther_icon;
	}
	public String getAuther_profile_url() {
		return auther_profile_url;
	}
	public void setAuther_profile_url(String auther_profile_url) {
		this.auther_profile_url = auther_profile_url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	private String original_content;
	public String getOriginal_content() {
		return original_content;
	}
	public void setOriginal_content(String original_content) {
		
		this.original_content = original_content;
	}
	public String getForward_source() {
		return forward_source;
	}
	public void setForward_source(String forward_source) {
		this.forward_source = forward_source;
	}
	public String getForward_auther_pk() {
		return forward_auther_pk;
	}
	public void setForward_auther_pk(String forward_auther_pk) {
		this.forward_auther_pk = forward_auther_pk;
	}
	public String getForward_auther_verified() {
		return forward_auther_verified;
	}
	public void setForward_auther_verified(String forward_auther_verified) {
		this.forward_auther_verified = forward_auther_verified;
	}

	/**
	 * original_pic is a single string from the "original_pic" key, kept apart from media_list,
	 * which holds the parsed "media" array.
	 */
	public String getOriginal_pic() {
		return original_pic;
	}
	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}
}
