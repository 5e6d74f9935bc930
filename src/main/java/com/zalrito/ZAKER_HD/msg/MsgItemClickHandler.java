/*
 * ListView item-click listener that reads the row's ViewHolder tag, debounces the clicked view and
 * passes the row's type to MsgListAdapter.handleItemClick.
 */
package com.zalrito.ZAKER_HD.msg;

import android.view.View;
import android.widget.AdapterView;

import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.msg.subView.ViewHolder;

final class MsgItemClickHandler implements AdapterView.OnItemClickListener {
	//资讯列表适配器
	final MsgListAdapter owner;

	public MsgItemClickHandler(MsgListAdapter controller){
		this.owner=controller;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ViewHolder holder=(ViewHolder)view.getTag();
		// index holds the row type that MsgListAdapter.getView stored, not a list position.
		int index=holder.index;
		// Built only for its effect on the view.
		new ButtonDebouncer(view);
		MsgListAdapter.handleItemClick(this.owner,view,position,index);
	}

}
