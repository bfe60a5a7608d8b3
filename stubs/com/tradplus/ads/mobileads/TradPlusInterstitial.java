/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * an interstitial or rewarded unit. load() creates the adapter that the dashboard gives the unit
 * and forwards each of its callbacks to the InterstitialAdListener.
 */
package com.tradplus.ads.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads only the one adapter that the local dashboard names for the unit, where the TradPlus SDK
 * works through a waterfall of network sources that its servers configure.
 */
public class TradPlusInterstitial {

    protected final Activity activity;
    protected final String adUnitId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener interstitialAdListener;
    private CustomEventInterstitial adapter;
    private String channelName;
    private boolean loading;

    private final CustomEventInterstitial.CustomEventInterstitialListener adapterListener =
            new CustomEventInterstitial.CustomEventInterstitialListener() {
                @Override
                public void onInterstitialLoaded() {
                    if (interstitialAdListener != null) {
                        interstitialAdListener.onInterstitialLoaded(TradPlusInterstitial.this);
                    }
                    finishLoad(true);
                }

                @Override
                public void onInterstitialFailed(TradPlusErrorCode errorCode) {
                    if (interstitialAdListener != null) {
                        interstitialAdListener.onInterstitialFailed(TradPlusInterstitial.this, errorCode);
                    }
                    finishLoad(false);
                }

                @Override
                public void onInterstitialShown() {
                    if (interstitialAdListener != null) {
                        interstitialAdListener.onInterstitialShown(TradPlusInterstitial.this);
                    }
                }

                @Override
                public void onInterstitialClicked() {
                    if (interstitialAdListener != null) {
                        interstitialAdListener.onInterstitialClicked(TradPlusInterstitial.this);
                    }
                }

                @Override
                public void onInterstitialDismissed() {
                    if (interstitialAdListener != null) {
                        interstitialAdListener.onInterstitialDismissed(TradPlusInterstitial.this);
                    }
                }

                @Override
                public void onInterstitialRewarded(String currencyName, int amount) {
                    if (interstitialAdListener != null) {
                        interstitialAdListener.onInterstitialRewarded(TradPlusInterstitial.this, currencyName, amount);
                    }
                }
            };

    public TradPlusInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
    }

    /**
     * The network that serves the unit: the adapter's package name, such as "sigmob".
     */
    public String getChannelName() {
        return channelName;
    }

    public void load() {
        loading = true;
        if (adapter != null) {
            adapter.onInvalidate();
            adapter = null;
        }
        TradPlusDashboard.AdUnit adUnit = TradPlusDashboard.getAdUnit(adUnitId);
        if (TextUtils.isEmpty(TradPlus.invoker().getAppKey()) || adUnit == null) {
            failLater(TradPlusErrorCode.CONFIGURATION_ERROR);
            return;
        }
        try {
            adapter = (CustomEventInterstitial) Class.forName(adUnit.className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            failLater(TradPlusErrorCode.ADAPTER_NOT_FOUND);
            return;
        }
        String packageName = adapter.getClass().getPackage().getName();
        channelName = packageName.substring(packageName.lastIndexOf('.') + 1);
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("isue", TradPlus.isEUTraffic(activity));
        localExtras.put("gdpr_consent", TradPlus.getGDPRUploadDataLevel(activity));
        try {
            adapter.loadInterstitial(activity, adapterListener, localExtras, new HashMap<>(adUnit.serverExtras));
        } catch (Exception e) {
            adapterListener.onInterstitialFailed(TradPlusErrorCode.INTERNAL_ERROR);
        }
    }

    public boolean isReady() {
        return adapter != null && adapter.isReadyInterstitial();
    }

    public void show() {
        if (adapter != null) {
            adapter.showInterstitial();
        }
    }

    /**
     * Told once a load ends, with whether it filled.
     */
    protected void onLoadStatus(boolean loaded) {
    }

    private void finishLoad(boolean loaded) {
        if (loading) {
            loading = false;
            onLoadStatus(loaded);
        }
    }

    private void failLater(final TradPlusErrorCode errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapterListener.onInterstitialFailed(errorCode);
            }
        });
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(TradPlusInterstitial interstitial);

        void onInterstitialFailed(TradPlusInterstitial interstitial, TradPlusErrorCode errorCode);

        void onInterstitialShown(TradPlusInterstitial interstitial);

        void onInterstitialRewarded(TradPlusInterstitial interstitial, String currencyName, int amount);

        void onInterstitialClicked(TradPlusInterstitial interstitial);

        void onInterstitialDismissed(TradPlusInterstitial interstitial);
    }
}
