/*
 * Holds the stat and msg strings of a share response and renders them as JSON text.
 */
package com.zalrito.pad.model;

import com.zalrito.pad.parser.ShareParser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private String stat=null;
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
	 * True only when stat is exactly "1"; stat must be set first, since equals is called on it.
	 */
	public boolean isNormal(){
		return stat.equals("1");
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg=msg;
	}
	/**
	 * @param stat the stat to set
	 */
	public void setStat(String stat) {
		this.stat = stat;
	}
	
	@Override
	public String toString() {
		try {
			org.json.JSONObject obj = null;
			new ShareParser();
			if(this != null){
				// JSONObject.put with a null value leaves that key out, so an unset msg is missing
				// from the text rather than written as null.
				obj= new JSONObject();
				obj.put("stat", this.getStat());
				obj.put("msg", this.getMsg());
				return obj.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
