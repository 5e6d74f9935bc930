/*
 * Runnable that removes a given container view from a page layout when run, so the removal can be
 * posted to happen later.
 */
package com.zalrito.ZAKER_HD.menu;

import android.widget.RelativeLayout;

final class PageLayoutRemover implements Runnable {
  final MenuActivity activity;
  private final PageLayout layout;
  private final RelativeLayout container;

  PageLayoutRemover(MenuActivity menuActivity, PageLayout pageLayout, RelativeLayout relativeLayout) {
    this.activity = menuActivity;
    this.layout = pageLayout;
    this.container = relativeLayout;
  }

  public final void run() {
    this.layout.removeView(this.container);
  }
}
