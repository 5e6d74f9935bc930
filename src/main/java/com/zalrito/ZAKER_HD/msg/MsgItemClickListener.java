/*
 * Per-row click listener that MsgListAdapter.getView creates with the row's position and type. A
 * click on the end icon goes to handleEndIconClick, and any other clicked view goes to
 * handleItemClick, each after debouncing.
 */
package com.zalrito.ZAKER_HD.msg;

import android.view.View;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;

/**
 * Item事件监听器
 * 监听Item事件，将点击的Item位置告知上层监听器
 */
final class MsgItemClickListener implements View.OnClickListener {
	//消息适配器
	final MsgListAdapter owner;

	//Item位于列表中的位置
	private int position=-1;

	//Item的视图种类
	private int viewType=-1;

	public MsgItemClickListener(MsgListAdapter controller,int position,int viewType){
		this.owner=controller;
		this.position=position;
		this.viewType=viewType;
	}

	@Override
	public final void onClick(View view) {
		// Both handlers call actionListener directly, so clicks are dropped until it is set.
		if(this.owner.actionListener==null){
			return;
		}

		// The end icon is the holder's spaceView, found by msg_list_endicon; the row view itself
		// takes the else branch.
		if(view.getId()==R.id.msg_list_endicon){
			//扩展图标需要消除重复点击
			new ButtonDebouncer(view);
			MsgListAdapter.handleEndIconClick(this.owner,view,this.position,this.viewType);
		}else{
			new ButtonDebouncer(view);
			MsgListAdapter.handleItemClick(this.owner,view,this.position,this.viewType);
		}
		
	}

}
