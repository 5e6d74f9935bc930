/*
 * Routes a tap on a catalog row to the adapter's CatalogItemListener, choosing drill-down or leaf
 * selection from the type stored in the row's CatalogViewHolder tag, which
 * SinaCatalogAdapter.getView sets.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.view.View;
import android.widget.AdapterView;

import com.zalrito.pad.model.SinaCatalogModel;

/**
 * 新浪微博目录子项目的点击事件监听器
 *
 */
final class CatalogItemClickListener implements AdapterView.OnItemClickListener{
	// 适配器对象
	final SinaCatalogAdapter adapter;
	/**
	 * 构造方法声明
	 * @param adp
	 */
	public CatalogItemClickListener(SinaCatalogAdapter adp) {
		adapter = adp;
	}
	/**
	 * 项目的点击事件
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// 判断是选择了叶子节点还是进入子目录
		CatalogViewHolder cvh = (CatalogViewHolder) view.getTag();
		// Type 1 marks a row with children and type 2 a leaf; type 0, the holder default, does
		// nothing.
		if (cvh.type  == 1) {
			// 进入子目录里面
			adapter.itemListener.onDrillDown((SinaCatalogModel) adapter.getItem(position));
		} else if (cvh.type == 2) {
			// 选择叶子节点
			adapter.itemListener.onLeafSelected((SinaCatalogModel) adapter.getItem(position));
		}
	}

}
