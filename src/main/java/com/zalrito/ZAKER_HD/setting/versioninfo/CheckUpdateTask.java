/*
 * Runs one update check on a background task and reports the outcome to the VersionUpdater's
 * handler as message 4 (newer version), 5 (already latest) or 6 (failure). It also stores in the
 * updater's preferences whether a newer version exists, which isShowVersionSetting reads later.
 */
package com.zalrito.ZAKER_HD.setting.versioninfo;

import android.os.Bundle;
import android.os.Message;

import com.zalrito.pad.action.UpdateInfoAction;
import com.zalrito.pad.model.UpdateInfoResult;
import com.zalrito.pad.support.AppParams;
import com.zalrito.pad.support.BackgroundTask;

final class CheckUpdateTask extends BackgroundTask
{
    final VersionUpdater updater;

    CheckUpdateTask(VersionUpdater versionupdater)
    {
        super();
        updater = versionupdater;
    }

    @Override
    public final void run()
    {
        UpdateInfoAction updateinfoaction = new UpdateInfoAction();
        try
        {
            UpdateInfoResult info = updateinfoaction.loadNetUpdateInfo();
            // A failed result is rethrown so it joins the message-6 path below. The version test
            // that follows compares both strings as floats, so server "2.1" beats app "2.0", while
            // a non-numeric string throws NumberFormatException and also ends as message 6.
            if(!info.isSuccess())
                throw new Exception(info.getMsg());
            // A newer version than the app's shows the badge and the update dialog (message 4).
            if(Float.parseFloat(info.getVersion()) > Float.parseFloat(AppParams.version))
            {
                // commit() writes synchronously on this background thread before the handler is
                // told, so the flag is already stored when the UI reacts.
                updater.preferences.edit().putBoolean("settingshowversion", true).commit();
                Bundle bundle = new Bundle();
                bundle.putString("url", info.getUrl());
                bundle.putString("version", info.getVersion());
                bundle.putString("description", info.getDescription());
                // The bundle carries the three fields UpdateHandler reads for the dialog or
                // notification, and obj holds the whole result.
                Message message2 = new Message();
                message2.setData(bundle);
                message2.obj = info;
                message2.what = 4;
                updater.handler.sendMessage(message2);
                return;
            }
        	// When there is no newer version, the flag is cleared and a result with only a message
        	// set goes out as message 5 to onAlreadyLatest.
        	UpdateInfoResult result = new UpdateInfoResult();
            result.setMsg("\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C");
	        updater.preferences.edit().putBoolean("settingshowversion", false).commit();
	        Message message1 = new Message();
	        message1.obj = result;
	        message1.what = 5;
	        updater.handler.sendMessage(message1);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Stat "0" marks the failure result that onCheckError receives.
            UpdateInfoResult result1 = new UpdateInfoResult();
            result1.setStat("0");
            result1.setMsg("\u7F51\u7EDC\u5F02\u5E38,\u68C0\u6D4B\u66F4\u65B0\u5931\u8D25");
            Message message = new Message();
            message.obj = result1;
            message.what = 6;
            updater.handler.sendMessage(message);
        }
    }
}
