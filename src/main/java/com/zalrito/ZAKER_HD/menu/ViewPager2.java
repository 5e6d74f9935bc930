/*
 * ViewPager whose paging can be switched off. While swipeEnabled is true it pages as usual;
 * otherwise it consumes nothing and passes moves and lifts to a TouchListener. Each touch first
 * goes to a MenuGestureHandler built from that listener, which can claim it.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPager2 extends ViewPager {

	float downX = 0;
	float downY = 0;
	
	private TouchListener touchListener = null;
	
	public ViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void handleTouch(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
	    switch (event.getAction()){
	    case MotionEvent.ACTION_DOWN:
	    	downX = x;
	    	downY = y;
	        break;
	        
	    case MotionEvent.ACTION_MOVE:
	    	// Passes the event's current coordinates, not offsets from downX and downY.
	    	touchListener.onTouchMove(x, y);
	        break;
	        
	    case MotionEvent.ACTION_UP:
	    	touchListener.onTouchUp();
	        break;
	    }
	    
	}
	
	private MenuGestureHandler swipeDetector = null;
	
	/**
	 * Must be called before the first touch, since onTouchEvent and handleTouch use the handler
	 * and the listener without null checks.
	 */
	public void setTouchListener(TouchListener listener) {
		this.touchListener = listener;
		swipeDetector = new MenuGestureHandler(touchListener);
	}
	
	public boolean swipeEnabled = true;
	/**
	 * @param swipeEnabled the swipeEnabled to set
	 */
	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}
	
	/**
	 * @see android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (swipeEnabled){
			return super.onInterceptTouchEvent(ev);
		}else{
			handleTouch(ev);
			return false;
		}
	}
	
	
	/**
	 * @see android.support.v4.view.ViewPager#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A true result from the gesture handler consumes the event even when swiping is enabled.
		if (swipeDetector.handleTouch(event)){
			return true;
		}else if (swipeEnabled){
			return super.onTouchEvent(event);
			
		}else{
			handleTouch(event);
			return false;
		}
	}




}
