// Stand-in for Google Analytics v2's Tracker (not served): sends nothing; every hit it is sent is
// recorded in getSentHits() as "event <category>/<action>/<label>/<value>" or "view <screen>".
// The app fields only go out with hits in the real library, so they are not kept.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {
    private final List<String> sentHits = new ArrayList<String>();

    Tracker() {
    }

    public void setAppName(String appName) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setAppId(String appId) {
    }

    public void setAppInstallerId(String appInstallerId) {
    }

    /**
     * Ignored here; in the real library setting it to true makes the next hit start a new session.
     */
    public void setStartSession(boolean startSession) {
    }

    public synchronized void sendEvent(String category, String action, String label, Long value) {
        sentHits.add("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public synchronized void sendView(String screenName) {
        sentHits.add("view " + screenName);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<String> getSentHits() {
        return new ArrayList<String>(sentHits);
    }
}
