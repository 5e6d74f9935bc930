/*
 * Parses a channel's display configuration, which comes as one JSON object holding separate "H"
 * and "V" sections, into two instances of the inner config model. Each getter taking a boolean
 * picks the horizontal section when it is true and the vertical one otherwise, so callers pass the
 * current orientation instead of holding both models. Both inner models exist from construction,
 * so the getters return their fields, null until filled, rather than failing.
 */
package com.zalrito.pad.model;

import org.json.JSONObject;

/**
 *主频道diy配置实体
 */
public class ChannelDiyconfigModel extends BaseModel {
	
	/**
	 * 水平模式下main页面的基本配置信息
	 */
	ChannelBaseConfigModel h_model = new ChannelBaseConfigModel();
	/**
	 * 垂直模式下main页面的基本配置信息
	 */
	ChannelBaseConfigModel v_model = new ChannelBaseConfigModel();
	
	/**
	 * 解析diyconfig的json串
	 * @param jsonObject json结构体
	 */
	public void fillWithJSONObject(JSONObject jsonObject){
		// optJSONObject yields null when the key is missing or not an object, and that section is
		// then left as it was. The argument itself must be non-null, since it is dereferenced at
		// once.
		JSONObject h_jsonObject = jsonObject.optJSONObject("H");
		if (h_jsonObject != null) {
			h_model.fillWithJSONObject(h_jsonObject);
		}
		JSONObject v_jsonObject = jsonObject.optJSONObject("V");
		if (v_jsonObject != null) {
			v_model.fillWithJSONObject(v_jsonObject);
		}
	}
	
	/**
	 * Example: with "H" holding bgimage_frame "a" and "V" holding "b", isH true returns "a" and
	 * false returns "b".
	 */
	public String getBgimage_frame(boolean isH){
		return isH?h_model.bgimage_frame:v_model.bgimage_frame;
	}
	
	public String getBgimage_ltype(boolean isH){
		return isH?h_model.bgimage_ltype:v_model.bgimage_ltype;
	}
	
	public String getBgimage_mleft(boolean isH){
		return isH?h_model.bgimage_mleft:v_model.bgimage_mleft;
	}
	
	public String getBgimage_mright(boolean isH){
		return isH?h_model.bgimage_mright:v_model.bgimage_mright;
	}
	
	public String getBgimage_url(boolean isH){
		return isH?h_model.bgimage_url:v_model.bgimage_url;
	}
	
	public ChannelBaseConfigModel getH_model() {
		return h_model;
	}

	public String getHide_title(boolean isH){
		return isH?h_model.hide_title:v_model.hide_title;
	}
	
	public String getHide_topline(boolean isH){
		return isH?h_model.hide_topline:v_model.hide_topline;
	}
	
	public String getTitle_h(boolean isH){
		return isH?h_model.title_h:v_model.title_h;
	}

	public ChannelBaseConfigModel getV_model() {
		return v_model;
	}
	
	/**
	 * 频道main页面的基本配置信息基类
	 */
	class ChannelBaseConfigModel extends BaseModel{
		
		/**
		 * Values are kept as the raw strings from JSON; no number or flag parsing happens here.
		 */
		String bgimage_frame;
		String bgimage_ltype;			//背景图布局
		String bgimage_mleft;
		String bgimage_mright;
		String bgimage_url;
		String hide_title;				//是否隐藏标题文字栏
		String hide_topline;			//是否隐藏顶部线
		String title_h;					//标题栏高度
		
		/**
		 * 解析主频道diyconfig json结构
		 * @param jsonObject json结构体
		 */
		public void fillWithJSONObject(JSONObject jsonObject) {
			// Every fill overwrites all eight fields, so a key missing from the JSON resets that
			// field to null even if an earlier fill had set it.
			if (jsonObject != null) {
				// The null default keeps an absent key distinct from an empty string.
				bgimage_url = jsonObject.optString("bgimage_url", null);
				bgimage_frame = jsonObject.optString("bgimage_frame", null);
				title_h = jsonObject.optString("title_h", null);
				hide_title = jsonObject.optString("hide_title", null);
				hide_topline = jsonObject.optString("hide_topline", null);
				bgimage_ltype = jsonObject.optString("bgimage_ltype", null);
				bgimage_mleft = jsonObject.optString("bgimage_mleft", null);
				bgimage_mright = jsonObject.optString("bgimage_mright", null);
			}
		}

		public String getBgimage_frame() {
			return bgimage_frame;
		}

		public String getBgimage_ltype() {
			return bgimage_ltype;
		}

		public String getBgimage_mleft() {
			return bgimage_mleft;
		}

		public String getBgimage_mright() {
			return bgimage_mright;
		}

		public String getBgimage_url() {
			return bgimage_url;
		}

		public String getHide_title() {
			return hide_title;
		}

		public String getHide_topline() {
			return hide_topline;
		}

		public String getTitle_h() {
			return title_h;
		}

		public void setBgimage_frame(String bgimage_frame) {
			this.bgimage_frame = bgimage_frame;
		}

		public void setBgimage_ltype(String bgimage_ltype) {
			this.bgimage_ltype = bgimage_ltype;
		}

		public void setBgimage_mleft(String bgimage_mleft) {
			this.bgimage_mleft = bgimage_mleft;
		}

		public void setBgimage_mright(String bgimage_mright) {
			this.bgimage_mright = bgimage_mright;
		}

		public void setBgimage_url(String bgimage_url) {
			this.bgimage_url = bgimage_url;
		}

		public void setHide_title(String hide_title) {
			this.hide_title = hide_title;
		}

		public void setHide_topline(String hide_topline) {
			this.hide_topline = hide_topline;
		}

		public void setTitle_h(String title_h) {
			this.title_h = title_h;
		}
		
	} 
}
