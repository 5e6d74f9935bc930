/*
 * Reacts to the loading popup closing by marking the launcher cancelled and dropping its popup
 * reference, so later results are ignored.
 */
package com.zalrito.ZAKER_HD.menu;

import com.zalrito.ZAKER_HD.component.HomeLoadingCallback;

final class ChannelLoadListener implements HomeLoadingCallback {
  final ChannelEntryLauncher launcher;

  ChannelLoadListener(ChannelEntryLauncher channelEntryLauncher) {
    this.launcher = channelEntryLauncher;
  }

  public final void onClose2() {
    this.launcher.cancelled = true;
    this.launcher.loader = null;
  }
}
