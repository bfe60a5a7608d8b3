/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * its debug log.
 */
package com.tradplus.ads.common.logging;

import android.util.Log;

public class MoPubLog {

    private static final String TAG = "TradPlus";

    public static void d(String message, Throwable throwable) {
        Log.d(TAG, message, throwable);
    }
}
