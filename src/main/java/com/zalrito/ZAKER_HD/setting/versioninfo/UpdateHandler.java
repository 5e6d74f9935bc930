/*
 * Runs on the looper of the thread that built the VersionUpdater and turns the background tasks'
 * message codes into UI work. Code 1 updates the progress notification, 2 and 3 end a download
 * with a failure notice or the installer, 4 offers an update, and 5 and 6 go to the listener. The
 * codes are literals matching VersionUpdater's private constants, so both must change together.
 */
package com.zalrito.ZAKER_HD.setting.versioninfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKER_HD.R;
import com.zalrito.pad.model.UpdateInfoResult;

final class UpdateHandler extends Handler
{
    final VersionUpdater updater;

    UpdateHandler(VersionUpdater versionupdater)
    {
        super();
        updater = versionupdater;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 1:
            // arg1 is a percentage that downloadFile advances in steps of three. Re-posting under
            // id 100000 replaces the ongoing notification created by startDownload.
            updater.notification.contentView.setProgressBar(R.id.progress, 100, message.arg1, false);
            updater.notificationManager.notify(100000, updater.notification);
            break;

        case 2:
            updater.showDownloadFailed();
            break;

        case 3:
            // The progress notification is cancelled before the installer is launched with the
            // path carried in obj.
            updater.notificationManager.cancel(100000);
            updater.installApk(message.obj.toString());
            break;

        case 4:
            Bundle bundle = message.getData();
            // CheckUpdateTask puts no "flag" key, so getBoolean returns false and its messages
            // open UpdateDialogActivity directly. A true flag goes through a status-bar
            // notification instead.
            if(bundle.getBoolean("flag"))
            {
                updater.showUpdateNotification(bundle);
            } else
            {
                String downUrl = bundle.getString("url");
                String version = bundle.getString("version");
                String description = bundle.getString("description");
                Intent intent = new Intent(updater.context, UpdateDialogActivity.class);
                intent.putExtra("downUrl", downUrl);
                intent.putExtra("version", version);
                intent.putExtra("description", description);
                intent.putExtra("isShowTip", true);
                updater.context.startActivity(intent);
            }
            if(updater.listener != null)
            {
                UpdateCallback updatecallback = updater.listener;
                Object obj = message.obj;
            }
            break;

        case 5:
            if(updater.listener != null)
                updater.listener.onAlreadyLatest((UpdateInfoResult)message.obj);
            break;

        case 6:
            if(updater.listener != null)
                updater.listener.onCheckError((UpdateInfoResult)message.obj);
            break;
        }
    }
}
