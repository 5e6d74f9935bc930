/*
 * Click handler for the menu's message button. It opens MenuMsgList for a result with request code
 * 1, which PadMenuActivity.onActivityResult handles in its last branch by reading "hasAdd" and
 * "addPkList".
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Intent;
import android.view.View;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;

final class MsgClickListener implements View.OnClickListener {
	final PadMenuActivity activity;

	MsgClickListener(PadMenuActivity pad){
		activity=pad;
	}

    @Override
    public final void onClick(View v) {
    	new ButtonDebouncer(v);

        Intent intent = new Intent(activity, MenuMsgList.class);
        activity.startActivityForResult(intent, 1);

		activity.overridePendingTransition(R.anim.up_enter, R.anim.fallasleep);
    	
    }
}
