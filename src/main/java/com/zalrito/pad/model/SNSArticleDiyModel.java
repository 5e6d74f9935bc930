/*
 * Extracts six logo settings, a background colour pair and an image URL for each of the horizontal
 * and vertical layouts, from a JSON object. Both sections have the same shape: an "otherInfos"
 * array of objects tagged by "pk", and each recognised tag copies one value into the matching
 * field. The two sections are parsed by duplicated loops, so a change to one usually needs the
 * same change in the other.
 */
package com.zalrito.pad.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *故事频道article配置
 */
public class SNSArticleDiyModel extends BaseModel {
	
	private String horizontal_colorlogo;
	private String horizontal_colorlogo2;
	private String horizontal_newsLogo;
	private String vertical_colorlogo;
	private String vertical_colorlogo2;
	private String vertical_newslogo;
	
	/**
	 * 故事频道article配置解析
	 * @param json 待解析json结构
	 */
	public void fillWithJSONObject(JSONObject json){
		// The argument must be non-null; a missing or non-object "horizontal" key skips this whole
		// section and its fields keep their values.
		JSONObject horizontalObject = json.optJSONObject("horizontal");
		if (horizontalObject != null) {
			JSONArray jsonArray = horizontalObject.optJSONArray("otherInfos");
			if (jsonArray != null && jsonArray.length()>0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Example:
					// [{"pk":"colorLogo","bgColor":"#fff"},{"pk":"newsLogo","imageUrl":"u"}] sets
					// horizontal_colorlogo to "#fff" and horizontal_newsLogo to "u", leaving
					// horizontal_colorlogo2 untouched. A later entry with the same pk overwrites
					// an earlier one, and a matching entry without the value key stores "" since
					// optString without a default returns an empty string.
					if ("colorLogo".equals(jsonArray.optJSONObject(i).optString("pk"))) {
						this.horizontal_colorlogo = jsonArray.optJSONObject(i).optString("bgColor");
					}else if ("colorLogo2".equals(jsonArray.optJSONObject(i).optString("pk"))) {
						this.horizontal_colorlogo2 = jsonArray.optJSONObject(i).optString("bgColor");
					}else if ("newsLogo".equals(jsonArray.optJSONObject(i).optString("pk"))) {
						this.horizontal_newsLogo = jsonArray.optJSONObject(i).optString("imageUrl");
					}
				}
			}
		}
		
		// Same rules as the horizontal loop, writing the vertical_ fields.
		JSONObject verticalObject = json.optJSONObject("vertical");
		if (verticalObject != null) {
			JSONArray jsonArray = verticalObject.optJSONArray("otherInfos");
			if (jsonArray != null && jsonArray.length()>0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					if ("colorLogo".equals(jsonArray.optJSONObject(i).optString("pk"))) {
						this.vertical_colorlogo = jsonArray.optJSONObject(i).optString("bgColor");
					}else if ("colorLogo2".equals(jsonArray.optJSONObject(i).optString("pk"))) {
						this.vertical_colorlogo2 = jsonArray.optJSONObject(i).optString("bgColor");
					}else if ("newsLogo".equals(jsonArray.optJSONObject(i).optString("pk"))) {
						this.vertical_newslogo = jsonArray.optJSONObject(i).optString("imageUrl");
					}
				}
			}
		}
	}

	public String getHorizontal_colorlogo() {
		return horizontal_colorlogo;
	}

	public String getHorizontal_colorlogo2() {
		return horizontal_colorlogo2;
	}

	public String getHorizontal_newsLogo() {
		return horizontal_newsLogo;
	}

	public String getVertical_colorlogo() {
		return vertical_colorlogo;
	}

	public String getVertical_colorlogo2() {
		return vertical_colorlogo2;
	}

	public String getVertical_newslogo() {
		return vertical_newslogo;
	}

	public void setHorizontal_colorlogo(String horizontal_colorlogo) {
		this.horizontal_colorlogo = horizontal_colorlogo;
	}

	public void setHorizontal_colorlogo2(String horizontal_colorlogo2) {
		this.horizontal_colorlogo2 = horizontal_colorlogo2;
	}

	public void setHorizontal_newsLogo(String horizontal_newsLogo) {
		this.horizontal_newsLogo = horizontal_newsLogo;
	}

	public void setVertical_colorlogo(String vertical_colorlogo) {
		this.vertical_colorlogo = vertical_colorlogo;
	}

	public void setVertical_colorlogo2(String vertical_colorlogo2) {
		this.vertical_colorlogo2 = vertical_colorlogo2;
	}

	public void setVertical_newslogo(String vertical_newslogo) {
		this.vertical_newslogo = vertical_newslogo;
	}
}
