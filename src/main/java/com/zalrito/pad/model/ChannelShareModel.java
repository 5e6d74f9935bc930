/*
 * Holds the share settings of a channel, read from one JSON object whose snake_case keys map onto
 * the fields; only blockPk can also be set from outside.
 */
package com.zalrito.pad.model;

import org.json.JSONObject;

/**
 *主频道分享实体
 */
public class ChannelShareModel extends BaseModel {
	private String action_type;
	private String require_pk;
	private String require_title;
	private String require_web_url;
	private String share_url;
	private String title;
	private String blockPk = null;

	/**
	 * 解析主频道分享json结构
	 * @param json 待解析json结构
	 */
	public void fillWithJSONObject(JSONObject json) {
		// A null argument is ignored and leaves all fields unchanged.
		if (json != null) {
			// Each key falls back to null when absent, so a later fill clears fields the new JSON
			// lacks.
			this.blockPk = json.optString("block_pk", null);
			this.title = json.optString("title", null);
			this.share_url = json.optString("share_url", null);
			this.action_type = json.optString("action_type", null);
			this.require_pk = json.optString("require_pk", null);
			this.require_title = json.optString("require_title", null);
			this.require_web_url = json.optString("require_web_url", null);
		}
	}

	public String getAction_type() {
		return action_type;
	}

	public String getBlockPk() {
		return blockPk;
	}

	public String getRequire_pk() {
		return require_pk;
	}

	public String getRequire_title() {
		return require_title;
	}

	public String getRequire_web_url() {
		return require_web_url;
	}
	
	public String getShare_url() {
		return share_url;
	}

	public String getTitle() {
		return title;
	}
	
	public void setBlockPk(String blockPk) {
		this.blockPk = blockPk;
	}
}
