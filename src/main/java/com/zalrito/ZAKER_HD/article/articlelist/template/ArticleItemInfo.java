/*
 * Plain data holder, extending BaseModel, for an article item's URL, summary text, sort index,
 * width, height and padding. Each value has its own getter and setter. Nothing here validates or
 * derives values; each setter stores its argument as given.
 */
package com.zalrito.ZAKER_HD.article.articlelist.template;

import com.zalrito.pad.model.BaseModel;

public final class ArticleItemInfo extends BaseModel {

	private String url;
	private String title;
	
	private int sortIndex;
	
	private int summary;
	private int height;
	private int padding;
	
	public final String getSummary() {
		return title;
	}
	public final void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public final void setSummary(String summary) {
		this.title = summary;
	}
	public final String getUrl() {
		return url;
	}
	public final void setPadding(int padding) {
		this.padding = padding;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final int getSortIndex() {
		return sortIndex;
	}
	public final void setWidth(int width) {
		this.summary = width;
	}
	public final int getWidth() {
		return summary;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final int getHeight() {
		return height;
	}
	public final int getPadding() {
		return padding;
	}
	
}
