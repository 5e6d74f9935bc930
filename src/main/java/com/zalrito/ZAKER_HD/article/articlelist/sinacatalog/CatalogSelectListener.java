package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import com.zalrito.pad.model.SinaCatalogModel;

/**
 * 选择某个目录的回调接口，用于微博发表时候确定发表的目录位置
 *
 */
public interface CatalogSelectListener {
	/**
	 * 目录被选择，对目录选择操作进行处理
	 * @param item
	 */
	public void onSelected(SinaCatalogModel item);
}
