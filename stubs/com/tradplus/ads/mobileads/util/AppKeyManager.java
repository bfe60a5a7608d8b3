/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the record of which network app keys have started their SDK, per ad type.
 */
package com.tradplus.ads.mobileads.util;

import java.util.HashSet;
import java.util.Set;

public class AppKeyManager {

    private static final AppKeyManager INSTANCE = new AppKeyManager();
    private final Set<String> initedKeys = new HashSet<>();

    public static AppKeyManager getInstance() {
        return INSTANCE;
    }

    public boolean isInited(String appKey, AdType adType) {
        return initedKeys.contains(adType + ":" + appKey);
    }

    public void addAppKey(String appKey, AdType adType) {
        initedKeys.add(adType + ":" + appKey);
    }

    public enum AdType {
        SPLASH, NATIVE, INTERSTITIAL, INTERSTITIALVIDEO, REWARD
    }
}
