/*
 * Sends one Google Analytics event off the caller's thread, using the AnalyticsTracker singleton's
 * shared state.
 */
package com.zalrito.ZAKER_HD.analytics;

import com.google.analytics.tracking.android.Tracker;

final class SendEventTask implements Runnable {

    private final String category;
    private final String action;
    private final String label;

    SendEventTask(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    @Override
    public final void run() {
        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        Tracker tracker = null;
        // Nothing is sent until initialize has set a context and net_tips holds IsShowNetTip as
        // false. A missing key defaults to true and suppresses the event.
        if(analytics.context!=null && !analytics.context.getSharedPreferences("net_tips", 0).getBoolean("IsShowNetTip", true)) {
            // Rebuilds the tracker lazily when an earlier attempt left it null.
            if(analytics.tracker == null) {
                analytics.refreshTracker();
            }
            tracker = analytics.tracker;
        }
        if(tracker != null) {
            String log = "sendEvent  " + category   + "   " + action  + "   " + label + "   " ;
            // Every event carries the fixed value 1.
            tracker.sendEvent(category, action, label, 1L);
        }
    }
}
