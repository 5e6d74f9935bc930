/*
 * Sync callback that rebuilds the pad menu activity's pager once a sync reports it has finished.
 */
package com.zalrito.ZAKER_HD.menu;

final class PadMenuCallback implements SyncCallback {
  final PadMenuActivity activity;

  PadMenuCallback(PadMenuActivity padMenuActivity) {
    this.activity = padMenuActivity;
  }

  public final void onSyncFinished() {
    this.activity.initPager();
  }
}
