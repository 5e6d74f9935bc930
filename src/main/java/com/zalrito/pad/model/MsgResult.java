/*
 * Carries a message result's update_date string and an untyped list of entries on top of
 * BaseResult.
 */
package com.zalrito.pad.model;

import com.zalrito.pad.parser.MsgJsonParser;

import java.util.List;

import org.json.JSONException;

public class MsgResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private String update_date = null;

	private List datas = null;

	public List getDatas() {
		return datas;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setDatas(List datas) {
		this.datas = datas;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	@Override
	public String toString() {
		try {
			// Serialization is delegated to MsgJsonParser; a JSONException is printed and null
			// returned.
			return new MsgJsonParser().serializeMsgResult(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
