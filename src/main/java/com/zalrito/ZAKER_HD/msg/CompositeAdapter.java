/*
 * Merges several child BaseAdapters into one list, with a title row before each child's rows.
 * Sections keep insertion order, except that a section titled with zakerTag is inserted at the
 * front. Every position-based method walks the sections in order: a remaining position of 0 is
 * that section's header, a position below 1 plus the child's count goes to the child as position
 * minus 1, and otherwise that span is subtracted before moving to the next section. View types are
 * offset so that headers are type 0 and each child's types take their own range after it.
 */
package com.zalrito.ZAKER_HD.msg;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeAdapter extends BaseAdapter {
	/**
	 * Title that puts a section ahead of all others in addSection.
	 */
	public final String zakerTag="ZAKER";
	/**
	 * View type of every header row; child view types are numbered from 1 upward.
	 */
	private static int HEADER_TYPE = 0;
	private List sections = new ArrayList();
	public Context context=null;

	public CompositeAdapter(Context context) {
		super();
		this.context=context;
	}

	/**
	 * 添加Item
	 * 
	 * @param title 头部标题
	 * @param adapter 适配器
	 */
	public final void addSection(String title, BaseAdapter adapter) {
		// Each ZAKER section goes to index 0, so a later ZAKER section also lands ahead of an
		// earlier one.
		if(title!=null && title.equals(this.zakerTag)){
			this.sections.add(0, new AdapterSection(this, title, adapter));
		}else{
			this.sections.add(new AdapterSection(this, title, adapter));
		}
	}

	/**
	 * 获取所有Item数据项之和（含Adapter所有项和头部信息）
	 */
	@Override
	public final int getCount() {
		// Example: children with 2 and 3 rows give (1+2)+(1+3) = 7 rows.
		int total = 0;
		for (Iterator i = this.sections.iterator(); i.hasNext();) {
			final AdapterSection section = (AdapterSection) i.next();
			// 每个Adapter都需要加1个Item用作标题
			total += (1 + section.adapter.getCount());
		}
		return total;
	}

	/**
	 * 获取指定位置的数据项
	 * 
	 * @param position 数据项位置
	 */
	@Override
	public final Object getItem(int position) {
		for (Iterator i = this.sections.iterator(); i.hasNext();) {
			// 顺序取出每个Adapter
			final AdapterSection section = (AdapterSection) i.next();
			// position为0时对应当前Adapter的标题
			if (position == 0) {
				return section;
			}
			// Example with child counts 2 and 3: position 4 is not below 3, so it becomes 1; in
			// the second section 1 < 4, so the second child's item 0 is returned.
			final int adapterCount = 1 + section.adapter.getCount();
			// 位于当前Adapter范围内时返回对应的数据项
			if (position < adapterCount) {
				return section.adapter.getItem(position - 1);
			}
			// 减去当前Adapter的长度，进入下一个Adapter
			position -= adapterCount;
		}
		// 如果都未找到就返回null
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// The id is the flat position, not an id taken from the child adapter.
		return position;
	}

	/**
	 * 获取指定位置的视图类型。标题项为HEADER_TYPE，
	 * 内容项的类型为子Adapter的类型加上之前所有类型的数量
	 */
	@Override
	public final int getItemViewType(int position) {
		// Example: if the first child has 2 view types, its rows map to 1+t, and the second
		// child's rows map to 3+t.
		int type = HEADER_TYPE + 1;
		for (Iterator i = this.sections.iterator(); i.hasNext();) {
			AdapterSection section = (AdapterSection) i.next();
			// 每个Adapter的第一项为标题类型
			if (position == 0) {
				return HEADER_TYPE;
			}
			// 位于当前Adapter范围内时返回偏移后的子Adapter类型
			int adapterCount = section.adapter.getCount() + 1;
			if (position < adapterCount) {
				return type + section.adapter.getItemViewType(position - 1);
			}
			position -= adapterCount;
			type += section.adapter.getViewTypeCount();
		}
		// Only reached for positions past the last row; isEnabled then treats them as enabled.
		return -1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		for (Iterator i = this.sections.iterator(); i.hasNext();) {
			AdapterSection section = (AdapterSection) i.next();
			if (position == 0) {
				String title=section.title;
				// ListView recycles by view type, so when getItemViewType returns HEADER_TYPE only
				// an earlier header view comes back here to be cast.
				TextView titleView=(TextView)convertView;
				if (convertView == null) {
					titleView = (TextView) LayoutInflater.from(this.context).inflate(
							R.layout.msg_list_search_head, null);
				}
				titleView.setText(title);
				titleView.setTextColor(Color.WHITE);
				titleView.setTextSize(18);
				// ARGB colour: black with partial alpha behind the title.
				titleView.setBackgroundColor(0x64000000);
				return titleView;
			}
			int adapterCount = section.adapter.getCount() + 1;
			if (position < adapterCount) {
				return section.adapter.getView(position - 1, convertView, 
						parent);
			}
			position -= adapterCount;
		}
		// Stays null when the position is past every section.
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		// Starts at 1 to count the shared header type.
		int total = 1;
		for (Iterator i = this.sections.iterator(); i.hasNext();) {
			total += ((AdapterSection) i.next()).adapter
					.getViewTypeCount();
		}
		return total;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected.
		return (getItemViewType(position) != HEADER_TYPE);
	}

	@Override
	public final void notifyDataSetChanged() {
		// Children are notified first, then this adapter, so that its observers re-read counts
		// that already reflect the children's data.
		for (Iterator i = this.sections.iterator(); i.hasNext();) {
			AdapterSection section = (AdapterSection) i.next();
			section.adapter.notifyDataSetChanged();
		}
		super.notifyDataSetChanged();
	}
}
