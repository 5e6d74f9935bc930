/*
 * Task run through BackgroundTask that opens the bundled asset info/snsinfo.dat and passes the
 * stream to the owner's SnsInfoAction.
 */
package com.zalrito.ZAKER_HD.background;

import android.content.Context;

import com.zalrito.pad.support.BackgroundTask;

import java.io.IOException;
import java.io.InputStream;

final class LocalSnsInfoTask extends BackgroundTask {
	final SnsInfoLoader owner;
    private final Context context;
	
	LocalSnsInfoTask(SnsInfoLoader infoLoader, Context ctx) {
		owner = infoLoader;
        context = ctx;
	}
	
	@Override
	public final void run() {
		try {
			InputStream inputStream = context.getAssets().open("info/snsinfo.dat");
			// Any exception, including an IOException from opening the asset, is caught and
			// printed below, so run never throws.
			owner.snsInfoAction.loadlocalSnsContent(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
}
