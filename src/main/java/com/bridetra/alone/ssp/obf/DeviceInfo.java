/*
 * Reads two device identifiers: the ANDROID_ID from the secure settings, and the advertising id
 * from Google Play services. Any exception while getting the advertising id is logged at debug
 * level and turned into an empty string.
 */
package com.bridetra.alone.ssp.obf;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The advertising id from Google Play services, or "" when it cannot be had.
     */
    public static String getAdvertisingId(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            AdLogger.debug("DeviceInfo", "no advertising id: " + e);
            return "";
        }
    }
}
