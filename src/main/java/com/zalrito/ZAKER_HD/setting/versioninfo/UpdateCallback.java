/*
 * Receives, on the handler's thread, check failures and already-latest results.
 */
package com.zalrito.ZAKER_HD.setting.versioninfo;

import com.zalrito.pad.model.UpdateInfoResult;

public interface UpdateCallback {
	public void onCheckError(UpdateInfoResult result);
	public void onAlreadyLatest(UpdateInfoResult result);
}
