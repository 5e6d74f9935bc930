/*
 * Holds one CompositeAdapter section: the header title shown above it and the child adapter that
 * supplies its rows.
 */
package com.zalrito.ZAKER_HD.msg;

import android.widget.BaseAdapter;

final class AdapterSection {
	final CompositeAdapter owner;

	/**
	 * 头部标题
	 */
	String title;

	/**
	 * 该分组对应的列表适配器
	 */
	BaseAdapter adapter;

	AdapterSection(CompositeAdapter owner,String title, BaseAdapter adapter) {
		super();
		this.owner=owner;
		this.title = title;
		this.adapter = adapter;
	}
}
