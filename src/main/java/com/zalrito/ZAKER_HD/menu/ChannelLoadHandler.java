/*
 * Turns the loader's result messages into launcher actions: 1 opens the article list and -1 shows
 * the error text. The popup is then dismissed and cleared, and once the user has cancelled every
 * message is ignored.
 */
package com.zalrito.ZAKER_HD.menu;

import android.os.Handler;
import android.os.Message;

final class ChannelLoadHandler extends Handler {
  final ChannelEntryLauncher launcher;

  ChannelLoadHandler(ChannelEntryLauncher channelEntryLauncher) {
    this.launcher = channelEntryLauncher;
  }

  public final void dispatchMessage(Message message) {
    if (!this.launcher.cancelled) {
      switch (message.what) {
        case -1:
          this.launcher.showLoadError((String) message.obj);
          break;
        case 1:
          this.launcher.openArticleList();
          break;
      }
      if (this.launcher.loader != null) {
        this.launcher.loader.dismiss();
        this.launcher.loader = null;
      }
    }
  }
}
