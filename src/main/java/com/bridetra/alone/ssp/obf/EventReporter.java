/*
 * Turns each ad event into a single info-level log line under the ad_event tag, through one shared
 * instance. The event code, placement, platform, request time and index are written as key=value
 * pairs.
 */
package com.bridetra.alone.ssp.obf;

import android.content.Context;

/**
 * Records ad events, one log line each.
 */
public class EventReporter {

    private static final String TAG = "ad_event";
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, int event, String placementId, String platform, long requestTime, int index) {
        AdLogger.info(TAG, "event=" + event + " placement=" + placementId + " platform=" + platform
                + " requestTime=" + requestTime + " index=" + index);
    }
}
