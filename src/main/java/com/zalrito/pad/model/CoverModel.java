/*
 * Plain holder for four cover strings, title, stitle, skey and pic, each null until set through
 * its setter.
 */
package com.zalrito.pad.model;

public class CoverModel extends BaseModel {

	private static final long serialVersionUID = -7531968011511830228L;

	private String title = null;

	private String stitle = null;

	private String skey = null;

	private String pic = null;

	public String getPic() {
		return pic;
	}

	public String getSkey() {
		return skey;
	}

	public String getStitle() {
		return stitle;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * The parameter is named src but is stored in pic, which getPic returns.
	 */
	public void setPic(String src) {
		this.pic = src;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
