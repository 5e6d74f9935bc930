/*
 * Feeds one level of catalog entries to a list page, inflating rows whose height, padding, text
 * size and typeface come from LayoutDimens. Each row's holder records whether its entry has
 * children. The click listener installed on the parent list reads that type and calls the
 * CatalogItemListener that SinaCatalogView sets.
 */
package com.zalrito.ZAKER_HD.article.articlelist.sinacatalog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.model.SinaCatalogModel;

import java.util.List;

/**
 * 新浪微博目录的适配器类
 *
 */
public final class SinaCatalogAdapter extends BaseAdapter {
	// 列表的填充数据
	private List items = null;
	// 列表的填充器类
	private LayoutInflater inflater = null;
	// 目录项目的监听类
	CatalogItemListener itemListener = null;
	/**
	 * 构造方法声明
	 * @param arr
	 * @param ctx
	 */
	public SinaCatalogAdapter(List arr, Context ctx) {
		// The list is kept by reference, and getCount and getItem read it directly, so a null list
		// fails on first use.
		items = arr;
		inflater = LayoutInflater.from(ctx);
	}
	/**
	 * 设置目录项目的监听类
	 * @param l
	 */
	public final void setItemListener(CatalogItemListener l) {
		itemListener = l;
	}
	/**
	 * 获取列表项目的个数
	 */
	@Override
	public final int getCount() {
		return items.size();
	}
	/**
	 * 获取列表位置为position的数据项
	 */
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	/**
	 * 获取列表位置为position的数据项ID
	 */
	@Override
	public final long getItemId(int position) {
		// The row id is just the position.
		return position;
	}
	/**
	 * 获取列表项的View实例，用于在列表显示
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CatalogViewHolder cvh = null;
		// Recycled rows reuse the holder stored as their tag, so sizing and styling are applied
		// only when a row is first inflated.
		if (convertView == null) {
			// 构造ViewHolder，获取title和next参数
			cvh = new CatalogViewHolder();
			convertView = inflater.inflate(R.layout.sina_catalog_item, null);
			cvh.title = (TextView) convertView.findViewById(R.id.title);
			cvh.title.getLayoutParams().height = LayoutDimens.itemHeight;						 
			cvh.title.setPadding(10, 0, 5, 0);
			cvh.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutDimens.loadTextSize);
			if (LayoutDimens.loadTypeface != null) {
				cvh.title.setTypeface(LayoutDimens.loadTypeface);
			}
			cvh.arrow = (ImageView) convertView.findViewById(R.id.next);
			cvh.arrow.getLayoutParams().height = LayoutDimens.itemHeight;
			cvh.arrow.setPadding(LayoutDimens.arrowPadding, 0, 0, 0);
			cvh.root = convertView;
			convertView.setTag(cvh);
			convertView.setFocusable(false);
		} else {
			cvh = (CatalogViewHolder) convertView.getTag();
		}
		SinaCatalogModel item = (SinaCatalogModel) getItem(position);
		// A null entry leaves a recycled row's previous title and type in place.
		if (item == null) {
			return convertView;
		}
		cvh.title.setText(item.getTitle());
		List sons = item.getSons();
		// Null or empty children mark the row as a leaf (type 2) and hide the arrow; otherwise it
		// gets type 1, a visible arrow, and a tap drills down.
		if (sons == null || sons.size() <= 0) {
			cvh.type = 2;
			cvh.arrow.setVisibility(View.GONE);
		} else {
			cvh.type = 1;
			cvh.arrow.setVisibility(View.VISIBLE);
		}
		((ListView)parent).setOnItemClickListener(new CatalogItemClickListener(this));
		return convertView;
	}
}
