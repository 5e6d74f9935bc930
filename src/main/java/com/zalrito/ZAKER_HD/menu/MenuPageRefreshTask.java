package com.zalrito.ZAKER_HD.menu;

final class MenuPageRefreshTask implements Runnable {
  final MenuActivity activity;

  MenuPageRefreshTask(MenuActivity menuActivity) {
    this.activity = menuActivity;
  }

  /**
   * Loads the current page and both neighbours, so reloadPageItems must accept -1 and one past the last
   * page.
   */
  public final void run() {
    int currentPage = this.activity.pager.getCurrentItem();
    this.activity.reloadPageItems(currentPage);
    this.activity.reloadPageItems(currentPage - 1);
    this.activity.reloadPageItems(currentPage + 1);
  }
}
