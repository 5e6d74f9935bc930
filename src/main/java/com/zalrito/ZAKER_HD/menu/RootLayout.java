/*
 * Root RelativeLayout that paints a white background when inflated. It holds a touch-enabled flag
 * that starts false and is set through setTouchEnabled.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RootLayout extends RelativeLayout {
	
	private boolean touchEnabled = false;
	public RootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setBackgroundColor(Color.WHITE);
	}

	
	/**
	 * @param touchEnabled the touchEnabled to set
	 */
	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}
}
