/*
 * Runnable posted by ButtonDebouncer that re-enables the stored view when it runs, and does
 * nothing if that view is null.
 */
package com.zalrito.ZAKER_HD.background;

import android.view.View;

/**
 * 延时后重新启用视图
 *
 */
final class ViewEnabler implements Runnable {
	final ButtonDebouncer owner;
	View view;

	public ViewEnabler(ButtonDebouncer buttonDebouncer, View view) {
		owner = buttonDebouncer;
		this.view = null;
		this.view = view;
	}
	
	@Override
	public final void run() {
		if (view != null) {
			view.setEnabled(true);
		}
		return;
	}
	
}
