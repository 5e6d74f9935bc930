/*
 * Custom ViewGroup that lays out a row of page dots centred in the view, with a larger selected
 * marker over the current page. updatePages records the page and count and posts
 * IndicatorVisibilityRunnable with whether the count changed; layout and configuration changes
 * post IndicatorShowRunnable. Pages are 1-based, and currentPage 0 shows no marker. A tap on a dot
 * sets currentPage and sends message 3 to a HomePageIndicatorHandler, while notifyIndexChanged
 * passes the page to the OnIndexChangedListener.
 */
package com.zalrito.ZAKER_HD.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.LayoutDimens;
import com.zalrito.pad.support.AppParams;

import java.util.ArrayList;
import java.util.List;

public class HomePageIndicator extends ViewGroup {

	/**
	 * One Rect per dot, index 0 for page 1; it is rebuilt together with the dots and used for hit
	 * testing on touch.
	 */
	List indicatorRects;
	
	private int viewWidth;
	
	private int viewHeight;
	
	/**
	 * Single marker view, created lazily and laid out again over the current dot; it is set back
	 * to null whenever all child views are removed.
	 */
	ImageView selectedIndicator;
	
	private Handler handler;
	
	int pageCount;
	
	/**
	 * 1-based; 0 means no page is selected.
	 */
	int currentPage;
	
	Context context;
	
	private final int indicatorSize = 3;
	 
	OnIndexChangedListener listener;
	
	private boolean pending;
	
	TextView pageLabel;
	
	int dotWidth;
	int dotHeight;
	
	int selectedWidth;
	int selectedHeight;
	
	private int dotMarginStart, dotMarginEnd, dotSpacing, dotMarginTop, dotMarginBottom;
	
	float positionOffset;
	
	/**
	 * Dot sizes and spacing are copied from LayoutDimens at construction, so later changes there
	 * do not reach an existing indicator.
	 */
	public HomePageIndicator(Context context) {
		super(context);
		indicatorRects = new ArrayList();
		viewWidth = 0;
		viewHeight = 0;
		selectedIndicator = null;
		handler = null;
		pageCount = 0;
		currentPage = 0;
		this.context = null;
		listener = null;
		pending = false;
		pageLabel = null;
		dotWidth = LayoutDimens.indicatorDotWidth;
		dotHeight = LayoutDimens.indicatorDotHeight;
		selectedWidth = LayoutDimens.indicatorSelectedWidth;
		selectedHeight = LayoutDimens.indicatorSelectedHeight;
		dotMarginStart = LayoutDimens.indicatorMarginStart;
		dotMarginEnd = LayoutDimens.indicatorMarginEnd;
		dotSpacing = LayoutDimens.indicatorDotSpacing;
		dotMarginTop = LayoutDimens.indicatorMarginTop;
		dotMarginBottom = LayoutDimens.indicatorMarginBottom;
		positionOffset = 0.0F;
		this.context = context;
		initHandler();
	}
	
	public HomePageIndicator(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		indicatorRects = new ArrayList();
		viewWidth = 0;
		viewHeight = 0;
		selectedIndicator = null;
		handler = null;
		pageCount = 0;
		currentPage = 0;
		this.context = null;
		listener = null;
		pending = false;
		pageLabel = null;
		dotWidth = LayoutDimens.indicatorDotWidth;
		dotHeight = LayoutDimens.indicatorDotHeight;
		selectedWidth = LayoutDimens.indicatorSelectedWidth;
		selectedHeight = LayoutDimens.indicatorSelectedHeight;
		dotMarginStart = LayoutDimens.indicatorMarginStart;
		dotMarginEnd = LayoutDimens.indicatorMarginEnd;
		dotSpacing = LayoutDimens.indicatorDotSpacing;
		dotMarginTop = LayoutDimens.indicatorMarginTop;
		dotMarginBottom = LayoutDimens.indicatorMarginBottom;
		positionOffset = 0.0F;
		this.context = context;
		initHandler();
	}
	
	
	private void initHandler(){
		handler = new HomePageIndicatorHandler(this);
	}
	
	final void notifyIndexChanged(){
		if(listener != null){
			listener.onIndexSelected(currentPage);
		}
	}
	
	// Rebuilds the dots when requested and moves the selected marker onto the current page
	final void refreshIndicators(boolean rebuild){
		if(pageLabel != null){
			removeView(pageLabel);
			pageLabel = null;
		}
		// A page count of zero leaves the existing dots in place even when a rebuild is asked for.
		if(rebuild && pageCount != 0){
			// removeAllViews also detaches the marker, so its reference is cleared and it is
			// recreated below.
			removeAllViews();
			selectedIndicator = null;
			indicatorRects.clear();
			for(int index = 1; index <= pageCount; index++){
				ImageView dot = new ImageView(context);
				dot.setScaleType(ImageView.ScaleType.CENTER);
				dot.setImageResource(R.drawable.home_page_indicator_unselected);
				Rect rect = computeDotRect(pageCount, index);
				indicatorRects.add(rect);
				// Dots are positioned directly here, not in onLayout, which only records the size.
				dot.layout(rect.left, rect.top, rect.right, rect.bottom);
				addView(dot);
			}
		}
		// The marker is added after the dots, so it draws on top of them.
		if(currentPage != 0){
			if(selectedIndicator == null){
				selectedIndicator = new ImageView(context);
				selectedIndicator.setScaleType(ImageView.ScaleType.CENTER);
				selectedIndicator.setImageResource(R.drawable.home_page_indicator_selected);
				addView(selectedIndicator);
			}
			Rect rect = computeDotRect(pageCount, currentPage);
			// Centres the larger marker on the dot: a dot 10 wide and a marker 16 wide moves the
			// left edge back by 3, and the marker spans 16.
			rect.left -= (selectedWidth - dotWidth) / 2;
			rect.top -= (selectedHeight - dotHeight) / 2;
			rect.right = rect.left + selectedWidth;
			rect.bottom = rect.top + selectedHeight;
			selectedIndicator.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
		invalidate();
	}
	
	/**
	 * indexdot is 1-based, and the whole row is centred. With 3 dots 10 wide, spacing 6 and view
	 * width 100, the row is 42 wide, so dot 1 starts at 29 and dot 2 at 45.
	 */
	final Rect computeDotRect(int totaldot, int indexdot){
		Rect rect = new Rect();
		int i = totaldot * dotWidth + dotSpacing * (-1 + totaldot);
		rect.left = (viewWidth - i) / 2  + (-1 + indexdot) * dotWidth + (-1 + indexdot) * dotSpacing;
		rect.top = (viewHeight - dotHeight) / 2;
		rect.right = rect.left + dotWidth;
		rect.bottom = rect.top + dotHeight;
		return rect;
	}
	
	/**
	 * Arguments are (current page, page count). The dots are rebuilt only when the count differs,
	 * and the work is posted to run on the UI thread after this call returns.
	 */
	public final void updatePages(int indexdot, int totaldot){
		boolean flag;
		 if(pageCount != totaldot) flag = true;
		 else flag = false;
		 currentPage = indexdot;
		 pageCount = totaldot;
		 post(new IndicatorVisibilityRunnable(this, flag));
	}

	public final void setListener(OnIndexChangedListener onindexchangedlistener) {
		listener = onindexchangedlistener;
	}
	
	// A tap on a dot (or the gap half beside it) makes it the current page and tells the listener
	// through the handler's message 3.
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_UP){
			for(int index = 0; index < indicatorRects.size(); index++){
				Rect rect = (Rect) indicatorRects.get(index);
				// Each zone reaches half the spacing beyond the dot, so adjacent zones touch. A
				// tap exactly on a shared edge matches both dots, sends two messages and leaves
				// the later page selected. Only X is tested, so any height in the view counts.
				if(event.getX() >= rect.left - dotSpacing / 2 && event.getX() <= rect.right + dotSpacing / 2){
					currentPage = index + 1;
					handler.sendEmptyMessage(3);
				}
			}
		}
		// Returning true for every event lets the ACTION_UP that follows an ACTION_DOWN reach this
		// view.
		return true;
	}
	
	 @Override
	 protected void onConfigurationChanged(Configuration configuration){
		super.onConfigurationChanged(configuration);
		post(new IndicatorShowRunnable(this));
	}
	
	
	@Override
	protected void onLayout(boolean flag, int i, int j, int k, int l){
		// The size is stored only when it changed. Dots are positioned from these values, so a
		// new size places them again.
		if(flag){
			viewWidth = k - i;
			viewHeight = l - j;
			post(new IndicatorShowRunnable(this));
		}
		if (AppParams.isDebugEnabled()) {
			String s = new StringBuilder(String.valueOf(viewWidth + "  ")).append(viewHeight).toString();
		}
	}
	

}
