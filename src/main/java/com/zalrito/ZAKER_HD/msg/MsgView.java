/*
 * Drives the channel list screen: a top bar with back and finish buttons, a stacked title, a
 * search box and a paged list. loadData creates a fresh MsgDataManager whose PageFlipListener
 * callbacks land here. onStart shows the loaded channels, onComplete shows the retry text, and
 * onError shows search results. Opening a channel pushes a page of its children and its title;
 * back pops them. Row events go to the ChannelBoxListener, and results from pages opened for a row
 * update that row's added icon. initViews must run before loadData.
 */
package com.zalrito.ZAKER_HD.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.ZAKER_HD.msg.listener.ChannelBoxListener;
import com.zalrito.ZAKER_HD.msg.listener.MsgItemListener;
import com.zalrito.ZAKER_HD.msg.listener.PageFlipListener;
import com.zalrito.ZAKER_HD.msg.subView.ListPageView;
import com.zalrito.ZAKER_HD.msg.subView.SwitchTitleView;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.model.MsgModel;
import com.zalrito.pad.support.AppParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgView extends RelativeLayout implements OnClickListener,PageFlipListener,MsgItemListener {

	private ImageView backButton = null; //返回按钮
	private ImageView finishButton = null; //完成按钮
	SwitchTitleView titleView = null; //标题试图
	EditText searchEdit = null; //搜索输入框
	ListPageView listPageView = null; //内容试图
	
	private RelativeLayout loadingLayout = null; //正在加载试图
	private TextView loadFailText = null; //加载失败试图
	
	/**
	 * The hosting activity. Most uses check it for null, but the activity-result branches call it
	 * directly.
	 */
	private ChannelBoxListener listener = null; //频道的监听
	
	/**
	 * Pixel sizes copied from LayoutDimens in initViews.
	 */
	int backPadding; int topBarHeight; int titleTextSize; int searchPaddingLeft; float searchTextSize; int searchMarginLeft; int searchMarginTop;
	int searchMarginRight; float loadFailTextSize; int loadTextMarginLeft; int contentMarginTop; int searchHeight;
	
	MsgDataManager dataManager = null;
	private TextWatcher searchWatcher = null; 
	
	public MsgView(Context context) {
		super(context);
	}
	
	public MsgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Starts a background search on the current data manager; it does nothing when no manager is
	 * held.
	 */
	static void startSearch(MsgView view, String key) {
		if(view.dataManager != null) {
			view.dataManager.searchItems(key);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == backButton) {
			handleBack();
		} else if(v == finishButton) {
			notifyClose();
		} else if(v == loadFailText) {
			loadData();
		}
	}
	
	@Override
	public final void onComplete() {
	// Treated as a failed load. The manager is released but its reference is kept, and the fail
	// text shows; tapping that text runs loadData, which builds a new manager.
	AppParams.isDebugEnabled();
	if(dataManager != null) dataManager.release();
	loadingLayout.setVisibility(View.GONE);
	loadFailText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onStart() {
		AppParams.isDebugEnabled();
		// Search stays disabled from initViews until channels have loaded.
		searchEdit.setEnabled(true);
		loadingLayout.setVisibility(View.GONE);
		if(dataManager != null) { 
			List<MsgModel> result = dataManager.getResult().getDatas();
			for(Iterator<MsgModel> iterator = result.iterator();iterator.hasNext();) {
				MsgModel model = iterator.next();
				// Entries with these two primary keys are removed from the loaded top-level list
				// itself before it becomes the first page.
				if("43".equals(model.getChannelBox().getPk())) {
					iterator.remove();
				}
				if("100006".equals(model.getChannelBox().getPk())) {
					iterator.remove();
				}
			}
			showList(result);
		}
	}

	@Override
	public final void onError() {
		AppParams.isDebugEnabled();
		// Delivers search results; a null map means nothing matched and the page is emptied.
		Map<String,List<MsgModel>> resultMap = dataManager.getSearchResults();
		
		if(resultMap == null) {
			listPageView.updateCurrentPage(new CompositeAdapter(getContext()));
		} else { //包含匹配关键字数据
			
			AppParams.isDebugEnabled();
			
			CompositeAdapter adapter = new CompositeAdapter(getContext());
			
			//包含关键字的各部分添加数据
			for(Map.Entry<String, List<MsgModel>> entry: resultMap.entrySet()) {
				String sectionName = entry.getKey();
				MsgListAdapter tempAdapter = new MsgListAdapter(entry.getValue(),dataManager,getContext());
				tempAdapter.setActionListener(this);
				adapter.addSection(sectionName, tempAdapter);
			}
			
			listPageView.goBack();
			listPageView.updateCurrentPage(adapter);
		}
	}

	@Override
	public final void onItemClick(MsgModel msg) {
		if(msg != null) {
			if(dataManager != null && msg.getChannelBox() != null) {
				if(AppParams.isDebugEnabled()) {
					new StringBuilder(String.valueOf(msg.getChannelBox().getTitle())).append(" ").append(msg.getChannelBox().getPk()).toString();
				}
				// Records the channel's key as added, then tells the listener; MsgActivity's
				// onChannelClick then marks that something was added.
				dataManager.addAddedPk(msg.getChannelBox().getPk());
			}
			
			ChannelBox cb = msg.getChannelBox();
			if(listener != null) {
				listener.onChannelClick(cb);
			}
		}
	}
	
	private View itemView = null;
	@Override
	public final void onItemViewClick(MsgModel msg,View v) {
		AppParams.isDebugEnabled();
		// Remembers the touched row so updateAddedState can change its icon when the opened page
		// returns.
		itemView = v;
		if(listener != null) {
			listener.onMsgSelected(msg);
		}
	}
	
	MsgListAdapter adapter = null;
	/**
	 * While adapter is set, back only clears the search text. Otherwise it pops one title and one
	 * page, and when the list cannot go back it closes the screen through the listener's
	 * onRefresh.
	 */
	public final void handleBack() {
		boolean inList = false;
		if(adapter != null) {
			inList = true;
			searchEdit.setText("");
		} else {
			if(listPageView != null) {
				titleView.popText();
				inList = listPageView.goBack();
			}
		}
		
		if(!inList) { //没有可返回的页面时关闭
			notifyClose();
		}
	}
	
	@Override
	public final void onItemDelete(MsgModel msg) {
		if(msg != null) {
			AppParams.isDebugEnabled();
			
			// Drills into a channel: its children become a new page and its title is pushed, which
			// handleBack later pops.
			showList(msg.getSons());
			
			titleView.pushText(msg.getChannelBox().getTitle());
		}
	}

	public final void initViews() {
		backPadding = LayoutDimens.buttonPadding;
		topBarHeight = LayoutDimens.msgTopBarHeight;
		titleTextSize = LayoutDimens.msgTitleTextSize;
		searchPaddingLeft = LayoutDimens.msgSearchPaddingLeft;
		searchTextSize = LayoutDimens.msgSearchTextSize;
		searchMarginLeft = LayoutDimens.msgSearchMarginLeft;
		searchMarginTop = LayoutDimens.msgSearchMarginTop;
		searchMarginRight = LayoutDimens.msgSearchMarginRight;
		loadFailTextSize = LayoutDimens.msgLoadTextSize;
		loadTextMarginLeft = LayoutDimens.msgLoadTextMarginLeft;
		contentMarginTop = LayoutDimens.msgContentMarginTop;
		searchHeight = LayoutDimens.msgSearchHeight;
		
		RelativeLayout topBar = (RelativeLayout)findViewById(R.id.msg_top_bar);
		topBar.getLayoutParams().height = topBarHeight;
		
		//返回按钮试图
		backButton = (ImageView)findViewById(R.id.msg_back);
		backButton.requestFocus();
		backButton.setOnClickListener(this);
		backButton.setPadding(backPadding, 0, backPadding, 0);
		
		//完成按钮试图
		finishButton = (ImageView)findViewById(R.id.msg_finish);
		finishButton.setOnClickListener(this);
		finishButton.setPadding(backPadding, 0, backPadding, 0);
		
		titleView = (SwitchTitleView)findViewById(R.id.msg_title); 
		titleView.setTextColor(getResources().getColor(R.color.msg_bar_title));
		titleView.appendText("资讯列表");
		titleView.setTextSize(titleTextSize);
		
		searchEdit = (EditText)findViewById(R.id.msg_search);
		// Stays disabled until onStart reports a successful load.
		searchEdit.setEnabled(false);
		searchEdit.setPadding(searchPaddingLeft, 0, 0, 0);
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)searchEdit.getLayoutParams();
		params.setMargins(searchMarginLeft, searchMarginTop, searchMarginRight, 0);
		params.height = searchHeight;
		
		
		RelativeLayout contentLayout = (RelativeLayout)findViewById(R.id.msg_content);
		RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
		layoutParams.setMargins(0, contentMarginTop, 0, 0);
		
		listPageView = (ListPageView)findViewById(R.id.msg_content_view);
		
		loadingLayout = (RelativeLayout)findViewById(R.id.msg_loading);
		//加载失败试图
		loadFailText = (TextView)findViewById(R.id.msg_load_fail);
		loadFailText.setVisibility(View.INVISIBLE);
		loadFailText.setOnClickListener(this);
		loadFailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadFailTextSize);
		
		View loadIcon = (ImageView)findViewById(R.id.msg_load_icon);
		if(loadIcon != null) {
			// Spins the loading icon about its center, one turn per 800 ms, repeating without end.
			RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(800);
			animation.setFillAfter(true);
			animation.setRepeatCount(Animation.INFINITE);
			loadIcon.startAnimation(animation);
		}
		
		TextView loadText = (TextView)findViewById(R.id.msg_load_text);
		RelativeLayout.LayoutParams loadTextlayoutParams =(RelativeLayout.LayoutParams)loadText.getLayoutParams();
		loadTextlayoutParams.setMargins(loadTextMarginLeft,0, 0, 0);
		loadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadFailTextSize);
		
		// Text changes in the search box go to a SearchTextWatcher that holds this view.
		searchWatcher = new SearchTextWatcher(MsgView.this);
		searchEdit.addTextChangedListener(searchWatcher);
	}
	
	@Override
	public final void onItemChecked(MsgModel msg,boolean isChecked,View v) {
		if(msg != null) {
			itemView = v;
			AppParams.isDebugEnabled();
			ChannelBox cb = msg.getChannelBox();
			if(listener != null) {
				// The row's root view, not the row itself, is passed on.
				listener.onChannelViewClick(cb, isChecked,(View)v.getRootView());
			}
		}
	}
	
	/**
	 * Acts only when a row was touched earlier. Adding appends the key to both the item list and
	 * the added keys; un-adding only swaps the icon, so keys already recorded stay.
	 */
	private void updateAddedState(String pk,boolean hasAdd) {
		if(itemView != null) {
			if(hasAdd) {
				List<String> items = dataManager.getItems();
				if(items == null) items = new ArrayList<String>();
				items.add(pk);
				dataManager.setItems(items);
				
				dataManager.addAddedPk(pk);
			}
			
			ImageView endIconView = (ImageView)itemView.findViewById(R.id.msg_list_endicon);
			if(endIconView != null) {
				if(hasAdd) 
					endIconView.setImageResource(R.drawable.msg_list_hasadd);
				else
					endIconView.setImageResource(R.drawable.msg_list_add);
			}
		}
	}

	private void showList(List<MsgModel> datas) {
		// A null or empty list adds no page.
		if(datas != null && datas.size() > 0) {
			if(listPageView != null) {
				MsgListAdapter listAdapter = new MsgListAdapter(datas,dataManager,getContext());
				listAdapter.setActionListener(this);
				listPageView.addPage(listAdapter);
			}
		}
	}

	public final void loadData() {
		if(loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
		if(loadFailText != null) loadFailText.setVisibility(View.GONE);
		 
		// Releasing first drops the old manager's listener and handler before a new manager and a
		// new load replace it.
		releaseDataManager();
		dataManager = new MsgDataManager(getContext());
		dataManager.setListener(this);
		dataManager.loadChannels();
	}
	
	private void notifyClose() {
		if(listener != null) {
			listener.onRefresh();
		}
	}
	
	public final void handleActivityResult(int requestCode,int resultCode,Intent data) {
		// Request 10000 is the page opened by MsgActivity.onMsgSelected, and only result 10000
		// with a channelBox counts as an add. Request 10001 carries its own hasAdd flag, and
		// missing data or bundle is ignored.
		if(requestCode == 10000 && resultCode == 10000) {
			AppParams.isDebugEnabled();
			Bundle bundle = data.getBundleExtra("bundle");
			if(bundle != null) {
				ChannelBox cb = (ChannelBox)bundle.get("channelBox");
				if(cb != null) {
					updateAddedState(cb.getPk(),true);
					listener.onChannelClick(cb);
				}
			}
		} else if(requestCode == 10001) {
			Bundle bundle = data != null ? data.getBundleExtra("bundle") : null;
			if(bundle != null) {
				ChannelBox cb = (ChannelBox)bundle.getSerializable("channelBox");
				boolean hasAdd = bundle.getBoolean("hasAdd");
				updateAddedState(cb.getPk(), hasAdd);
				if(hasAdd) {
					listener.onChannelClick(cb);
				}
			}
		}
		
	}
	
	public final void setListener(ChannelBoxListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Works when no manager is held; afterwards getDataManager returns null until loadData runs
	 * again.
	 */
	public final void releaseDataManager() {
		if(dataManager != null) dataManager.release();
		dataManager = null;
	}
	
	public final MsgDataManager getDataManager() {
		return dataManager;
	}
	
	@Override
	public final void onItemLongPress(MsgModel msg) {
		if(msg != null) {
			AppParams.isDebugEnabled();
			ChannelBox cb = msg.getChannelBox();
			if(listener != null) {
				listener.onChannelLongPress(cb);
			}
		}
	}

}
