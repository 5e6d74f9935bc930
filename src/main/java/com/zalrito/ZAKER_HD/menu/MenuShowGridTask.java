/*
 * Runnable that re-enables swiping on the activity's pager when it is posted and run.
 */
package com.zalrito.ZAKER_HD.menu;

final class MenuShowGridTask implements Runnable {
  final MenuActivity activity;

  MenuShowGridTask(MenuActivity menuActivity) {
    this.activity = menuActivity;
  }

  public final void run() {
    this.activity.pager.setSwipeEnabled(true);
  }
}
