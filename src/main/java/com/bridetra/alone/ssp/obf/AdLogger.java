/*
 * Thin wrappers that pass a tag and a message straight to Android's Log, at info level or at debug
 * level.
 */
package com.bridetra.alone.ssp.obf;

import android.util.Log;

public class AdLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
