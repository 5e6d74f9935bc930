/*
 * A vertical column of tool buttons built from ToolBarAdapter, each an iconSize square with
 * iconMargin above and below. onClick maps each click, by the view's id, to the zoom-in, zoom-out,
 * download or close callback of the registered listener.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.background.LayoutDimens;

public class ToolBar extends LinearLayout implements View.OnClickListener{
	
	int iconSize;
	int iconMargin;
	private ToolBarActionListener clickListener = null;
	
	public ToolBar(Context context){
		super(context);
		loadDimens();
		initButtons();
	}	
	
	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDimens();
		initButtons();
	}
	
	private void loadDimens(){
		// The values are copied when the bar is built, so later changes to them do not resize
		// existing buttons.
		iconSize = LayoutDimens.picToolIconSize;
		iconMargin = LayoutDimens.picToolIconMargin;
	}	
	
	private void initButtons(){
		setOrientation(LinearLayout.VERTICAL);
		ToolBarAdapter adapt = new ToolBarAdapter(this,getContext());
		int count = adapt.getCount();		
		for(int i = 0; i < count; i++){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
			View view =	 adapt.getView(i, null, null);
			lp.topMargin = lp.bottomMargin = iconMargin;
			addView(view,lp);
		}	
		return;
	}
	
	public final void setOnToolClickListener(ToolBarActionListener listener){
		clickListener = listener;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void onClick(View v) {
	    new ButtonDebouncer(v);
		if(clickListener != null){
			// Only ids 0 to 3 trigger a callback; any other id, or a missing listener, makes the
			// click do nothing.
			switch (v.getId()) {
			case 0:
				clickListener.onZoomIn();
				break;
			case 1:
				clickListener.onZoomOut();
				break;
			case 2:
				clickListener.onDownload();
				break;
			case 3:
				clickListener.onClose();
				break;
			default:
				break;
			}
		}
	}
	

}
