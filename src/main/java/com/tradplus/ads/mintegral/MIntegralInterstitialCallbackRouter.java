/*
 * One process-wide map from placement id to the TradPlus interstitial listener. addListener
 * replaces any earlier listener for that id, and getListener returns null for an id that was never
 * added.
 */
package com.tradplus.ads.mintegral;

import com.tradplus.ads.mobileads.CustomEventInterstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the TradPlus listener of the latest load per placement id.
 */
public class MIntegralInterstitialCallbackRouter {

    private static final MIntegralInterstitialCallbackRouter INSTANCE = new MIntegralInterstitialCallbackRouter();
    /**
     * Keys are compared as plain strings, so ids that differ only in case are separate entries.
     */
    private final Map<String, CustomEventInterstitial.CustomEventInterstitialListener> listeners = new HashMap<>();

    public static MIntegralInterstitialCallbackRouter getInstance() {
        return INSTANCE;
    }

    public void addListener(String placementId, CustomEventInterstitial.CustomEventInterstitialListener listener) {
        listeners.put(placementId, listener);
    }

    public CustomEventInterstitial.CustomEventInterstitialListener getListener(String placementId) {
        return listeners.get(placementId);
    }
}
