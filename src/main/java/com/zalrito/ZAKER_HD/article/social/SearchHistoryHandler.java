/*
 * Handles messages on the thread that built WeiboSearchPopup and turns the loaded searchResult
 * into the popup's history rows.
 */
package com.zalrito.ZAKER_HD.article.social;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.pad.model.SearchModel;

import java.util.HashMap;

final class SearchHistoryHandler extends Handler {
final WeiboSearchPopup owner;
SearchHistoryHandler(WeiboSearchPopup outer){
	owner = outer;
}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Each record's message goes under the "name" key that the adapter maps to the row text
		// view. Rows are appended without clearing history, so row positions match records
		// indices, as onItemClick expects, only when history starts empty.
		if(msg.what == 0&&owner.searchResult!=null){
			owner.records = owner.searchResult.getRecords();
			if(owner.records!=null){
				int count = owner.records.size();
				for(int i=0;i<count;i++){
					HashMap<String, String> item=new HashMap<String, String>();
					item.put("name",((SearchModel)owner.records.get(i)).getMsg());
					owner.history.add(item);
				}
				owner.historyAdapter = new SimpleAdapter(owner.context, owner.history,
						R.layout.search_history_item_layout, new String[] { "name" }, new int[] { R.id.weibo_search_history_item_text });
				owner.historyList.setAdapter(owner.historyAdapter);
			}
		}
	}
}
