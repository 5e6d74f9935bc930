/*
 * When the thumbnail at the stored position gains focus, passes that position to the switcher's
 * indexChangeListener if one is set, then calls setSelection; losing focus does nothing.
 */
package com.zalrito.ZAKER_HD.pic.component;

import android.view.View;

final class ThumbFocusListener implements View.OnFocusChangeListener {

	final PicSwitcher switcher;
	int position = 0;

	public ThumbFocusListener(PicSwitcher picSwitcher,int position) {
		switcher = picSwitcher;
		this.position = position;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		String message = "onFocusChange: hasFocus:" + hasFocus;
		if (hasFocus){
			//将切换通知进一步往父layout通知
			if (switcher.indexChangeListener != null) {
				switcher.indexChangeListener.onPageSelected(position);
			}
			switcher.setSelection(position);
		}

	}
}
