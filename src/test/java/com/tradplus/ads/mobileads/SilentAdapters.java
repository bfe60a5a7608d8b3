/*
 * Supplies adapter classes that accept a load and never call their listener back, so a loader
 * waiting on them can only end by its own timeout.
 */
package com.tradplus.ads.mobileads;

import android.content.Context;

import com.tradplus.ads.common.LifecycleListener;

import java.util.Map;

/**
 * Adapters whose network never answers, for the timeout paths.
 */
public final class SilentAdapters {

    private SilentAdapters() {
    }

    /**
     * Banner adapter: loadAdView ignores its listener, so neither a load nor a failure is ever
     * reported.
     */
    public static class SilentAdView extends CustomEventAdView {
        @Override
        protected void loadAdView(Context context, CustomEventAdViewListener listener,
                                  Map<String, Object> localExtras, Map<String, String> serverExtras) {
        }

        @Override
        protected void onInvalidate() {
        }
    }

    /**
     * Interstitial adapter: loading and showing do nothing.
     */
    public static class SilentInterstitial extends CustomEventInterstitial {
        @Override
        protected void loadInterstitial(Context context, CustomEventInterstitialListener listener,
                                        Map<String, Object> localExtras, Map<String, String> serverExtras) {
        }

        @Override
        protected void showInterstitial() {
        }

        @Override
        protected void onInvalidate() {
        }

        @Override
        protected LifecycleListener getLifecycleListener() {
            return null;
        }

        @Override
        protected boolean isReadyInterstitial() {
            // Always reports not ready, because no load ever completes.
            return false;
        }
    }
}
