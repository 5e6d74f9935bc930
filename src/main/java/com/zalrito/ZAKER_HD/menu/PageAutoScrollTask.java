/*
 * Timer task that, on each timer run, starts the refresher's refresh thread through
 * BoxRefresher.startRefreshThread.
 */
package com.zalrito.ZAKER_HD.menu;

import java.util.TimerTask;

final class PageAutoScrollTask extends TimerTask {
  final BoxRefresher refresher;

  PageAutoScrollTask(BoxRefresher boxRefresher) {
    this.refresher = boxRefresher;
  }

  public final void run() {
    BoxRefresher.startRefreshThread(this.refresher);
  }
}
