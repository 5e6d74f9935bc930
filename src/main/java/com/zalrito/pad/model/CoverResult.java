/*
 * Wraps one CoverModel in a BaseResult and renders itself as JSON text through CoverJsonParser.
 */
package com.zalrito.pad.model;

import com.zalrito.pad.parser.CoverJsonParser;

import org.json.JSONException;

public class CoverResult extends BaseResult {

	private static final long serialVersionUID = -5765283884264029523L;

	private CoverModel coverModel = null;

	/**
	 * @return the coverModel
	 */
	public CoverModel getCoverModel() {
		return coverModel;
	}

	/**
	 * @param coverModel
	 *            the coverModel to set
	 */
	public void setCoverModel(CoverModel coverModel) {
		this.coverModel = coverModel;
	}

	@Override
	public String toString() {
		// On JSONException the trace is printed and null is returned, unlike ChannelBox, which
		// falls back to the inherited toString.
		try {
			return new CoverJsonParser().serializeCover(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
