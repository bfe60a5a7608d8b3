/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * an interstitial unit that first fetches its configuration (loadConfig, then canLoad) and tells
 * when all its loading has ended.
 */
package com.tradplus.ads.mobileads;

import android.app.Activity;

import com.tradplus.ads.network.CanLoadListener;
import com.tradplus.ads.network.OnAllInterstatitialLoadedStatusListener;

public class TradPlusInterstitialExt extends TradPlusInterstitial {

    private CanLoadListener canLoadListener;
    private OnAllInterstatitialLoadedStatusListener loadedStatusListener;

    public TradPlusInterstitialExt(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The stand-in loads only when asked, so isAutoLoad changes nothing.
     */
    public TradPlusInterstitialExt(Activity activity, String adUnitId, boolean isAutoLoad) {
        this(activity, adUnitId);
    }

    public void setCanLoadListener(CanLoadListener canLoadListener) {
        this.canLoadListener = canLoadListener;
    }

    public void setOnAllInterstatitialLoadedStatusListener(OnAllInterstatitialLoadedStatusListener listener) {
        this.loadedStatusListener = listener;
    }

    /**
     * A unit that the dashboard knows may load; any other ends its loading unfilled.
     */
    public void loadConfig() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TradPlusDashboard.getAdUnit(adUnitId) == null) {
                    onLoadStatus(false);
                } else if (canLoadListener != null) {
                    canLoadListener.canLoad();
                }
            }
        });
    }

    @Override
    protected void onLoadStatus(boolean loaded) {
        if (loadedStatusListener != null) {
            loadedStatusListener.onLoadStatus(loaded, adUnitId);
        }
    }
}
