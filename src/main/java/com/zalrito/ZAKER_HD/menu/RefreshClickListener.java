/*
 * Click handler for the menu's refresh button. After creating a ButtonDebouncer on the view, it
 * shows a short start-refresh toast, then starts a RefreshManager built on the application context
 * rather than the activity.
 */
package com.zalrito.ZAKER_HD.menu;

import android.view.View;
import android.widget.Toast;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.component.CustomToast;
import com.zalrito.ZAKER_HD.setting.refresh.RefreshManager;

final class RefreshClickListener implements View.OnClickListener {
	final PadMenuActivity activity;

	RefreshClickListener(PadMenuActivity pad){
		activity=pad;
	}

    @Override
    public final void onClick(View v) {
    	new ButtonDebouncer(v);
    	
    	new CustomToast(activity).showMessage(activity.getString(R.string.menu_start_refresh), Toast.LENGTH_SHORT);
		
		RefreshManager refreshManager = new RefreshManager(activity.getApplicationContext());
		refreshManager.start();
		
    }
}
