/*
 * Carries a response's status code and message as strings.
 */
package com.zalrito.pad.model;

import java.io.Serializable;

public class BaseResult implements Serializable {

	private static final long serialVersionUID = 6526856785832831030L;

	private String stat = null;
	
	private String msg = null;

	public String getMsg() {
		return msg;
	}

	public String getStat() {
		return stat;
	}
	
	/**
	 * True only when stat equals "1"; a null stat throws NullPointerException, so stat must be set
	 * first.
	 */
	public boolean isSuccess(){
		return stat.equals("1") ? true : false;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}
	
}
