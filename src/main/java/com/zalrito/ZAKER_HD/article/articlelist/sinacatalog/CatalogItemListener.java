package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import com.zalrito.pad.model.SinaCatalogModel;

/**
 * 分级目录项目点击事件回调接口
 *
 */
public interface CatalogItemListener {
	// 进入子目录
	public void onDrillDown(SinaCatalogModel item);
	// 选择了叶子节点目录
	public void onLeafSelected(SinaCatalogModel item);
}
