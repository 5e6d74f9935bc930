/*
 * RelativeLayout subclass that adds nothing beyond the constructor used when inflating from XML.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PageLayout extends RelativeLayout {

	public PageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
