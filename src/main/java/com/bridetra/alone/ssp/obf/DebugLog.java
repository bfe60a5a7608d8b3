/*
 * Passes a tag and a message straight to Android's debug log.
 */
package com.bridetra.alone.ssp.obf;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
