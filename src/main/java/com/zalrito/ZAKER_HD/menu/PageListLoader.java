/*
 * Builds a menu store, makes sure it is loaded, then passes all its item keys to BoxRefresher to
 * load box pictures.
 */
package com.zalrito.ZAKER_HD.menu;

final class PageListLoader implements Runnable {
  final BoxRefresher refresher;

  PageListLoader(BoxRefresher refresher2) {
    this.refresher = refresher2;
  }

  public final void run() {
    MenuStore menuStore = new MenuStore(this.refresher.context);
    menuStore.ensureLoaded();
    BoxRefresher.loadBoxPics(this.refresher, menuStore.getAllItemKeys());
  }
}
