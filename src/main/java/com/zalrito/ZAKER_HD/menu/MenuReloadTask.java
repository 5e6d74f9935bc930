/*
 * Recomputes the activity's grid layout before rebuilding the pager, so the new pages use the
 * updated measurements.
 */
package com.zalrito.ZAKER_HD.menu;

final class MenuReloadTask implements Runnable {
  final MenuActivity activity;

  MenuReloadTask(MenuActivity menuActivity) {
    this.activity = menuActivity;
  }

  public final void run() {
    MenuActivity.computeLayout(this.activity);
    this.activity.initPager();
  }
}
