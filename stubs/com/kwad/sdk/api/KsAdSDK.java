/*
 * Stand-in for the Kuaishou ad SDK (an ad service that no registry here serves):
 * the SDK's entry point. Loads fill only once it has been started with a non-empty app id.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static String appId;

    public static void init(Context context, String appId, String appName) {
        KsAdSDK.appId = appId;
        Log.i("KsAdSDK", "started for " + appName + " with app id " + appId);
    }

    public static boolean isStarted() {
        return !TextUtils.isEmpty(appId);
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
