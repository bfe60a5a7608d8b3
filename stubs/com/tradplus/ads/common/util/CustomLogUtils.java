/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the log of adapter loading steps.
 */
package com.tradplus.ads.common.util;

import android.util.Log;

public class CustomLogUtils {

    private static final String TAG = "TradPlus";
    private static final CustomLogUtils INSTANCE = new CustomLogUtils();

    public static CustomLogUtils getInstance() {
        return INSTANCE;
    }

    public void log(TradPlusLog step, String detail) {
        Log.i(TAG, step.message + ": " + detail);
    }

    public void log(String detail, TradPlusLog step) {
        log(step, detail);
    }

    public enum TradPlusLog {
        LOAD_ADAPTER("load adapter"),
        NOTFOUNT_ADAPTER("adapter not found"),
        LOAD_ADAPTER_EXCEPTION("adapter threw while loading"),
        LOAD_TIMEOUT("load timed out");

        private final String message;

        TradPlusLog(String message) {
            this.message = message;
        }
    }
}
