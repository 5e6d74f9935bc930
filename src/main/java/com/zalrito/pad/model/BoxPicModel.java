/*
 * Adds four nullable string fields to ChannelBox, each with a getter and setter. No JSON parsing
 * happens here, so every value arrives through its setter and stays null until then.
 */
package com.zalrito.pad.model;

public class BoxPicModel extends ChannelBox {

	private static final long serialVersionUID = 1647405799868125L;
	
	private String detail_content = null;
	
	private String pic_mask = null;
	
	private String block_bg_color = null;
	
	
	private String thumbnail_pic = null;
	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	public String getDetail_content() {
		return detail_content;
	}

	public String getPic_mask() {
		return pic_mask;
	}

	public String getBlock_bg_color() {
		return block_bg_color;
	}

	public void setDetail_content(String detail_content) {
		this.detail_content = detail_content;
	}
	
	public void setPic_mask(String pic_mask) {
		this.pic_mask = pic_mask;
	}

	public void setBlock_bg_color(String block_bg_color) {
		this.block_bg_color = block_bg_color;
	}
	
}
