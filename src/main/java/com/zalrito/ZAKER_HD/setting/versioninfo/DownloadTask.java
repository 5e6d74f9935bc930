/*
 * Downloads the update APK on a background task, then tells the handler either to install it
 * (message 3 with the path) or to report failure (message 2), clearing the running flag either
 * way.
 */
package com.zalrito.ZAKER_HD.setting.versioninfo;

import android.os.Message;

import com.zalrito.pad.support.BackgroundTask;

import java.io.IOException;

final class DownloadTask extends BackgroundTask
{
    final VersionUpdater updater;
    private final String url;
    private final String filePath;

    DownloadTask(VersionUpdater versionupdater, String url, String filePath)
    {
        super();
        updater = versionupdater;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public final void run()
    {
        try
        {
        	// downloadFile catches errors inside its own try block, so a zero count signals a
        	// failed connection instead of an exception. Only a failing close reaches the catch
        	// here.
        	long l = updater.downloadFile(url, filePath);
            if(l > 0L)
            {
            	Message message = new Message();
            	message.obj = filePath;
            	message.what = 3;
                updater.handler.sendMessage(message);
                updater.setRunning(false);
                return;
            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        updater.handler.sendEmptyMessage(2);
        updater.setRunning(false);
    }
}
