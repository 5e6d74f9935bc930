/*
 * Opens a channel's article list, first fetching data in the background when the channel needs an
 * update or has no ready data. A popup is shown while loading, and its close callback sets
 * cancelled, after which the handler ignores results. The loader task posts 1 to open the list or
 * -1 to show an error, and the handler dismisses the popup after either one. The listener, handler
 * and task are made per instance and all refer back to it.
 */
package com.zalrito.ZAKER_HD.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.ZAKER_HD.analytics.AnalyticsTracker;
import com.zalrito.ZAKER_HD.analytics.EventName;
import com.zalrito.ZAKER_HD.article.articlelist.ArticleListActivity;
import com.zalrito.ZAKER_HD.component.HomeLoadingCallback;
import com.zalrito.ZAKER_HD.component.HomeLoadingPopup;
import com.zalrito.pad.action.ArticleListAction;
import com.zalrito.pad.model.ChannelBox;
import com.zalrito.pad.support.BackgroundTask;

public class ChannelEntryLauncher {
  private int bottomBarHeight = 0;
  private final int defaultSource = 1;
  private final int noRequest = -1;
  private Context context = null;
  /**
   * Stays -1 unless the second constructor sets it, and it is only passed to
   * startActivityForResult on the sourceArticle path.
   */
  private int requestCode = -1;
  private View view = null;
  private final int sourceBox = 1;
  private final int sourceArticle = 2;
  /**
   * Picks how openArticleList leaves. sourceBox starts the list and finishes the current activity,
   * while sourceArticle starts it for a result and keeps this activity.
   */
  private int source = sourceBox;
  ChannelBox channel = null;
  HomeLoadingPopup loader = null;
  private boolean hasAdd = true;
  boolean cancelled = false;
  HomeLoadingCallback loadListener = new ChannelLoadListener(this);
  Handler handler = new ChannelLoadHandler(this);
  BackgroundTask loadTask = new ChannelDataLoader(this);

  public ChannelEntryLauncher(Context context2, ChannelBox channel2, View view2, int i) {
    this.channel = channel2;
    this.context = context2;
    this.view = view2;
    this.bottomBarHeight = i;
  }

  /**
   * Sets request code 10001 and source sourceArticle, so the list is opened for a result instead
   * of replacing the current activity.
   */
  public ChannelEntryLauncher(Context context2, ChannelBox channel2, View view2, int i, boolean z) {
    this.channel = channel2;
    this.context = context2;
    this.view = view2;
    this.bottomBarHeight = i;
    this.hasAdd = z;
    this.requestCode = 10001;
    this.source = sourceArticle;
  }

  public final void startLoad() {
    // The update check comes first: if an update is needed, the load runs even when data is
    // already ready.
    if (new ArticleListAction().isNeedUpdate(this.channel.getPk(), 1.0f)) {
      this.loader = new HomeLoadingPopup(this.context, this.view);
      this.loader.setCallback(this.loadListener);
      this.loader.show();
      this.loadTask.execute();
      return;
    }
    ArticleListAction articleListAction = new ArticleListAction();
    // When no update is due, the list opens at once if the most recent version's data is ready;
    // otherwise the load runs anyway.
    if (articleListAction.isDataReady(this.channel.getPk(), articleListAction.getRecentVersion(this.channel.getPk()))) {
      openArticleList();
      return;
    }
    this.loader = new HomeLoadingPopup(this.context, this.view);
    this.loader.setCallback(this.loadListener);
    this.loader.show();
    this.loadTask.execute();
  }

  /**
   * A null message falls back to the default failure text, which is appended to the channel's
   * block title. A network-exception event is also sent with the channel pk.
   */
  public final void showLoadError(String str) {
    String str2;
    if (str == null) {
      str2 = " 下载失败";
    } else {
      str2 = str;
    }
    Toast.makeText(this.context, String.valueOf(this.channel.getBlockTitle()) + str2, 0).show();
    String pk = this.channel.getPk();
    AnalyticsTracker.sendEvent("NetworkException", EventName.ENTER_BLOCK.toString(), "BlockPK:" + pk);
  }

  /**
   * Context must be an Activity on both paths because of the casts below.
   */
  public final void openArticleList() {
    if (this.source == sourceArticle) {
      ChannelBox channelBox = this.channel;
      int i = this.requestCode;
      Intent intent = new Intent(this.context, ArticleListActivity.class);
      intent.putExtra("ChannelBox", channelBox);
      intent.putExtra("bottomBar_height", this.bottomBarHeight);
      intent.putExtra("hasAdd", this.hasAdd);
      intent.putExtra("source", this.source);
      ((Activity) this.context).startActivityForResult(intent, i);
      ((Activity) this.context).overridePendingTransition(R.anim.cover_to_box_enter, R.anim.cover_to_box_out);
      return;
    }
    ChannelBox channelBox2 = this.channel;
    Intent intent2 = new Intent(this.context, ArticleListActivity.class);
    intent2.putExtra("ChannelBox", channelBox2);
    intent2.putExtra("bottomBar_height", this.bottomBarHeight);
    this.context.startActivity(intent2);
    ((Activity) this.context).finish();
    ((Activity) this.context).overridePendingTransition(R.anim.cover_to_box_enter, R.anim.cover_to_box_out);
  }

  /**
   * Swaps the popup only when one exists. The old popup's callback is cleared before it is
   * dismissed, so it can no longer reach the listener. The load task is not restarted here.
   */
  public final void retryLoad() {
    if (this.loader != null) {
      this.loader.setCallback(null);
      this.loader.dismiss();
      this.loader = new HomeLoadingPopup(this.context, this.view);
      this.loader.setCallback(this.loadListener);
      this.loader.show();
    }
  }
}
