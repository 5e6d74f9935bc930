package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import com.zalrito.pad.model.SinaCatalogModel;

/**
 * 弹出Popup的监听器，用于监听设置和进行Popup的显示和消失等相关操作
 *
 */
public interface CatalogPopupListener {
	// Popup消失
	public void onDismiss();
	// 选择了叶子节点
	public void onSelected(SinaCatalogModel item);
}
