package com.tradplus.ads.sigmob;

import com.tradplus.ads.mobileads.CustomEventInterstitial;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds, per placement id, the TradPlus listener and the reward of the latest load, so that the
 * shared Sigmob ad objects' callbacks reach the right caller.
 */
public class SigmobInterstitialCallbackRouter {

    private static final SigmobInterstitialCallbackRouter INSTANCE = new SigmobInterstitialCallbackRouter();
    private final Map<String, CustomEventInterstitial.CustomEventInterstitialListener> listeners = new HashMap<>();
    private final Map<String, SigmobPidReward> rewards = new HashMap<>();

    public static SigmobInterstitialCallbackRouter getInstance() {
        return INSTANCE;
    }

    public void addListener(String placementId, CustomEventInterstitial.CustomEventInterstitialListener listener) {
        listeners.put(placementId, listener);
    }

    public CustomEventInterstitial.CustomEventInterstitialListener getListener(String placementId) {
        return listeners.get(placementId);
    }

    public void addPidListener(String placementId, SigmobPidReward reward) {
        rewards.put(placementId, reward);
    }

    public SigmobPidReward getSigmobPidReward(String placementId) {
        return rewards.get(placementId);
    }
}
