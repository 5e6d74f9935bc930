/*
 * Runnable that loads box pictures through BoxRefresher for a list of items fixed at construction.
 */
package com.zalrito.ZAKER_HD.menu;

import java.util.List;

final class PageListUpdater implements Runnable {
  final BoxRefresher refresher;
  private final List items;

  PageListUpdater(BoxRefresher refresher2, List list) {
    this.refresher = refresher2;
    this.items = list;
  }

  public final void run() {
    BoxRefresher.loadBoxPics(this.refresher, this.items);
  }
}
