/*
 * Background task that deletes a channel's expired article data by pk. If the cleaner was given a
 * handler, it then sends that handler an empty message with what 1.
 */
package com.zalrito.ZAKER_HD.menu;

import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.support.BackgroundTask;

final class ExpiredChannelDeleter extends BackgroundTask {
  final ChannelCleaner cleaner;
  private final String pk;

  ExpiredChannelDeleter(ChannelCleaner channelCleaner, String str) {
    this.cleaner = channelCleaner;
    this.pk = str;
  }

  public final void run() {
    new ArticleListAction().deleteExpiredData(this.pk);
    new StringBuilder(String.valueOf(this.pk)).append("  频道数据删除结束").toString();
    if (this.cleaner.handler != null) {
      this.cleaner.handler.sendEmptyMessage(1);
    }
  }
}
