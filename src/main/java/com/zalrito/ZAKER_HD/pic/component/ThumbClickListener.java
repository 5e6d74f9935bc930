package com.zalrito.ZAKER_HD.pic.component;

import android.view.View;

/**
 * The listener is told before setSelection moves the switcher to this position.
 */
final class ThumbClickListener implements View.OnClickListener {

	private int position = 0;
	final PicSwitcher switcher;

	public ThumbClickListener(PicSwitcher picSwitcher,int position) {
		switcher = picSwitcher;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String message = "MyCLickListener  onClick  " + position;
		//将切换通知进一步往父layout通知
		if (switcher.indexChangeListener != null) {
			switcher.indexChangeListener.onPageSelected(position);
		}
		switcher.setSelection(position);
	}
}
