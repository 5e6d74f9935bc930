/*
 * Wraps a Google Analytics tracker in a lazily created singleton. initialize stores the context
 * and builds a tracker for the debug or release property. sendView and sendEvent start a fresh
 * thread per call, and that thread's task reads the singleton's context and tracker fields
 * directly.
 */
package com.zalrito.ZAKER_HD.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.zalrito.ZAKER_HD.R;
import com.zalrito.pad.support.AppParams;

import java.util.HashMap;

public final class AnalyticsTracker {
    Context context;

    HashMap params = new HashMap();

    String releasePropertyId = "YOUR_RELEASE_TRACKING_ID";
    String debugPropertyId = "YOUR_DEBUG_TRACKING_ID";
    Tracker tracker;
    private static AnalyticsTracker instance;

    public static synchronized AnalyticsTracker getInstance() {
        if(instance==null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }
    /**
     * Send Screen
     * @param screenName
     */
    public static void sendView(String screenName) {
        // Each call starts a new thread, so the caller never waits on the preferences read or the
        // tracker.
        new Thread(new SendViewTask(screenName)).start();
    }

    /**
     * Send Event
     *
     * @param category The general event category in Google Analytics
     * @param action The value of an action
     * @param label The value of a label
     */
    public static void sendEvent(String category, String action, String label) {
        new Thread(new SendEventTask(category, action, label)).start();
    }

    /**
     * Returns null until initialize has supplied a context. Otherwise it sets a 240-second
     * dispatch period and debug logging from AppParams, then sets the app name, version, id,
     * installer and a new session on the tracker.
     */
    private Tracker createTracker(String propertyId) {
        if(context == null) {
            return null;
        }
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        GAServiceManager.getInstance().setDispatchPeriod(240);
        analytics.setDebug(AppParams.isDebugEnabled());
        Tracker gaTracker = analytics.getTracker(propertyId);
        if(gaTracker!=null) {
            gaTracker.setAppName(context.getString(R.string.app_name));
            gaTracker.setAppVersion(AppParams.appVersion);
            gaTracker.setAppId(AppParams.udid);
            gaTracker.setAppInstallerId(AppParams.platform);
            gaTracker.setStartSession(true);
        }
        return gaTracker;
    }

    /**
     * Refresh Google Analytics Tracker
     */
    void refreshTracker() {
        // The property id follows AppParams.isDebugEnabled at call time, so a refresh after that
        // flag changes switches properties.
        if(AppParams.isDebugEnabled()){
            tracker = createTracker(debugPropertyId);
        } else {
            tracker = createTracker(releasePropertyId);
        }
    }

    public void initialize(Context context) {
        this.context = context;
        refreshTracker();
    }


}
