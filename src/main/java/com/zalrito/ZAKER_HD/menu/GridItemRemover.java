/*
 * Runnable that removes one grid item from its page layout, so the removal can be posted to run
 * later instead of immediately.
 */
package com.zalrito.ZAKER_HD.menu;

final class GridItemRemover implements Runnable {
  final MenuActivity activity;
  private final PageLayout layout;
  private final GridItem item;

  GridItemRemover(MenuActivity menuActivity, PageLayout pageLayout, GridItem gridItem) {
    this.activity = menuActivity;
    this.layout = pageLayout;
    this.item = gridItem;
  }

  public final void run() {
    this.layout.removeView(this.item);
  }
}
