/*
 * Opens a new SettingPopupWindow on each click, anchored at the clicked view with gridLeftMargin.
 * The popup is stored in the activity, where onActivityResult calls its unbind methods.
 */
package com.zalrito.ZAKER_HD.menu;

import android.view.View;

import com.zalrito.ZAKER_HD.setting.SettingPopupWindow;

final class SettingClickListener implements View.OnClickListener {
	final PadMenuActivity activity;

	SettingClickListener(PadMenuActivity pad){
		activity=pad;
	}

    @Override
    public final void onClick(View v) {
        activity.settingPopup = new SettingPopupWindow(activity);
        
        activity.settingPopup.showAtAnchor(v, activity.gridLeftMargin);
    }
}
