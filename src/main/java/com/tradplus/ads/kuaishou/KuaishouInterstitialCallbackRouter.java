/*
 * Keeps two maps keyed by placement id in one process-wide instance: one for the TradPlus
 * interstitial listener and one for the reward. Callers put entries with the add methods and read
 * them back with the get methods, using the same id.
 */
package com.tradplus.ads.kuaishou;

import com.tradplus.ads.mobileads.CustomEventInterstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds, per placement id, the TradPlus listener and the reward of the latest load, so that
 * Kuaishou callbacks reach the right caller.
 */
public class KuaishouInterstitialCallbackRouter {

    private static final KuaishouInterstitialCallbackRouter INSTANCE = new KuaishouInterstitialCallbackRouter();
    /**
     * A later add for the same placement id replaces the earlier listener, so only the latest load
     * can be reached; an id that was never added yields null.
     */
    private final Map<String, CustomEventInterstitial.CustomEventInterstitialListener> listeners = new HashMap<>();
    /**
     * Kept apart from the listeners, so a placement can have a listener without a reward, or a
     * reward without a listener.
     */
    private final Map<String, KuaishouPidReward> rewards = new HashMap<>();

    public static KuaishouInterstitialCallbackRouter getInstance() {
        return INSTANCE;
    }

    public void addListener(String placementId, CustomEventInterstitial.CustomEventInterstitialListener listener) {
        listeners.put(placementId, listener);
    }

    public CustomEventInterstitial.CustomEventInterstitialListener getListener(String placementId) {
        return listeners.get(placementId);
    }

    public void addPidListener(String placementId, KuaishouPidReward reward) {
        rewards.put(placementId, reward);
    }

    public KuaishouPidReward getKuaishouPidReward(String placementId) {
        return rewards.get(placementId);
    }
}
