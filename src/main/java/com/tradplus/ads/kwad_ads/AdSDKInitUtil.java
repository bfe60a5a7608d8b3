package com.tradplus.ads.kwad_ads;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

/**
 * Starts the Kuaishou SDK for the Kuaishou adapters.
 */
public class AdSDKInitUtil {

    public static void initSDK(Context context, String appId, String appName) {
        KsAdSDK.init(context, appId, appName);
    }
}
