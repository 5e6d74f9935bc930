// Stand-in for Google Analytics v2's GAServiceManager (not served): there is no dispatching, so the
// dispatch period is ignored.
package com.google.analytics.tracking.android;

public final class GAServiceManager {
    private static final GAServiceManager INSTANCE = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return INSTANCE;
    }

    public void setDispatchPeriod(int dispatchPeriodInSeconds) {
    }
}
