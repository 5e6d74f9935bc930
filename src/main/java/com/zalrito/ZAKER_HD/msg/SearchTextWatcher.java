/*
 * Watches MsgView's search box. Just before the first character is typed, it saves the current
 * page's MsgListAdapter into view.adapter. After each change it either starts a search or, when
 * the box has become empty, puts the saved adapter back on the page and clears it. A non-null
 * view.adapter therefore marks a search in progress.
 */
package com.zalrito.ZAKER_HD.msg;

import android.text.Editable;
import android.text.TextWatcher;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.ZAKER_HD.msg.subView.ListPage;

/**
 * 搜索框文字改变监听器
 */
final class SearchTextWatcher implements TextWatcher{
	//消息视图
	final MsgView view;
	
	SearchTextWatcher (MsgView msgView){
		this.view=msgView;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Does nothing unless beforeTextChanged saved an adapter.
		if(this.view.adapter!=null){
			String key=this.view.searchEdit.getText().toString();
			if(key==null || key.length()<=0){
				//搜索框关键字为空
				this.view.listPageView.updateCurrentPage(this.view.adapter);
				// Cleared so that the next search saves the page's adapter again.
				this.view.adapter=null;
				//标题文字变更
				this.view.titleView.popToAnchor();
			}else{
				//显示搜索关键字信息
				//搜索框关键字不为空
				MsgView.startSearch(this.view,key);
			}
		}
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		String key=this.view.searchEdit.getText().toString();
		// Only runs while the box is still empty, which is the moment a search begins.
		if(key==null || key.length()<=0){
			ListPage pageView=this.view.listPageView.getCurrentPage();
			if(pageView!=null){
				pageView.clearItemClickListener();
				try{
					// If the cast fails, the error is logged and view.adapter keeps its earlier
					// value.
					this.view.adapter=(MsgListAdapter) pageView.getAdapter();
				}catch(Exception e){
					ErrorReporter.logError(MsgView.class.toString(),e,"类转换异常");
				}
			}
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
