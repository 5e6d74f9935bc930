/*
 * Single-method callback signalling that a sync has finished; PadMenuActivity hands one to
 * BoxPicUpdater.
 */
package com.zalrito.ZAKER_HD.menu;

public interface SyncCallback {
	public void onSyncFinished();
}
