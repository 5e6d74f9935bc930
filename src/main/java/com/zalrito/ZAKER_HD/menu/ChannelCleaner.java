/*
 * Starts a background task that deletes a channel's expired data by key, and can notify a given
 * handler when done.
 */
package com.zalrito.ZAKER_HD.menu;

import android.os.Handler;

public final class ChannelCleaner {
  Handler handler = null;

  public ChannelCleaner(String str) {
    startCleanup(str);
  }

  public ChannelCleaner(String str, Handler handler2) {
    this.handler = handler2;
    startCleanup(str);
  }

  private void startCleanup(String str) {
    new ExpiredChannelDeleter(this, str).execute();
  }
}
