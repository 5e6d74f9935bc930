/*
 * A serializable two-string status reply that counts as success when stat is "1" and prints itself
 * as a JSON object with the keys stat and msg.
 */
package com.zalrito.pad.model;

import com.zalrito.pad.parser.ParseConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class USubResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private String stat = null;
	private String msg = null;
	
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @return the stat
	 */
	public String getStat() {
		return stat;
	}
	/**
	 * 判断是否成功返回
	 * @return stat为"1"时返回true
	 */
	public boolean isNormal() {
		// stat must be set before this call, since equals is invoked on it; any other value, such
		// as "0", gives false.
		if (stat.equals("1")) {
			return true;
		}
		return false;
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * @param stat the stat to set
	 */
	public void setStat(String stat) {
		this.stat = stat;
	}
	
	

	@Override
	public String toString() {
		String str = null;
		try {
			Object obj = (Object)new ParseConfig();
			if (this != null) {
				JSONObject josnObj = new JSONObject();
				// JSONObject.put with a null value drops that key, so an unset field is absent
				// from the text.
				josnObj.put("stat", this.getStat());
				josnObj.put("msg", this.getMsg());
				str = josnObj.toString();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
}
