/*
 * Serializable record of one search entry: a message text and a long time value, with null and 0
 * until their setters run.
 */
package com.zalrito.pad.model;

import java.io.Serializable;

public class SearchModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg = null;
	private long time = 0;

	public String getMsg() {
		return msg;
	}

	public long getTime() {
		return time;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
