/*
 * Holds one page's block layout: a block name, one ArticleItemInfo per article slot, and divider
 * rectangles. ListPageFactory picks cell types by the name's prefix. The dividers may be null, and
 * ListPageFactory adjusts them in place.
 */
package com.zalrito.ZAKER_HD.article.articlelist;

import android.graphics.Rect;

import com.zalrito.ZAKER_HD.article.articlelist.template.ArticleItemInfo;
import com.zalrito.pad.model.BaseModel;

import java.util.List;

/**
 * 布局信息的容器类
 */

public final class LayoutInfo extends BaseModel{
		String blockName;//块的名称
		List<ArticleItemInfo> blockLayouts;//布局文件
		List<Rect> dividers;//分组块的间隔空间的位置。有可能是空值
		public final List<ArticleItemInfo> getBlockLayouts() {
			return blockLayouts;
		}
		public final void setBlockName(String name){
			this.blockName = name;
		}
		public final void setBlockLayouts(List<ArticleItemInfo> blockLayouts) {
			this.blockLayouts = blockLayouts;
		}
		public final List<Rect> getDividers() {
			return dividers;
		}
		public final void setDividers(List<Rect> dividers) {
			this.dividers = dividers;
		}
		public final String getBlockName(){//块的名称
			return blockName;
		}

		
}
