/*
 * Copies ten string keys of a block JSON object into fields through fillWithJSONObject, and
 * exposes each one through a getter and setter pair for reading back or overriding.
 */
package com.zalrito.pad.model;

import org.json.JSONObject;

public class BlockInfoModel extends BaseModel {

	private String title;
	private String stitle;
	private String skey;
	private String pic;
	private String refresh_type;
	private String detail_pic;
	private String detail_content;
	
	/**
	 * Package-private rather than private, so classes in this package can read them directly; they
	 * are filled the same way as the private fields.
	 */
	String pic_mask;
	String block_title;
	String need_userinfo;
	/**
	 * A null item leaves every field as it was rather than resetting it. For a non-null item, an
	 * absent key sets that field to null, because each read passes null as the fallback, and a
	 * non-string value is stored as its string form, so a refresh_type of 2 becomes "2".
	 */
	public void fillWithJSONObject(JSONObject item){
		if(item!=null){
			title = item.optString("title",null);
			stitle = item.optString("stitle",null);
			skey = item.optString("skey",null);
			pic = item.optString("pic",null);
			refresh_type = item.optString("refresh_type",null);
			detail_pic = item.optString("detail_pic",null);
			detail_content= item.optString("detail_content",null);
			pic_mask=item.optString("pic_mask",null);
			block_title=item.optString("block_title",null);
			need_userinfo=item.optString("need_userinfo",null);
		}
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStitle() {
		return stitle;
	}
	public void setStitle(String stitle) {
		this.stitle = stitle;
	}
	public String getSkey() {
		return skey;
	}
	public void setSkey(String skey) {
		this.skey = skey;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getRefresh_type() {
		return refresh_type;
	}
	public void setRefresh_type(String refresh_type) {
		this.refresh_type = refresh_type;
	}
	public String getDetail_pic() {
		return detail_pic;
	}
	public void setDetail_pic(String detail_pic) {
		this.detail_pic = detail_pic;
	}
	public String getDetail_content() {
		return detail_content;
	}
	public void setDetail_content(String detail_content) {
		this.detail_content = detail_content;
	}
	public String getPic_mask() {
		return pic_mask;
	}
	public void setPic_mask(String pic_mask) {
		this.pic_mask = pic_mask;
	}
	public String getBlock_title() {
		return block_title;
	}
	public void setBlock_title(String block_title) {
		this.block_title = block_title;
	}
	public String getNeed_userinfo() {
		return need_userinfo;
	}
	public void setNeed_userinfo(String need_userinfo) {
		this.need_userinfo = need_userinfo;
	}
	
}
