/*
 * Serializable wrapper for a list of SearchModel records; the list starts null, so readers must
 * check it before iterating.
 */
package com.zalrito.pad.model;

import java.io.Serializable;
import java.util.List;

public class SearchResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SearchModel> records = null;

	public List<SearchModel> getRecords() {
		return records;
	}

	public void setRecords(List<SearchModel> records) {
		this.records = records;
	}
}
