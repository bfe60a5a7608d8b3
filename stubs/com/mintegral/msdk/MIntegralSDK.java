/*
 * Stand-in for the Mintegral ad SDK (an ad service that no registry here serves):
 * the SDK. Loads fill only once it has been started with a non-empty app id.
 */
package com.mintegral.msdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    private static final String APP_ID = "app_id";
    private static final String APP_KEY = "app_key";
    private final Map<String, Integer> privateInfoTypes = new HashMap<>();
    private String appId;

    public void setUserPrivateInfoType(Context context, String type, int status) {
        privateInfoTypes.put(type, status);
    }

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put(APP_ID, appId);
        config.put(APP_KEY, appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context) {
        appId = config.get(APP_ID);
        Log.i("MIntegralSDK", "started with app id " + appId + ", private info " + privateInfoTypes);
    }

    public boolean isStarted() {
        return !TextUtils.isEmpty(appId);
    }
}
