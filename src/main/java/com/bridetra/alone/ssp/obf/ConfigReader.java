package com.bridetra.alone.ssp.obf;

import android.content.Context;

/**
 * Reads the ad settings from the app's manifest meta-data.
 */
public class ConfigReader {

    /**
     * Used when the manifest gives no timeout under the key.
     */
    public static final long DEFAULT_TIMEOUT_MILLIS = 5000;

    /**
     * The value under key, or "" when it is missing.
     */
    public static String getValue(Context context, String key) {
        return AppUtils.getMetaDataString(context, key);
    }

    /**
     * The timeout in milliseconds that the manifest gives under key.
     */
    public static long getTimeout(Context context, String key) {
        String millis = AppUtils.getMetaDataNumber(context, key);
        return millis == null ? DEFAULT_TIMEOUT_MILLIS : Long.parseLong(millis);
    }
}
