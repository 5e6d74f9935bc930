/*
 * Disables a clicked view at once and re-enables it 1200 ms later through a posted ViewEnabler.
 */
package com.zalrito.ZAKER_HD.background;

import android.view.View;

/**
 * 按钮点击事件过滤处理
 *
 */
public final class ButtonDebouncer {
	public ButtonDebouncer(View buttonView) {
		//设置点击事件过滤处理
	    buttonView.setEnabled(false);
	    buttonView.postDelayed(new ViewEnabler(this, buttonView), 1200);
	    return;
	}
}
