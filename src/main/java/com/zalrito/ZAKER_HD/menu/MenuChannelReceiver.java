/*
 * Applies channel broadcasts to the pad menu activity's menu store, tile list and box pictures.
 */
package com.zalrito.ZAKER_HD.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrito.pad.model.ChannelBox;

final class MenuChannelReceiver extends BroadcastReceiver {
  final PadMenuActivity activity;

  MenuChannelReceiver(PadMenuActivity activity2) {
    this.activity = activity2;
  }

  /**
   * The "type" extra picks the action: 1 adds the carried channel, 2 removes it by pk and 3
   * fetches a refreshed channel's tile pictures. Any other value, including a missing extra (-1),
   * does nothing.
   */
  public final void onReceive(Context context, Intent intent) {
    switch (intent.getIntExtra("type", -1)) {
      case 1:
        ChannelBox channelBox = (ChannelBox) intent.getSerializableExtra("channelbox");
        // While the store's key list is null nothing happens, not even the authorization mark.
        if (this.activity.menuStore.getAllItemKeys() != null) {
          // A pk already in the menu is not added again, but an SNS channel is still marked
          // accredited under its own pk.
          if (!this.activity.menuStore.getAllItemKeys().contains(channelBox.getPk())) {
            this.activity.addChannel(channelBox);
          } else {
            new StringBuilder("已经添加已经添加").append(channelBox.getPk()).append(" ").append(this.activity.menuStore.getAllItemKeys().contains(channelBox.getPk())).toString();
          }
          if (channelBox.getIsSNS()) {
            new MenuAccreditStore(this.activity).saveAccredit(channelBox.getPk(), channelBox.getPk());
            return;
          }
          return;
        }
        return;
      case 2:
        // Only the carried channel's pk is used, and it is passed to updateItem.
        this.activity.updateItem(((ChannelBox) intent.getSerializableExtra("channelbox")).getPk());
        return;
      case 3:
        // Reads a plain pk extra instead of a channel, and refreshes just that one tile through
        // the activity's sync callback.
        new BoxPicUpdater(this.activity, this.activity.syncCallback).fetchBoxPics(java.util.Collections.singletonList(intent.getStringExtra("pk")));
        return;
      default:
        return;
    }
  }
}
