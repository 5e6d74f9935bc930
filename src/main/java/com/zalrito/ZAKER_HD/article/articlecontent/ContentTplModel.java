/*
 * Parsed content template. ContentTplUtils has already turned its frames into pixel Rects, while
 * colours, alignment, draw priority and column count stay as the raw JSON strings.
 */
package com.zalrito.ZAKER_HD.article.articlecontent;

import android.graphics.Rect;

import java.util.List;

public final class ContentTplModel {
	/**
	 * 颜色的色块的frame
	 */
	Rect blockFrame;
	
	/**
	 * 色块填充颜色值
	 */
	String blockColor;
	
	/**
	 * The string "0" means the block frame was parsed with no margins or padding; any other value,
	 * a missing one included, applies them.
	 */
	String blockMargin;
	
	/**
	 * 标题的main frame
	 */
	Rect titleFrame;
	
	String titleMargin;
	
	/**
	 * 标题颜色值
	 */
	String titleColor;
	
	String titleShaderColor;
	
	/**
	 * 标题对齐方式
	 */
	String titleAlign;
	
	/**
	 * Image的frame
	 */
	Rect imageFrame;

	String imageMargin;
	
	/**
	 * Text的main frame
	 */
	String textFrame;
	
	/**
	 * 绘制的优先级
	 */
	String drawPriority;
	
	/**
	 * Text的列数
	 */
	String columnCount;
	
	/**
	 * ContentColumn entries in JSON order, or null when the template has no columns array.
	 */
	List columns;

	public final String getBlockColor() {
		return blockColor;
	}
	
	public final Rect getBlockFrame() {
		return blockFrame;
	}

	public final String getTitleShaderColor() {
		return titleShaderColor;
	}
	
	public final String getDrawPriority() {
		return drawPriority;
	}
	
	public final Rect getImageFrame() {
		return imageFrame;
	}
	
	public final List getColumns() {
		return columns;
	}
	
	public final String getColumnCount() {
		return columnCount;
	}

	public final String getTitleColor() {
		return titleColor;
	}
	
	public final Rect getTitleFrame() {
		return titleFrame;
	}
	
	public final String getTitleAlign() {
		return titleAlign;
	}
}
