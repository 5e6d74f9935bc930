/*
 * Click handler for the menu's about button. It opens WebBrowseActivity with type 2 and the about
 * page address, after passing that address through AppParams.appendParams, then plays the upward
 * enter animation.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.Intent;
import android.view.View;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.background.ButtonDebouncer;
import com.zalrito.ZAKER_HD.msg.WebBrowseActivity;
import com.zalrito.pad.support.AppParams;

final class AboutClickListener implements View.OnClickListener {
	final PadMenuActivity activity;

	AboutClickListener(PadMenuActivity pad){
		activity=pad;
	}

    @Override
    public final void onClick(View v) {
    	new ButtonDebouncer(v);
        Intent i = new Intent(activity, WebBrowseActivity.class);
        i.putExtra("type", 2);
        i.putExtra("url", AppParams.appendParams("http://api.newsreader.example/app/about.php"));
        activity.startActivity(i);
        
		// Placed right after startActivity so that the transition applies to the activity just
		// launched.
		activity.overridePendingTransition(R.anim.up_enter, R.anim.fallasleep);
    }
}
