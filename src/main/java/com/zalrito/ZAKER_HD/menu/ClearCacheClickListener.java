/*
 * Click handler for the menu's clear-cache button. After creating a ButtonDebouncer on the view,
 * it starts a new CacheClearController's clearing with the menu activity and the clicked view.
 */
package com.zalrito.ZAKER_HD.menu;

import android.view.View;

import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.setting.clear.CacheClearController;

final class ClearCacheClickListener implements View.OnClickListener {
	final PadMenuActivity activity;

	ClearCacheClickListener(PadMenuActivity pad){
		activity=pad;
	}

    @Override
    public final void onClick(View v) {
    	new ButtonDebouncer(v);
    	
		CacheClearController clearController = new CacheClearController();
		clearController.startClear(activity,v);
    }
}
