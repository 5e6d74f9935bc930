/*
 * Result of a catalog request: an update date and an untyped list of entry models. It renders
 * itself as JSON text and can prepend a title-only entry.
 */
package com.zalrito.pad.model;

import com.zalrito.pad.parser.SinaCatalogParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SinaCatalogResult extends BaseResult {

	private static final long serialVersionUID = 1L;
	private String update_date = null;
	private List datas = null;

	/**
	 * @return the datas
	 */
	public List getDatas() {
		return datas;
	}

	/**
	 * @param datas
	 *            the datas to set
	 */
	public void setDatas(List datas) {
		this.datas = datas;
	}

	/**
	 * @return the update_date
	 */
	public String getUpdate_date() {
		return update_date;
	}

	/**
	 * @param update_date
	 *            the update_date to set
	 */
	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	@Override
	public String toString() {
		Object obj = null;
		String str = null;
		try {
			// The parser output is cast to String; if toJson throws JSONException, the trace is
			// printed and null is returned.
			obj = new SinaCatalogParser().toJson(this);
			str = (String) obj;
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Changes datas in place. A null list is replaced with an empty one, and each call inserts one
	 * more title-only model at index 0, so two calls leave two such entries.
	 */
	public List getDatas_toFirst() {
		if (datas == null) {
			datas = new ArrayList();
		}
		
		SinaCatalogModel model = new SinaCatalogModel();
		model.setTitle("返回新浪微博");
		datas.add(0, model);
		return datas;
	}

}
