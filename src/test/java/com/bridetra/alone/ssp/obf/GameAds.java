/*
 * Shared fixtures for TradPlusAdsExample and TradPlusAdsTest. The setters register an adapter
 * class and its server extras under the ad unit id that a manifest key names; a test then calls
 * the ad method that reads the same key. Two listener classes print each callback and also append
 * it to a list, which the tests compare as exact sequences.
 */
package com.bridetra.alone.ssp.obf;

import android.content.Context;

import com.bridetra.alone.ssp.listener.CallBackListener;
import com.bridetra.alone.ssp.listener.TimeOutListener;
import com.tradplus.ads.mobileads.TradPlusDashboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the example and the tests share: the ad units they give the TradPlus stand-in, and
 * listeners that print and record every callback that the game receives.
 */
final class GameAds {

    /**
     * Manifest meta-data keys, each naming an ad unit id; BLOCK is the key used for interstitials.
     */
    static final String SPLASH = "tradplus_splash_key";
    static final String BANNER = "tradplus_banner_key";
    static final String BLOCK = "tradplus_block_key";
    static final String VIDEO = "tradplus_video_key";

    private GameAds() {
    }

    /**
     * Gives the unit that the manifest names under key the adapter and its network's settings,
     * given as name, value pairs.
     */
    static void setUnit(Context context, String key, String adapterClassName, String... extras) {
        // extras is read as name, value pairs, with names at even indexes and each value right
        // after its name. A repeated name keeps its later value, and an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        Map<String, String> serverExtras = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            serverExtras.put(extras[i], extras[i + 1]);
        }
        // The unit id is read from the manifest through ConfigReader, which is the same lookup the
        // show and load methods' key refers to.
        TradPlusDashboard.setAdUnit(ConfigReader.getValue(context, key), adapterClassName, serverExtras);
    }

    static void setSigmobSplash(Context context) {
        setUnit(context, SPLASH, "com.tradplus.ads.sigmob.SigmobSplash",
                "appId", "sigmob-app", "AppKey", "sigmob-key", "placementId", "sigmob-splash");
    }

    static void setKwadBanner(Context context) {
        setUnit(context, BANNER, "com.tradplus.ads.kwad_ads.KwadDrawNativeVideoList",
                "appId", "ks-app", "appName", "Alone", "placementId", "5001");
    }

    static void setMintegralInterstitial(Context context) {
        // Mintegral takes a unitId besides the placementId.
        setUnit(context, BLOCK, "com.tradplus.ads.mintegral.MIntegralStaticInterstitial",
                "appId", "mtg-app", "AppKey", "mtg-key", "placementId", "mtg-placement", "unitId", "mtg-unit");
    }

    static void setSigmobFullScreen(Context context) {
        setUnit(context, BLOCK, "com.tradplus.ads.sigmob.SigmobFullScreenVideo",
                "appId", "sigmob-app", "AppKey", "sigmob-key", "placementId", "sigmob-fullscreen");
    }

    static void setSigmobReward(Context context) {
        // Both reward units also carry currencyName and amount extras, here coin and 10.
        setUnit(context, VIDEO, "com.tradplus.ads.sigmob.SigmobRewardVideo",
                "appId", "sigmob-app", "AppKey", "sigmob-key", "placementId", "sigmob-reward",
                "currencyName", "coin", "amount", "10");
    }

    static void setKuaishouReward(Context context) {
        setUnit(context, VIDEO, "com.tradplus.ads.kuaishou.KuaishouInterstitialVideo",
                "appId", "ks-app", "appName", "Alone", "placementId", "5002", "direction", "1",
                "currencyName", "coin", "amount", "10");
    }

    /**
     * Records each TimeOutListener callback as a string such as onFailed(10004) or onClick(2), so
     * tests can compare the exact order. hadReturned and hadRetry are inherited and left to
     * TradPlusAds.
     */
    static final class Timeout extends TimeOutListener {
        final List<String> events = new ArrayList<>();
        private final String name;

        Timeout(String name) {
            this.name = name;
        }

        /**
         * Appends before printing, so the list holds the callbacks in the order they arrived.
         */
        private void record(String event) {
            events.add(event);
            System.out.println(name + ": " + event);
        }

        @Override
        public void onSuccess(String msg) {
            record("onSuccess");
        }

        @Override
        public void onFailed(int errorCode) {
            record("onFailed(" + errorCode + ")");
        }

        @Override
        public void onClick(int type) {
            record("onClick(" + type + ")");
        }
    }

    /**
     * The same recording for reward-video callbacks, with each failure message recorded as
     * onFailMsg(message).
     */
    static final class Reward extends CallBackListener {
        final List<String> events = new ArrayList<>();
        private final String name;

        Reward(String name) {
            this.name = name;
        }

        private void record(String event) {
            events.add(event);
            System.out.println(name + ": " + event);
        }

        @Override
        public void onReady() {
            record("onReady");
        }

        @Override
        public void onComplete() {
            record("onComplete");
        }

        @Override
        public void onClick(int type) {
            record("onClick(" + type + ")");
        }

        @Override
        public void onFailed(int errorCode) {
            record("onFailed(" + errorCode + ")");
        }

        @Override
        public void onFailMsg(String msg) {
            record("onFailMsg(" + msg + ")");
        }
    }
}
