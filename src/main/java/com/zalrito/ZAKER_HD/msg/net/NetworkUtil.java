/*
 * Reports whether the device has an active network that is currently connected, using the system
 * ConnectivityManager.
 */
package com.zalrito.ZAKER_HD.msg.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalrito.pad.support.AppParams;

public final class NetworkUtil {

    public static boolean enabled = true;

    public static boolean isNetworkAvailable(Context paramContext) {
        NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active default network the result is false, without checking connection state.
        if (localNetworkInfo == null) {
            AppParams.isDebugEnabled();
            return false;
        }
        AppParams.isDebugEnabled();
        return localNetworkInfo.isConnected();
    }
}
