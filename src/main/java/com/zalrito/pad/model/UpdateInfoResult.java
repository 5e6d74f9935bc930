/*
 * Update information on top of BaseResult: url, version and description strings, each null until
 * its setter runs. Nothing is parsed or checked, so the getters return exactly what was set.
 */
package com.zalrito.pad.model;

public class UpdateInfoResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private String skey = null;
	private String url = null;
	private String version = null;
	private String description = null;

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
