/*
 * Loads fresh article data for the launcher's channel on a background task and reports to the
 * launcher's handler. It sends what 1 when data can be shown, and -1 with an optional error text
 * otherwise.
 */
package com.zalrito.ZAKER_HD.menu;

import android.os.Message;

import com.log.sdk.statitistics.ErrorReporter;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ChannelResultStatus;
import com.zalrito.pad.support.BackgroundTask;

final class ChannelDataLoader extends BackgroundTask {
  final ChannelEntryLauncher launcher;

  ChannelDataLoader(ChannelEntryLauncher channelEntryLauncher) {
    this.launcher = channelEntryLauncher;
  }

  public final void run() {
    ChannelResultStatus channelResultStatus = null;
    ArticleListAction articleListAction = new ArticleListAction();
    boolean success = false;
    try {
      try {
        // Any exception here is logged with the channel title and API URL. It leaves success
        // false, so control falls through to the cached-data check below.
        channelResultStatus = articleListAction.loadNewData(this.launcher.channel.getIsSNS(), this.launcher.channel.getPk(), this.launcher.channel.getApiUrl(), null);
        success = channelResultStatus.isSuccess();
      } catch (Exception e2) {
        e2.printStackTrace();
        ErrorReporter.logError(ChannelEntryLauncher.class.toString(), e2, String.valueOf(this.launcher.channel.getTitle()) + " : " + this.launcher.channel.getApiUrl());
      }
    } catch (Throwable th) {
      // A Throwable that is not an Exception still sends a result message before it is rethrown,
      // so the handler still gets to dismiss the loading popup.
      Message message4 = Message.obtain();
      if (articleListAction.isDataReady(this.launcher.channel.getPk(), articleListAction.getRecentVersion(this.launcher.channel.getPk()))) {
        message4.what = 1;
        this.launcher.handler.sendMessage(message4);
      } else {
        message4.what = -1;
        if (channelResultStatus != null) {
          message4.obj = channelResultStatus.getMsg();
        }
        this.launcher.handler.sendMessage(message4);
      }
      throw th;
    }
    if (success) {
      Message message = Message.obtain();
      message.what = 1;
      this.launcher.handler.sendMessage(message);
      return;
    }
    // Even after a failed load, ready data for the channel's most recent version counts as success
    // and opens the list. Only when none is ready is -1 sent, carrying the status message if a
    // status was returned.
    Message message2 = Message.obtain();
    if (articleListAction.isDataReady(this.launcher.channel.getPk(), articleListAction.getRecentVersion(this.launcher.channel.getPk()))) {
      message2.what = 1;
      this.launcher.handler.sendMessage(message2);
      return;
    }
    message2.what = -1;
    if (channelResultStatus != null) {
      message2.obj = channelResultStatus.getMsg();
    }
    this.launcher.handler.sendMessage(message2);
  }
}
