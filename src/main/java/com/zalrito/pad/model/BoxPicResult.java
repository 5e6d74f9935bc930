/*
 * Result envelope on top of BaseResult whose data is an untyped List, so callers cast each element
 * themselves.
 */
package com.zalrito.pad.model;

import java.util.List;

public class BoxPicResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private List data = null;

	public List getData() {
		return data;
	}

	public void setData(List data) {
		this.data = data;
	}
}
