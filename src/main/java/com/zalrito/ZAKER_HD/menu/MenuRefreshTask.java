/*
 * Runnable that rebuilds the activity's pager through initPager, so the rebuild can be posted to
 * run later.
 */
package com.zalrito.ZAKER_HD.menu;

final class MenuRefreshTask implements Runnable {
  final MenuActivity activity;

  MenuRefreshTask(MenuActivity menuActivity) {
    this.activity = menuActivity;
  }

  public final void run() {
    this.activity.initPager();
  }
}
