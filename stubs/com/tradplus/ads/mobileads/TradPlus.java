/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the SDK's entry point. It remembers the app key; loads fail until a non-empty key is given.
 */
package com.tradplus.ads.mobileads;

import android.content.Context;

public class TradPlus {

    private static final TradPlus INSTANCE = new TradPlus();
    private String appKey = "";

    public static TradPlus invoker() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * No region lookup stands here: traffic counts as outside the EU.
     */
    public static boolean isEUTraffic(Context context) {
        return false;
    }

    /**
     * No consent dialog stands here: level 0, personal data may be used.
     */
    public static int getGDPRUploadDataLevel(Context context) {
        return 0;
    }
}
