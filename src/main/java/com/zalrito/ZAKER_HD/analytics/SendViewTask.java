/*
 * Sends one Google Analytics screen view off the caller's thread, gated the same way as events on
 * the net_tips IsShowNetTip flag being false.
 */
package com.zalrito.ZAKER_HD.analytics;

import com.google.analytics.tracking.android.Tracker;

final class SendViewTask implements Runnable {

    private final String screenName;

    SendViewTask(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public final void run() {
        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        Tracker tracker = null;
        if(analytics.context!=null && !analytics.context.getSharedPreferences("net_tips", 0).getBoolean("IsShowNetTip", true)) {
            // If initialize ran but createTracker returned null, one more build is attempted
            // before the view is dropped.
            if(analytics.tracker == null) {
                analytics.refreshTracker();
            }
            tracker = analytics.tracker;
        }
        if(tracker != null) {
            String log = "sendView   screen =  " + screenName;
            tracker.sendView(screenName);
        }
    }
}
